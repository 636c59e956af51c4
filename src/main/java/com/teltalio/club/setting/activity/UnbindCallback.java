/*
 * Handles the server reply to an unbind request. On code 0 it starts revoking local authorization
 * for the platform and hands oauthWay on, so the local entry can be removed later. Otherwise it
 * shows the server message as a long toast.
 */
package com.teltalio.club.setting.activity;

import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.socialize.bean.SHARE_MEDIA;

class UnbindCallback extends RequestCallBack<String> {
	final OAuthActivity activity;
	private final SHARE_MEDIA media;
	private final String oauthWay;

	UnbindCallback(OAuthActivity activity, SHARE_MEDIA media, String oauthWay) {
		this.activity = activity;
		this.media = media;
		this.oauthWay = oauthWay;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ApiResponse response = ApiClient.parseResponse(responseInfo.result);
		if (response.getCode() == 0) {
			// 服务端解绑成功后，再解除本地授权
			activity.socialLoginHelper.revokeAuth(media, new UnbindAuthListener(this, media, oauthWay));
		} else {
			Toast.makeText(activity.context, response.getMessage(),
					Toast.LENGTH_LONG).show();
		}
		// Runs as soon as the revoke has started, without waiting for UnbindAuthListener; a
		// transport failure shows the network error instead.
		activity.hideLoading();
	}

	@Override
	public void onFailure(HttpException error, String message) {
		activity.showNetworkError();
	}
}
