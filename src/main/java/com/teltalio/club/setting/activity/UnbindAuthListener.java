/*
 * Last step of unbinding, after the server has agreed: it receives the result of revoking local
 * authorization. On completion the oauthWay entry is removed and the rows are redrawn. Cancel and
 * error leave the map and rows unchanged.
 */
package com.teltalio.club.setting.activity;

import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class UnbindAuthListener implements UMAuthListener {
	final UnbindCallback owner;
	private final SHARE_MEDIA media;
	private final String oauthWay;

	UnbindAuthListener(UnbindCallback owner, SHARE_MEDIA media, String oauthWay) {
		this.owner = owner;
		this.media = media;
		this.oauthWay = oauthWay;
	}

	@Override
	public void onCancel(SHARE_MEDIA platform, int action) {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int action,
			Map<String, String> resultMap) {
		Log.d(owner.activity.className, media + "解除绑定完成");
		// 删除这个已经取消绑定的授权
		owner.activity.boundAccounts.remove(oauthWay);
		owner.activity.refreshBindingViews();
	}

	@Override
	public void onError(SHARE_MEDIA platform, int action, Throwable error) {
	}
}
