/*
 * Handles the server reply to publishing a photo. On success it parses the new Photo, removes the
 * tag list cached during tagging, and opens the main screen with a launch action. If a share
 * platform was selected, it also passes that platform's shareMedia entry and the photo. An error
 * code shows the server message, and a network failure shows the network error.
 */
package com.teltalio.club.photo.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.main.activity.MainActivity;
import com.teltalio.club.photo.entity.Photo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class PhotoPublishSuccessCallback extends RequestCallBack<String> {

	final PhotoPublishActivity activity;

	PhotoPublishSuccessCallback(PhotoPublishActivity photoPublishActivity) {
		this.activity = photoPublishActivity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ApiResponse response = ApiClient.parseResponse(responseInfo.result);
		if (response.getCode() == 0) {
			Photo photo = ApiClient.fromJson(response.getData(), Photo.class);

			// TagPublishClickListener writes this entry; removing it here means a later publish
			// does not start with old tags.
			activity.context.getSharedPreferences("FILE_CACHE", Context.MODE_PRIVATE).edit()
					.remove("PREF_PHOTO_TAG_LIST").commit();

			Intent start = new Intent(activity.context, MainActivity.class);
			start.setAction("ACTION_LAUNCH_PHOTO_FOLLOWING");

			if (activity.selectedPlatform != -1) {
				// A selectedPlatform of 0 to 2 indexes shareMedia; -1 means the share extras are
				// left out.
				start.putExtra("platform", activity.shareMedia[activity.selectedPlatform]);
				start.putExtra("photo", photo);
			}

			activity.startActivity(start);
		} else {
			Toast.makeText(activity.context, response.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.showNetworkError();
	}

}
