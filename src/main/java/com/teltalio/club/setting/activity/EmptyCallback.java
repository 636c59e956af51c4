/*
 * Serves as the callback for requests whose outcome is ignored: both success and failure return
 * without any effect, so a failed request stays silent.
 */
package com.teltalio.club.setting.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * For a request whose answer nobody waits for.
 */
class EmptyCallback extends RequestCallBack<String> {
	final SettingActivity activity;

	EmptyCallback(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}
}
