package com.teltalio.club.main.activity;

import android.content.Intent;
import android.view.View;

import com.teltalio.club.photo.activity.PhotoPickerActivity;

/**
 * Starts publishing a photo: pick or take it, then edit, tag and publish it.
 */
class MainPublishClickListener implements View.OnClickListener {

	final MainActivity activity;

	MainPublishClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, PhotoPickerActivity.class);
		intent.putExtra("ACTIVITY_MODE", PhotoPickerActivity.MODE_MULTI_EDIT);
		activity.startActivity(intent);
	}
}
