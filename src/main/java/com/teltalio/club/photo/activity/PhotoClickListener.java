/*
 * Launches the camera on click, telling it to write the full picture into the picker activity's
 * photoFile instead of returning a thumbnail.
 */
package com.teltalio.club.photo.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

/**
 * Takes a picture with the camera into the picker's photo file.
 */
class PhotoClickListener implements View.OnClickListener {

	final PhotoPickerActivity activity;

	PhotoClickListener(PhotoPickerActivity photoPickerActivity) {
		this.activity = photoPickerActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.photoFile));
		// 105 marks the camera's result, apart from the gallery's 104.
		activity.startActivityForResult(intent, 105);
	}

}
