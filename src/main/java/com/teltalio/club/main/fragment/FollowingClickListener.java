/*
 * Opens the user-list screen with the accounts the fragment's user follows. It mirrors
 * FollowerClickListener and changes only the title and URL template.
 */
package com.teltalio.club.main.fragment;

import android.view.View;

import com.teltalio.club.R;
import com.teltalio.club.user.UserNavigator;

class FollowingClickListener implements View.OnClickListener {

	final UserDetailFragment fragment;
	
	FollowingClickListener(UserDetailFragment instance) {
		fragment = instance;
	}
	
	@Override
	public void onClick(View v) {
		UserNavigator.openUserList(fragment.activity,
				fragment.activity.getString(R.string.title_activity_userlist_following),
				new UserDetailFragment.FollowListWrap(fragment.user.getId(),
						"http://www.motorsite.example/user/following/%s/%s"));
	}
}
