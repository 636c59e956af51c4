/*
 * Handles the server reply to a bind request. On code 0 the account is recorded under its oauthWay
 * key, replacing any earlier entry, and the rows are redrawn. Otherwise the server message is
 * shown. Loading is hidden in both cases; a transport failure shows the network error instead.
 */
package com.teltalio.club.setting.activity;

import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.user.entity.UserOAuth;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class BindCallback extends RequestCallBack<String> {
	final OAuthActivity activity;
	private final String name;
	private final String oauthWay;

	BindCallback(OAuthActivity activity, String name, String oauthWay) {
		this.activity = activity;
		this.name = name;
		this.oauthWay = oauthWay;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ApiResponse response = ApiClient.parseResponse(responseInfo.result);
		if (response.getCode() == 0) {
			// Only the nickname is set on this entry. updateBindingView looks it up by the map key
			// and shows only the name, so the name is all it needs.
			UserOAuth account = new UserOAuth();
			account.setName(name);
			activity.boundAccounts.put(oauthWay, account);
			activity.refreshBindingViews();
		} else {
			Toast.makeText(activity.context, response.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
		activity.hideLoading();
	}

	@Override
	public void onFailure(HttpException error, String message) {
		activity.showNetworkError();
	}
}
