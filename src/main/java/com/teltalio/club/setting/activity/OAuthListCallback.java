/*
 * Handles the reply to the bound-account list request. On code 0 the data is parsed into a list of
 * UserOAuth and each entry is stored by its oauthWay, then the rows are redrawn. Otherwise the
 * server message is toasted.
 */
package com.teltalio.club.setting.activity;

import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.user.entity.UserOAuth;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class OAuthListCallback extends RequestCallBack<String> {
	final OAuthActivity activity;
	
	OAuthListCallback(OAuthActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ApiResponse response = ApiClient.parseResponse(responseInfo.result);
		if (response.getCode() == 0) {
			// A TypeToken subclass carries the generic List<UserOAuth> type that Gson needs for
			// parsing.
			List<UserOAuth> userOAuths = ApiClient.fromJson(response.getData(), new UserOAuthListTypeToken(this).getType());
			// Entries are added without clearing the map first; when two entries share an
			// oauthWay, the later one wins.
			for (UserOAuth userOAuth : userOAuths) {
				//以oauthWay作为索引。
				activity.boundAccounts.put(userOAuth.getOauthWay(), userOAuth);
			}
			activity.refreshBindingViews();
		} else {
			Toast.makeText(activity.context, response.getMessage(), Toast.LENGTH_SHORT).show();
		}
		// Runs after both branches; onFailure shows the network error instead.
		activity.hideLoading();
	}
	
	@Override
	public void onFailure(HttpException error, String message) {
		activity.showNetworkError();
	}
}
