/*
 * Shows a toast, using the dialog's context, for the outcome of a report request sent by
 * ReportDialog: a parsed code of 0 shows the success string, any other code shows the server's
 * message, and a network failure shows the network error string.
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
 * 举报回调
 */
class ReportCallback extends RequestCallBack<String> {

	final ReportDialog	dialog;

	ReportCallback(final ReportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ApiResponse response = ApiClient.parseResponse(responseInfo.result);
		if (response.getCode() == 0) {
			Toast.makeText(dialog.context, R.string.report_submit_success, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(dialog.context, response.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(dialog.context, R.string.error_network, Toast.LENGTH_SHORT).show();
	}
}
