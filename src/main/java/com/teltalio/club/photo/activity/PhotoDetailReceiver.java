/*
 * Handles broadcasts about a single photo. A remove action drops the photo from the list and
 * closes the screen when no photos are left. A share action passes the photo to the activity's
 * share.
 */
package com.teltalio.club.photo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltalio.club.photo.entity.Photo;

class PhotoDetailReceiver extends BroadcastReceiver {

	final PhotoDetailActivity activity;

	PhotoDetailReceiver(PhotoDetailActivity photoDetailActivity) {
		this.activity = photoDetailActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Photo photo = (Photo) intent.getSerializableExtra("photo");
		if ("ACTION_REMOVE_PHOTO".equals(intent.getAction())) {
			// List.remove matches by Photo.equals on the photo taken from the extra.
			activity.photos.remove(photo);
			// Finishing on an empty list keeps the pager from being left with no pages.
			if (activity.photos.size() == 0) {
				activity.finish();
			} else {
				activity.adapter.notifyDataSetChanged();
			}
		} else if ("ACTION_SHARE_PHOTO".equals(intent.getAction())) {
			activity.share(photo);
		}
	}
}
