/*
 * Handles the login reply for the login page. On code 0, it parses the user, makes it the
 * application's current user, starts user services and clears the local follow history. It then
 * saves the phone number and opens the main screen as a fresh task before closing the login page.
 * Code 1 shows the server message, and other codes show nothing. The loading indicator is hidden
 * after any parsed reply.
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
 * 登录回调
 */
class LoginResponseCallback extends RequestCallBack<String> {
    /**
     * 登录页面实例
     */
    final LoginActivity loginActivity;
    /**
     * 当前登录手机号
     */
    private final String phone;

    /**
     * 构造
     *
     * @param activity 登录页面实例
     * @param phone    当前登录手机号
     */
    LoginResponseCallback(LoginActivity activity, String phone) {
        this.loginActivity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse result = ApiClient.parseResponse(responseInfo.result);
        if (result.getCode() == 0) {
            // 登录成功
            User user = ApiClient.fromJson(result.getData(), User.class);
            ClubApplication.getInstance().setCurrentUser(user);
            ClubApplication.getInstance().startUserServices();
            // Cleared after the new user is set, so this account starts with an empty local follow
            // history.
            ClubApplication.getInstance().clearFollowHistory();

            // 保存当前登录手机号
            loginActivity.context.getSharedPreferences("FILE_USER", Context.MODE_PRIVATE).edit().putString("USER_PHONE", phone).commit();

            // 显示首页
            Intent intent = new Intent(loginActivity.context, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity below the main screen, so
            // Back does not return to the login page.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            loginActivity.context.startActivity(intent);
            // The slide animation is applied to the login page, which closes on the next line.
            loginActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            loginActivity.finish();
        } else if (result.getCode() == 1) {
            Toast.makeText(loginActivity.context, result.getMessage(), Toast.LENGTH_LONG).show();
        }

        loginActivity.hideLoading();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // A network failure shows the page's generic error and does nothing else.
        loginActivity.showNetworkError();
    }
}
