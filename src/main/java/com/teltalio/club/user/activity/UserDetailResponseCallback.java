/*
 * Loads a user's details for the detail page. On code 0, the parsed user is stored on the page and
 * the page's user fragment is shown; any other code shows the server message. The loading
 * indicator is hidden after any parsed reply, while a network failure only shows the generic
 * error.
 */
package com.teltalio.club.user.activity;

import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.user.entity.User;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 会员详情回调
 */
class UserDetailResponseCallback extends RequestCallBack<String> {
    /**
     * 会员详情页面实例
     */
    final UserDetailActivity userDetailActivity;

    /**
     * 构造
     *
     * @param activity 会员详情页面实例
     */
    UserDetailResponseCallback(UserDetailActivity activity) {
        this.userDetailActivity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse result = ApiClient.parseResponse(responseInfo.result);
        if (result.getCode() == 0) {
            // Assigned before showUserFragment is called, so the page's user field is already
            // filled when the fragment is shown.
            userDetailActivity.user = ApiClient.fromJson(result.getData(), User.class);
            userDetailActivity.showUserFragment();
        } else {
            Toast.makeText(userDetailActivity.context, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Runs for both success and server error, so the indicator is cleared whichever branch
        // ran.
        userDetailActivity.hideLoading();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        userDetailActivity.showNetworkError();
    }
}
