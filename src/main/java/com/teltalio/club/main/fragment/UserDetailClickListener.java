package com.teltalio.club.main.fragment;

import android.view.View;

import com.teltalio.club.user.UserNavigator;

/**
 * opButton的点击事件
 */
class UserDetailClickListener implements View.OnClickListener {
	
	final UserDetailFragment owner;
	UserDetailClickListener(UserDetailFragment owner){this.owner = owner;}
	
	@Override
	public void onClick(View v) {
		if (owner.isSelf) {
			UserNavigator.navigate(owner.activity,3);
		} else {
			owner.toggleFollow();
		}
	}
}
