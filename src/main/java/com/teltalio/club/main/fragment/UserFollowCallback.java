/*
 * Handles the server reply to a follow request sent from UserDetailFragment. On success it saves
 * the returned follow record in the app's follow history. On a server error or network failure it
 * shows a message and puts the follow button back in its follow style. The button is made
 * clickable again after each reply.
 */
package com.teltalio.club.main.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.user.entity.UserFollow;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class UserFollowCallback extends RequestCallBack<String> {

	final UserDetailFragment fragment;
	
	UserFollowCallback(UserDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ApiResponse apiResponse = ApiClient
				.parseResponse(responseInfo.result);

		if (apiResponse.getCode() == 0) {
			// A successful reply with empty data changes nothing in the history.
			if (!TextUtils.isEmpty(apiResponse.getData())) {
				UserFollow follow = ApiClient.fromJson(apiResponse.getData(),
						UserFollow.class);
				ClubApplication.getInstance().saveFollowHistory(follow);
			}
		} else {
			Toast.makeText(fragment.activity, apiResponse.getMessage(),
					Toast.LENGTH_SHORT).show();
			// The button is restyled only here and in onFailure, so after a successful reply it
			// keeps whatever style it already had.
			fragment.styleAsFollow(fragment.followButton);
		}
		// This runs for success and server error alike, so the button never stays unclickable
		// after a reply.
		fragment.followButton.setClickable(true);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		fragment.showNetworkError();
		fragment.styleAsFollow(fragment.followButton);
		fragment.followButton.setClickable(true);
	}

}
