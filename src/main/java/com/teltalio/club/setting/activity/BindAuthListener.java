/*
 * Second stage of binding a social account: it receives the user-info fetch started after
 * authorization. Every callback hides the loading indicator. On completion with a map, it passes
 * the platform, the social id from the first stage and the map to bindAccount.
 */
package com.teltalio.club.setting.activity;

import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class BindAuthListener implements UMAuthListener {
	final OAuthActivity.AuthResultListener owner;
	private final String socialId;

	BindAuthListener(OAuthActivity.AuthResultListener owner, String socialId) {
		this.owner = owner;
		this.socialId = socialId;
	}

	@Override
	public void onCancel(SHARE_MEDIA platform, int action) {
		owner.activity.hideLoading();
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> resultMap) {
		owner.activity.hideLoading();
		//获取用户信息完成
		if (resultMap != null) {
			owner.activity.bindAccount(platform, socialId, resultMap);
		} else {
			Log.d("loginBySocial", "发生错误：" + action);
		}
	}

	@Override
	public void onError(SHARE_MEDIA platform, int action, Throwable error) {
		owner.activity.hideLoading();
	}
}
