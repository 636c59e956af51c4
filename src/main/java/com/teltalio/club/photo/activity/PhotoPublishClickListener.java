/*
 * Starts uploading the image at the path stored on the publish activity when the publish control
 * is clicked.
 */
package com.teltalio.club.photo.activity;

import android.view.View;

class PhotoPublishClickListener implements View.OnClickListener {

	final PhotoPublishActivity activity;

	PhotoPublishClickListener(PhotoPublishActivity photoPublishActivity) {
		this.activity = photoPublishActivity;
	}

	@Override
	public void onClick(View v) {
		activity.uploadImage(activity.imagePath);
	}

}
