/*
 * Handles the reply to a registration sent from the registration page. On code 0, it removes the
 * cached registration draft and the stored USER_OAUTHWAY and USER_OAUTHID entries. It then makes
 * the parsed user the current user, starts user services, and replaces the task with the main
 * screen. Any other code shows the server message. Unlike login, this path neither saves the phone
 * number nor clears the follow history.
 */
package com.teltalio.club.user.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.teltalio.club.common.ClubApplication;
import com.teltalio.club.main.activity.MainActivity;
import com.teltalio.club.user.entity.User;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 注册回调
 */
class RegisterResponseCallback extends RequestCallBack<String> {
    /**
     * 注册页面实例
     */
    final RegisterActivity registerActivity;

    /**
     * 构造
     *
     * @param activity 注册页面实例
     */
    RegisterResponseCallback(RegisterActivity activity) {
        this.registerActivity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse result = ApiClient.parseResponse(responseInfo.result);
        if (result.getCode() == 0) {
            // 注册成功，清除注册缓存
            registerActivity.getSharedPreferences("FILE_CACHE", Context.MODE_PRIVATE).edit().remove("CACHE_REG_USER").commit();
            registerActivity.getSharedPreferences("FILE_USER", Context.MODE_PRIVATE).edit().remove("USER_OAUTHWAY").remove("USER_OAUTHID").commit();
            // The reply's data must hold the new user as JSON.
            User user = ApiClient.fromJson(result.getData(), User.class);
            ClubApplication.getInstance().setCurrentUser(user);
            ClubApplication.getInstance().startUserServices();
            Intent intent = new Intent(registerActivity.context, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK clears the back stack, so Back from the main
            // screen does not reopen registration.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            registerActivity.context.startActivity(intent);
            registerActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            registerActivity.finish();
        } else {
            // On a server error the page stays open, so the user can correct the input and submit
            // again.
            Toast.makeText(registerActivity.context, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        registerActivity.showNetworkError();
    }
}
