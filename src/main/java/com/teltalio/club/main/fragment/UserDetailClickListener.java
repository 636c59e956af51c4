/*
 * Handles the op button on UserDetailFragment. On the user's own profile it opens registration in
 * modify mode; otherwise it toggles following the shown user.
 */
package com.teltalio.club.main.fragment;

import android.view.View;

import com.teltalio.club.user.UserNavigator;
import com.teltalio.club.user.activity.RegisterActivity;

/**
 * opButton的点击事件
 */
class UserDetailClickListener implements View.OnClickListener {
	
	final UserDetailFragment owner;
	UserDetailClickListener(UserDetailFragment owner){this.owner = owner;}
	
	@Override
	public void onClick(View v) {
		if (owner.isSelf) {
			UserNavigator.openRegister(owner.activity, RegisterActivity.MODE_MODIFY);
		} else {
			owner.toggleFollow();
		}
	}
}
