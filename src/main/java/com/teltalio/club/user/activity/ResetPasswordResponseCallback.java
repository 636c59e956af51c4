/*
 * Reports the result of a password reset requested from the login page as a toast. Code 0 shows a
 * fixed success string, any other code shows the server's message, and a network failure shows the
 * page's generic error. Nothing else on the page changes, and no loading indicator is touched.
 */
package com.teltalio.club.user.activity;

import android.widget.Toast;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 重置密码回调
 */
class ResetPasswordResponseCallback extends RequestCallBack<String> {
    /**
     * 登录页面实例
     */
    final LoginActivity loginActivity;

    /**
     * 构造
     *
     * @param activity 登录页面实例
     */
    ResetPasswordResponseCallback(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse result = ApiClient.parseResponse(responseInfo.result);
        if (result.getCode() == 0) {
            // The success text comes from a string resource, not from the reply.
            Toast.makeText(loginActivity.context, R.string.login_resetpwd_success, Toast.LENGTH_SHORT).show();
        } else {
            // The server's message is shown as is, with no local fallback text.
            Toast.makeText(loginActivity.context, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        loginActivity.showNetworkError();
    }
}
