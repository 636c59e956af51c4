/*
 * Handles the server's answer to a login with a third-party account id. Code 0 means a known
 * account: the parsed user becomes the current user, user services start, the follow history is
 * cleared, and the main screen replaces the current activity. Code 4 asks the platform for the
 * user's profile through the owning helper, which leads on to registration. Any other code shows
 * the server's message, and a transport failure shows the network error.
 */
package com.teltalio.club.common;

import android.content.Intent;
import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.main.activity.MainActivity;
import com.teltalio.club.user.entity.User;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.socialize.bean.SHARE_MEDIA;

class OauthLoginCallback extends RequestCallBack<String> {
	private final SHARE_MEDIA media;
	private final String oauthWay;
	private final String oauthId;
	/**
	 * Package-private so OauthReauthListener can reach the helper and its activity through this
	 * callback.
	 */
	final SocialLoginHelper owner;

	OauthLoginCallback(SocialLoginHelper owner, SHARE_MEDIA media,
			String oauthWay, String oauthId) {
		this.owner = owner;
		this.media = media;
		this.oauthWay = oauthWay;
		this.oauthId = oauthId;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// Hidden first, because every result path either leaves the screen, shows its own message
		// or restarts loading.
		owner.activity.hideLoading();
		ApiResponse response = ApiClient.parseResponse(responseInfo.result);
		if (response.getCode() == 0) {
			User user = ApiClient.fromJson(response.getData(), User.class);
			ClubApplication.getInstance().setCurrentUser(user);
			ClubApplication.getInstance().startUserServices();
			ClubApplication.getInstance().clearFollowHistory();

			// 进入主界面
			Intent intent = new Intent(owner.activity, MainActivity.class);
			owner.activity.startActivity(intent);
			// Finishing means back navigation from the main screen does not return to the login
			// screen.
			owner.activity.finish();
		} else if (response.getCode() == 4) {
			// 获取第三方登录用户的信息
			owner.activity.showLoading(true, null);
			// oauthWay and oauthId are passed on so the fetched profile is registered under the
			// same third-party identity that the server did not recognise.
			owner.fetchUserInfo(media, new OauthReauthListener(this, oauthWay,
					oauthId));
		} else {
			Toast.makeText(owner.activity, response.getMessage(), Toast.LENGTH_LONG)
					.show();
		}

	}

	@Override
	public void onFailure(HttpException error, String msg) {
		owner.activity.showNetworkError();
	}
}
