/*
 * Handles the server reply to a share request for one photo and passes a title, text, picture and
 * link to the activity's share helper. The title formats the owner's name into a string resource.
 * The text falls back to a default string when the photo has no message. The link appends the
 * returned data to a fixed site address.
 */
package com.teltalio.club.photo.activity;

import android.text.TextUtils;

import com.teltalio.club.R;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.photo.entity.Photo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class PhotoShareCallback extends RequestCallBack<String> {

	final PhotoDetailActivity activity;
	private final Photo photo;

	PhotoShareCallback(PhotoDetailActivity photoDetailActivity, Photo photo) {
		this.activity = photoDetailActivity;
		this.photo = photo;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ApiResponse response = ApiClient.parseResponse(responseInfo.result);
		// A non-zero code shares nothing and shows no message; loading is still hidden.
		if (response.getCode() == 0) {
			String userName = photo.getUser().getName();
			String title = String.format(activity.getString(R.string.common_share_photo_title), userName);
			String content = photo.getMessage();
			if (TextUtils.isEmpty(content)) {
				content = activity.getString(R.string.common_share_photo);
			}
			activity.shareHelper.share(title, content, photo.getPic(), "http://www.carphotos.example" + response.getData());
		}
		activity.hideLoading();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.showNetworkError();
	}

}
