/*
 * Handles the server's answer to the share-link request sent by MainActivity.sharePhoto. On code 0
 * it builds the title from the photo owner's name, the text from the photo's message or a default,
 * and the link from a fixed host plus the returned data. It then shares on the given platform, or
 * lets the user pick one when it is null.
 */
package com.teltalio.club.main.activity;

import android.text.TextUtils;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.photo.entity.Photo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares the photo at the link the server gives it.
 */
class MainShareCallback extends RequestCallBack<String> {

	final MainActivity activity;
	private final Photo photo;
	private final SHARE_MEDIA platform;

	MainShareCallback(MainActivity activity, Photo photo, SHARE_MEDIA platform) {
		this.activity = activity;
		this.photo = photo;
		this.platform = platform;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ApiResponse response = ApiClient.parseResponse(responseInfo.result);
		// Any other code shares nothing and shows nothing, but loading is still hidden below.
		if (response.getCode() == 0) {
			String title = String.format(activity.getString(R.string.common_share_photo_title), photo.getUser().getName());
			String content = TextUtils.isEmpty(photo.getMessage()) ? activity.getString(R.string.common_share_photo)
					: photo.getMessage();
			String link = "http://www.carphotos.example" + response.getData();
			if (platform == null) {
				activity.shareHelper.share(title, content, photo.getPic(), link);
			} else {
				activity.shareHelper.share(platform, title, content, photo.getPic(), link);
			}
		}
		// Runs after either branch, clearing the loading that sharePhoto showed whatever the code
		// was.
		activity.hideLoading();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A network failure shows the base activity's network error instead of sharing.
		activity.showNetworkError();
	}
}
