/*
 * Rebinds UserDetailFragment's header on an ACTION_MODIFY_USER broadcast, first replacing the held
 * user when the intent carries one.
 */
package com.teltalio.club.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teltalio.club.user.entity.User;

class UserModifyReceiver extends BroadcastReceiver {
	
	final UserDetailFragment owner;
	UserModifyReceiver(UserDetailFragment owner){this.owner=owner;}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("ACTION_MODIFY_USER".equals(intent.getAction())) {
			User user = (User) intent.getSerializableExtra("user");
			if (user != null) {
				owner.user = user;
			}
			// Runs even without a user extra, redrawing from the current user and the follow
			// history.
			owner.bindUserData();
		}
	}
}
