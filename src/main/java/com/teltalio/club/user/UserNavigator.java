package com.teltalio.club.user;

import android.content.Context;
import android.content.Intent;

import com.teltalio.club.user.activity.RegisterActivity;
import com.teltalio.club.user.activity.UserDetailActivity;
import com.teltalio.club.user.activity.UserListActivity;
import com.teltalio.club.user.adapter.IUserListWrap;
import com.teltalio.club.user.entity.User;

/**
 * Opens the user screens: a profile, a paged list of users, the register or edit form.
 */
public class UserNavigator {

	public static void openUserDetail(Context context, User user) {
		Intent intent = new Intent(context, UserDetailActivity.class);
		intent.putExtra("user", user);
		context.startActivity(intent);
	}

	public static void openUserList(Context context, String title, IUserListWrap listWrap) {
		Intent intent = new Intent(context, UserListActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("listWrap", listWrap);
		context.startActivity(intent);
	}

	/** Opens the form in a RegisterActivity mode: MODE_REGISTER to register, MODE_MODIFY to edit one's profile. */
	public static void openRegister(Context context, int mode) {
		Intent intent = new Intent(context, RegisterActivity.class);
		intent.putExtra("ACTIVITY_MODE", mode);
		context.startActivity(intent);
	}
}
