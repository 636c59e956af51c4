/*
 * Closes the photo picker screen when its back control is clicked; this listener sets no result.
 */
package com.teltalio.club.photo.activity;

import android.view.View;

class PhotoPickerBackClickListener implements View.OnClickListener {

	final PhotoPickerActivity activity;

	PhotoPickerBackClickListener(PhotoPickerActivity photoPickerActivity) {
		this.activity = photoPickerActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
