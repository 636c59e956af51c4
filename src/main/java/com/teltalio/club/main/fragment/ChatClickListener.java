/*
 * Opens a private chat with the user shown in a UserDetailFragment. Before opening it, the click
 * stores that user's id, name and picture in the local database.
 */
package com.teltalio.club.main.fragment;

import android.util.Log;
import android.view.View;

import com.teltalio.club.chat.entity.IMUserInfo;
import com.teltalio.club.chat.service.ChatService;
import com.teltalio.club.common.ClubApplication;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

class ChatClickListener implements View.OnClickListener {
	
	final UserDetailFragment fragment;
	
	ChatClickListener(UserDetailFragment instance) {
		fragment = instance;
	}
	
	@Override
	public void onClick(View v) {

		DbUtils db = DbUtils.create(ClubApplication.getInstance());
		IMUserInfo info = new IMUserInfo(fragment.user.getId(),
				fragment.user.getName(), fragment.user.getPic());

		// A failed save is only logged. The chat still starts below, so a database error never
		// stops the chat from opening.
		try {
			db.saveOrUpdate(info);
		} catch (DbException e) {
			Log.e(fragment.className,
					"save UserInfo failed" + fragment.user.getId(), e);
		}

		ChatService.startPrivateChat(fragment.activity, fragment.user.getId().toString(), fragment.user.getName());
	}

}
