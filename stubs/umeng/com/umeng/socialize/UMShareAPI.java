/*
 * Part of a plain stand-in for the analytics, social sign-in and share, and update SDK (com.umeng),
 * written for this app from its callers: the services themselves can't be had here.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Sign-in and sharing on the social platforms. No platform can be reached here: each platform
 * answers with one stand-in account of this device, made at its first sign-in and kept, with the
 * keys the app reads of each platform's profile, and a picture of one plain colour. Sharing
 * answers done and keeps nothing outside the device.
 */
public class UMShareAPI {

	private static final int ACTION_AUTHORIZE = 0;
	private static final int ACTION_DELETE = 1;
	private static final int ACTION_GET_PROFILE = 2;

	private static UMShareAPI instance;

	private final Context context;
	private final SharedPreferences accounts;

	private UMShareAPI(Context context) {
		this.context = context.getApplicationContext();
		accounts = this.context.getSharedPreferences("umeng_standin_accounts", Context.MODE_PRIVATE);
	}

	public static synchronized UMShareAPI get(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new UMShareAPI(context);
		}
		return instance;
	}

	/** Signs in with the platform's stand-in account: answers its id. */
	public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		accounts.edit().putBoolean(platform + "_authorized", true).apply();
		answer(listener, platform, ACTION_AUTHORIZE, profile(platform));
	}

	/** Answers the stand-in account's profile, with the platform's keys. */
	public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		answer(listener, platform, ACTION_GET_PROFILE, profile(platform));
	}

	/** Signs out of the platform. */
	public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
		accounts.edit().putBoolean(platform + "_authorized", false).apply();
		answer(listener, platform, ACTION_DELETE, new HashMap<String, String>());
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The stand-in answers at once; no platform screen returns here.
	}

	/** Shares a link with its title, text and picture on the platform. */
	public void share(Activity activity, SHARE_MEDIA platform, String title, String text, String imageUrl,
			String targetUrl, final UMShareListener listener) {
		Log.i("UMShareAPI", "shared on " + platform + ": " + title + " | " + text + " | " + imageUrl + " | " + targetUrl);
		accounts.edit().putString("last_share", platform + " " + targetUrl).apply();
		main(new Runnable() {

			@Override
			public void run() {
				if (listener != null) {
					listener.onResult(platform);
				}
			}
		});
	}

	private Map<String, String> profile(SHARE_MEDIA platform) {
		String id = accounts.getString(platform + "_id", null);
		if (id == null) {
			id = Long.toHexString(new Random().nextLong() & Long.MAX_VALUE);
			accounts.edit().putString(platform + "_id", id).apply();
		}
		String name = platform.name().charAt(0) + platform.name().substring(1).toLowerCase() + " user " + id.substring(0, 4);
		String picture = picture(platform);
		Map<String, String> data = new HashMap<String, String>();
		if (platform == SHARE_MEDIA.SINA) {
			data.put("uid", id);
			data.put("screen_name", name);
			data.put("profile_image_url", picture);
			data.put("gender", "1");
		} else if (platform == SHARE_MEDIA.QQ) {
			data.put("openid", id);
			data.put("screen_name", name);
			data.put("profile_image_url", picture);
			data.put("gender", "\u7537");
		} else {
			data.put("openid", id);
			data.put("nickname", name);
			data.put("headimgurl", picture);
			data.put("sex", "1");
		}
		return data;
	}

	/** A plain picture of the platform's colour, as a file URL. */
	private String picture(SHARE_MEDIA platform) {
		File file = new File(context.getCacheDir(), "umeng_" + platform + ".png");
		if (!file.exists()) {
			Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(platform == SHARE_MEDIA.SINA ? Color.rgb(0xE6, 0x16, 0x2D)
					: platform == SHARE_MEDIA.QQ ? Color.rgb(0x12, 0xB7, 0xF5) : Color.rgb(0x2D, 0xC1, 0x00));
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (IOException e) {
				Log.e("UMShareAPI", "no picture", e);
			}
		}
		return "file://" + file.getAbsolutePath();
	}

	private static void answer(final UMAuthListener listener, final SHARE_MEDIA platform, final int action,
			final Map<String, String> data) {
		main(new Runnable() {

			@Override
			public void run() {
				if (listener != null) {
					listener.onComplete(platform, action, data);
				}
			}
		});
	}

	private static void main(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}
}
