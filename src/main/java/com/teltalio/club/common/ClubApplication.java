package com.teltalio.club.common;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.teltalio.club.R;
import com.teltalio.club.chat.RongIMManager;
import com.teltalio.club.chat.service.ChatService;
import com.teltalio.club.user.entity.FollowHistory;
import com.teltalio.club.user.entity.User;
import com.teltalio.club.user.entity.UserFollow;
import com.teltalio.club.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;

/**
 * The app: the current user, kept across restarts; the users the current user follows, kept on the
 * device; and the image loader and the IM set up at start.
 */
public class ClubApplication extends Application {

	private static final String TAG = "ClubApplication";

	private static ClubApplication instance;

	private User currentUser;

	public static ClubApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(ImageOptions.loadOptions()).build());
		RongIM.init(this, getString(R.string.server_url));
		RongIMManager.initialize(this);
		String saved = getSharedPreferences("FILE_USER", Context.MODE_PRIVATE).getString("USER_CURRENT", null);
		currentUser = saved == null ? null : new Gson().fromJson(saved, User.class);
	}

	/** The logged-in user, or null when nobody is. */
	public User getCurrentUser() {
		return currentUser;
	}

	/** Keeps the user as the logged-in one; null logs out. */
	public void setCurrentUser(User user) {
		currentUser = user;
		getSharedPreferences("FILE_USER", Context.MODE_PRIVATE).edit()
				.putString("USER_CURRENT", user == null ? null : new Gson().toJson(user)).commit();
	}

	/** Connects the current user's chat. */
	public void startUserServices() {
		ChatService.connect(currentUser.getId().toString(), null);
	}

	/** The follow of that user by the current user, or null when it is not followed. */
	public UserFollow findFollowHistory(User user) {
		try {
			FollowHistory history = DbUtils.create(this).findById(FollowHistory.class, user.getId());
			if (history == null) {
				return null;
			}
			UserFollow follow = new UserFollow();
			follow.setId(history.getUfId());
			follow.setToUser(user);
			return follow;
		} catch (DbException e) {
			Log.e(TAG, "findFollowHistory failed", e);
			return null;
		}
	}

	public void saveFollowHistory(UserFollow follow) {
		try {
			DbUtils.create(this).saveOrUpdate(new FollowHistory(follow.getToUser().getId(), follow.getId()));
		} catch (DbException e) {
			Log.e(TAG, "saveFollowHistory failed", e);
		}
	}

	public void deleteFollowHistory(User user) {
		try {
			DbUtils.create(this).delete(new FollowHistory(user.getId(), 0));
		} catch (DbException e) {
			Log.e(TAG, "deleteFollowHistory failed", e);
		}
	}

	public List<FollowHistory> listFollowHistory() {
		try {
			return DbUtils.create(this).findAll(FollowHistory.class);
		} catch (DbException e) {
			Log.e(TAG, "listFollowHistory failed", e);
			return new ArrayList<FollowHistory>();
		}
	}

	public void clearFollowHistory() {
		try {
			DbUtils.create(this).deleteAll(FollowHistory.class);
		} catch (DbException e) {
			Log.e(TAG, "clearFollowHistory failed", e);
		}
	}
}
