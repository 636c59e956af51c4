/*
 * Receives the platform profile that is requested after the server reports code 4. On success it
 * hands that profile, with the stored oauthWay and oauthId, to the helper's handleOauthResult,
 * which caches it and opens registration. Every outcome first hides the loading indicator.
 */
package com.teltalio.club.common;

import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class OauthReauthListener implements UMAuthListener {
	private final String oauthWay;
	private final String oauthId;
	/**
	 * Kept only to reach the helper and its activity.
	 */
	final OauthLoginCallback parent;

	OauthReauthListener(OauthLoginCallback parent, String oauthWay,
			String oauthId) {
		this.parent = parent;
		this.oauthWay = oauthWay;
		this.oauthId = oauthId;
	}

	@Override
	public void onCancel(SHARE_MEDIA platform, int action) {
		parent.owner.activity.hideLoading();
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int action,
			Map<String, String> data) {
		parent.owner.activity.hideLoading();
		// With null data nothing is cached or opened, and the user stays on the current screen.
		if (data != null) {
			parent.owner.handleOauthResult(oauthWay, oauthId, data);
		} else {

			Log.d("loginBySocial", "发生错误：" + action);
		}
	}

	@Override
	public void onError(SHARE_MEDIA platform, int action, Throwable error) {
		parent.owner.activity.hideLoading();
	}
}
