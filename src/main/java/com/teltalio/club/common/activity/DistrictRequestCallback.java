/*
 * Receives the district list response for DistrictActivity. When the parsed code is 0, the data is
 * turned into a List of District through DistrictTypeToken and shown in the activity's list
 * through a new DistrictAdapter. Any other code, or a network failure, shows the retry control.
 */
package com.teltalio.club.common.activity;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.common.adapter.DistrictAdapter;
import com.teltalio.club.common.entity.District;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * 行政区域列表请求回调
 */
class DistrictRequestCallback extends RequestCallBack<String> {

	final DistrictActivity activity;

	DistrictRequestCallback(final DistrictActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ApiResponse result = ApiClient.parseResponse(responseInfo.result);
		if (result.getCode() == 0) {
			List<District> districts = ApiClient.fromJson(result.getData(), new DistrictTypeToken(this).getType());
			DistrictAdapter adapter = new DistrictAdapter(activity.context, districts);
			activity.districtList.setAdapter(adapter);
		} else {
			activity.showRetry();
		}

		// Loading is hidden after either outcome of a received response, while the failure path
		// leaves it as it is.
		activity.hideLoading();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.showNetworkError();
		activity.showRetry();
	}
}
