/*
 * Removes a deleted photo from FollowingFragment's list when an ACTION_REMOVE_PHOTO broadcast
 * arrives, then refreshes the adapter.
 */
package com.teltalio.club.photo.discovery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltalio.club.photo.entity.Photo;

class RemovePhotoReceiver extends BroadcastReceiver {
    final FollowingFragment fragment;

    RemovePhotoReceiver(FollowingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Photo photo = (Photo) intent.getSerializableExtra("photo");
        if ("ACTION_REMOVE_PHOTO".equals(intent.getAction())) {
            // Removal depends on Photo.equals; if no element matches, the list stays the same but
            // the adapter is still notified.
            fragment.photos.remove(photo);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
