/*
 * Part of a plain stand-in for the analytics, social sign-in and share, and update SDK (com.umeng),
 * written for this app from its callers: the services themselves can't be had here.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/** Analytics: nothing leaves the device; each call is a log line. */
public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	public static void onResume(Context context) {
		Log.d(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "pause " + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String event) {
		Log.d(TAG, "event " + event);
	}
}
