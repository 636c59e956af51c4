/*
 * Opens the user-list screen with the followers of the fragment's user. The title is a string
 * resource, and the list source is a FollowListWrap built from the user's id and a URL template.
 */
package com.teltalio.club.main.fragment;

import android.view.View;

import com.teltalio.club.R;
import com.teltalio.club.user.UserNavigator;

class FollowerClickListener implements View.OnClickListener {

	final UserDetailFragment fragment;
	
	FollowerClickListener(UserDetailFragment instance) {
		fragment = instance;
	}
	
	@Override
	public void onClick(View v) {
		UserNavigator.openUserList(fragment.activity,
				fragment.activity.getString(R.string.title_activity_userlist_follower),
				new UserDetailFragment.FollowListWrap(fragment.user.getId(),
				"http://www.motorsite.example/user/follower/%s/%s"));
	}

}
