/*
 * Handles the server reply to an unfollow request sent from UserDetailFragment. On success it
 * removes the user from the app's follow history. On a server error or network failure it shows a
 * message and puts the button back in its unfollow style. The button is made clickable again after
 * each reply.
 */
package com.teltalio.club.main.fragment;

import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.common.ClubApplication;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class UserUnfollowCallback extends RequestCallBack<String> {

	final UserDetailFragment fragment;
	
	UserUnfollowCallback(UserDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ApiResponse apiResponse = ApiClient
				.parseResponse(responseInfo.result);

		if (apiResponse.getCode() == 0) {
			// The history entry is removed by the fragment's user, while the follow callback saves
			// the UserFollow from the reply.
			ClubApplication.getInstance().deleteFollowHistory(fragment.user);
		} else {
			Toast.makeText(fragment.activity, apiResponse.getMessage(),
					Toast.LENGTH_SHORT).show();
			// Restoring the unfollow style shows that the user is still followed after the request
			// was rejected.
			fragment.styleAsUnfollow(fragment.followButton);
		}
		// This runs for both reply kinds, and onFailure does the same, so the button always ends
		// clickable.
		fragment.followButton.setClickable(true);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		fragment.showNetworkError();
		fragment.styleAsUnfollow(fragment.followButton);
		fragment.followButton.setClickable(true);
	}

}
