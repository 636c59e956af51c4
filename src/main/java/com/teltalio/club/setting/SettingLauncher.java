/*
 * Opens fixed server pages in WebActivity, passing a title and a full URL built from the
 * server_url string resource plus a page path.
 */
package com.teltalio.club.setting;

import android.content.Context;
import android.content.Intent;

import com.teltalio.club.R;
import com.teltalio.club.common.activity.WebActivity;

/**
 * Opens the club's pages, which the server serves, in the web screen.
 */
public class SettingLauncher {

	public static void openContact(Context context) {
		open(context, "Contact us", "/page/contact.html");
	}

	public static void openPolicy(Context context) {
		open(context, "Terms and privacy", "/page/policy.html");
	}

	private static void open(Context context, String title, String path) {
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("title", title);
		// Each path starts with a slash, so server_url is expected without a trailing one.
		intent.putExtra("url", context.getString(R.string.server_url) + path);
		context.startActivity(intent);
	}
}
