/*
 * Wraps the Umeng share API for one activity. The four-argument share opens a list dialog with
 * rows in PLATFORM_NAMES order, and picking a row shares through the five-argument share on the
 * matching platform. The activity must pass its onActivityResult calls to handleShareResult so the
 * share SDK sees the results of the screens it opened.
 */
package com.teltalio.club.common;

import android.app.Activity;
import android.content.Intent;

import com.teltalio.club.common.dialog.ListDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares a link, with its title, text and picture, on a social platform.
 */
public class ShareHelper {

	/**
	 * Matched to PLATFORM_NAMES by index, so both arrays must keep the same order and length: row
	 * 2, QQ, shares on SHARE_MEDIA.QQ.
	 */
	static final SHARE_MEDIA[] PLATFORMS = { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA };
	private static final String[] PLATFORM_NAMES = { "WeChat", "WeChat Moments", "QQ", "Sina Weibo" };

	final Activity activity;

	public ShareHelper(Activity activity) {
		this.activity = activity;
	}

	/** Lets the user pick the platform, then shares there. */
	public void share(String title, String text, String imageUrl, String targetUrl) {
		ListDialog dialog = new ListDialog(activity);
		dialog.setItems(PLATFORM_NAMES, new SharePlatformListener(this, title, text, imageUrl, targetUrl));
		dialog.show();
	}

	public void share(SHARE_MEDIA platform, String title, String text, String imageUrl, String targetUrl) {
		UMShareAPI.get(activity).share(activity, platform, title, text, imageUrl, targetUrl, new ShareResultListener(this));
	}

	public void handleShareResult(int requestCode, int resultCode, Intent data) {
		UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
	}
}
