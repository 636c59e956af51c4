/*
 * Carries a share's title, text, picture and link from ShareHelper.share to the dialog click,
 * where the picked row chooses the platform.
 */
package com.teltalio.club.common;

import android.content.DialogInterface;

/**
 * Shares on the platform picked from the list.
 */
class SharePlatformListener implements DialogInterface.OnClickListener {

	final ShareHelper helper;
	private final String title;
	private final String text;
	private final String imageUrl;
	private final String targetUrl;

	SharePlatformListener(ShareHelper helper, String title, String text, String imageUrl, String targetUrl) {
		this.helper = helper;
		this.title = title;
		this.text = text;
		this.imageUrl = imageUrl;
		this.targetUrl = targetUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismissed first, so the list does not stay open once a platform is picked.
		dialog.dismiss();
		// which is the row index and indexes PLATFORMS directly.
		helper.share(ShareHelper.PLATFORMS[which], title, text, imageUrl, targetUrl);
	}
}
