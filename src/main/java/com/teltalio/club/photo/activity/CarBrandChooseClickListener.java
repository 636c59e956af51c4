/*
 * Opens the car screen in pick mode, expecting a result under request code 107, and closes the
 * brand dialog that holds this option.
 */
package com.teltalio.club.photo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.teltalio.club.common.activity.CarActivity;

class CarBrandChooseClickListener implements View.OnClickListener {

	final PhotoFilterCarBrandClickListener parent;
	private final Dialog dialog;

	CarBrandChooseClickListener(PhotoFilterCarBrandClickListener photoFilterCarBrandClickListener,
			Dialog dialog) {
		this.parent = photoFilterCarBrandClickListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(parent.activity.context, CarActivity.class);
		intent.putExtra("ACTIVITY_MODE", CarActivity.MODE_PICK);
		parent.activity.startActivityForResult(intent, 107);
		// The dialog is dismissed only after the pick screen is started, so it is gone when the
		// user comes back to the filter screen.
		dialog.dismiss();
	}

}
