/*
 * Opens the system picker over external-storage images on click, so the picker activity receives
 * the chosen picture's URI in its result.
 */
package com.teltalio.club.photo.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Picks a picture from the gallery.
 */
class GalleryClickListener implements View.OnClickListener {

	final PhotoPickerActivity activity;

	GalleryClickListener(PhotoPickerActivity photoPickerActivity) {
		this.activity = photoPickerActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// 104 tells this result apart from the camera's 105.
		activity.startActivityForResult(intent, 104);
	}

}
