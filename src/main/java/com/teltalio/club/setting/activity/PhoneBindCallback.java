/*
 * Parses the bound-phone reply and, on code 0, writes its data into the setting screen's phone
 * view.
 */
package com.teltalio.club.setting.activity;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Shows the phone number bound to the account.
 */
class PhoneBindCallback extends RequestCallBack<String> {
	final SettingActivity activity;

	PhoneBindCallback(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ApiResponse response = ApiClient.parseResponse(responseInfo.result);
		// Any other code, like a network failure below, leaves the view's current text unchanged
		// and shows nothing.
		if (response.getCode() == 0) {
			activity.phoneView.setText(response.getData());
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}
}
