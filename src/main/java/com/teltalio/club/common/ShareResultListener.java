/*
 * Shows a short toast naming the platform when the share API reports a result, using the helper's
 * activity as its context.
 */
package com.teltalio.club.common;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Tells the user that the share is done.
 */
class ShareResultListener implements UMShareListener {

	final ShareHelper helper;

	ShareResultListener(ShareHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onResult(SHARE_MEDIA platform) {
		Toast.makeText(helper.activity, "Shared on " + platform, Toast.LENGTH_SHORT).show();
	}
}
