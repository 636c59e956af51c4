/*
 * A ListDialog of moderation actions for one user: two fixed rows, shutup and freeze, followed by
 * any extra rows the caller passes. Tapping a fixed row sends the matching request for the user's
 * id, and UserManageCallback shows the result. Tapping an extra row is handed to the caller's
 * listener, and the dialog is dismissed in every case.
 */
package com.teltalio.club.common.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.user.entity.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 用户管理对话框
 */
public class UserManageDialog extends ListDialog implements DialogInterface.OnClickListener {

	private User						user;
	private OnClickListener				listener;
	private List<String>				items	= new ArrayList<String>();

	public UserManageDialog(Context context, User user) {
		this(context, user, null, null);
	}

	public UserManageDialog(Context context, User user, List<String> items, OnClickListener listener) {
		super(context);
		if (user == null) {
			throw new IllegalArgumentException();
		}
		this.user = user;
		this.listener = listener;

		this.items.add(context.getString(R.string.management_shutup));
		this.items.add(context.getString(R.string.management_freeze));
		if (items != null) {
			this.items.addAll(items);
		}

		String[] strings = new String[this.items.size()];
		this.items.toArray(strings);
		this.setItems(strings, this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case 0: {
				// 禁言
				sendAction(1);
				break;
			}
			case 1: {
				// 冻结
				sendAction(2);
				break;
			}
			default: {
				if (listener != null) {
					// Extra rows are reported relative to the caller's own list, e.g. the fourth
					// row (which 3) arrives as index 1.
					listener.onClick(dialog, which - 2);
				}
				break;
			}
		}
		this.dismiss();
	}

	/**
	 * 发送禁言/冻结请求
	 * 
	 * @param type
	 *            2 冻结，其它 禁言
	 */
	private void sendAction(int type) {
		// Only type 2 picks the freeze path; 1 or any other value picks shutup.
		String url = String.format(type == 2 ? "http://www.motorsite.example/user/freeze/%s"
				: "http://www.motorsite.example/user/shutup/%s", user.getId().toString());
		ApiClient.request(url, null, new UserManageCallback(this));
	}
}
