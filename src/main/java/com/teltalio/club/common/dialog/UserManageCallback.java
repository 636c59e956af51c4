/*
 * Shows a toast, using the dialog's context, for the outcome of a shutup or freeze request sent by
 * UserManageDialog: a parsed code of 0 shows the generic success string, any other code the
 * server's message, and a network failure the network error string.
 */
package com.teltalio.club.common.dialog;

import android.widget.Toast;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 管理接口回调
 */
class UserManageCallback extends RequestCallBack<String> {

	final UserManageDialog	dialog;

	UserManageCallback(final UserManageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ApiResponse apiResponse = ApiClient.parseResponse(responseInfo.result);
		if (apiResponse.getCode() == 0) {
			Toast.makeText(dialog.context, R.string.common_success, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(dialog.context, apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(dialog.context, R.string.error_network, Toast.LENGTH_SHORT).show();
	}
}
