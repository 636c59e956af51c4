/*
 * Handles the code-verification reply on the phone-validation page. On code 0, the page's mode
 * decides the outcome. In change-phone mode, a confirmation toast shows and the page closes. In
 * any other mode, the page's phone number is saved under USER_PHONE and the page returns RESULT_OK
 * before closing. Non-zero codes show the server message and keep the page open.
 */
package com.teltalio.club.user.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 验证回调
 */
class ValidPhoneResponseCallback extends RequestCallBack<String> {
    /**
     * 验证手机号页面实例
     */
    final ValidPhoneActivity validPhoneActivity;

    /**
     * 构造
     *
     * @param activity 验证手机号页面实例
     */
    ValidPhoneResponseCallback(ValidPhoneActivity activity) {
        this.validPhoneActivity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse result = ApiClient.parseResponse(responseInfo.result);
        if (result.getCode() == 0) {
            // 验证成功
            if (validPhoneActivity.mode == ValidPhoneActivity.MODE_CHANGE_PHONE) {
                // The change-phone path sets no result, so the caller receives the default
                // RESULT_CANCELED.
                Toast.makeText(validPhoneActivity.context, R.string.valid_code_changephone,
                        Toast.LENGTH_SHORT).show();
                validPhoneActivity.finish();
            } else {
                // 保存当前手机号
                validPhoneActivity.context.getSharedPreferences("FILE_USER", Context.MODE_PRIVATE).edit().putString("USER_PHONE", validPhoneActivity.phone).commit();
                // setResult must come before finish for the calling activity to receive RESULT_OK.
                validPhoneActivity.setResult(Activity.RESULT_OK);
                validPhoneActivity.finish();
            }
        } else {
            // On a wrong or rejected code the page stays open, so the user can enter the code
            // again.
            Toast.makeText(validPhoneActivity.context, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        validPhoneActivity.showNetworkError();
    }
}
