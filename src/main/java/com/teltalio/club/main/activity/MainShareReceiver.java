package com.teltalio.club.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltalio.club.photo.entity.Photo;

/**
 * Shares a photo of the following feed, whose share button broadcasts it.
 */
class MainShareReceiver extends BroadcastReceiver {

	final MainActivity activity;

	MainShareReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.sharePhoto((Photo) intent.getSerializableExtra("photo"), null);
	}
}
