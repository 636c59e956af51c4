/*
 * Handles the reply to a profile edit sent from the registration page. On code 0, the parsed user
 * replaces the application's current user and the page closes. A local broadcast with action
 * ACTION_MODIFY_USER then carries the new user to any receiver registered for it. Any other code
 * shows the server message and leaves the page open.
 */
package com.teltalio.club.user.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.user.entity.User;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 修改会员资料回调
 */
class ModifyUserResponseCallback extends RequestCallBack<String> {
    /**
     * 注册页面实例
     */
    final RegisterActivity registerActivity;

    /**
     * 构造
     *
     * @param activity 注册页面实例
     */
    ModifyUserResponseCallback(RegisterActivity activity) {
        this.registerActivity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse result = ApiClient.parseResponse(responseInfo.result);
        if (result.getCode() == 0) {
            User user = ApiClient.fromJson(result.getData(), User.class);
            // The current user is replaced before the broadcast, so receivers that read the
            // application's user see the new data.
            ClubApplication.getInstance().setCurrentUser(user);
            registerActivity.finish();

            // 通知用户资料已修改
            Intent intent = new Intent("ACTION_MODIFY_USER");
            // The putExtra overload taking a User compiles only because User is Serializable or
            // Parcelable.
            intent.putExtra("user", user);
            // LocalBroadcastManager delivers only to receivers in this app's own process.
            LocalBroadcastManager.getInstance(registerActivity.context).sendBroadcast(intent);
        } else {
            Toast.makeText(registerActivity.context, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        registerActivity.showNetworkError();
    }
}
