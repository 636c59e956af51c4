/*
 * Handles the reply to an image upload. On success the returned data, named imageUrl, is passed to
 * publish. An error code shows the server message, and a network failure shows the network error.
 * The loading indicator is hidden in all three cases.
 */
package com.teltalio.club.photo.activity;

import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class PhotoPublishUploadCallback extends RequestCallBack<String> {

	final PhotoPublishActivity activity;

	PhotoPublishUploadCallback(PhotoPublishActivity photoPublishActivity) {
		this.activity = photoPublishActivity;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ApiResponse response = ApiClient.parseResponse(responseInfo.result);
		if (response.getCode() == 0) {
			String imageUrl = response.getData();
			activity.publish(imageUrl);
		} else {
			Toast.makeText(activity.context, response.getMessage(), Toast.LENGTH_SHORT).show();
		}

		activity.hideLoading();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.showNetworkError();
		activity.hideLoading();
	}

}
