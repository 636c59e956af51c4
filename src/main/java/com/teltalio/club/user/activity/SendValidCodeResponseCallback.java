/*
 * Handles the reply to a verification-code request on the phone-validation page. On code 0, it
 * starts a countdown that locks the send-code view and shows the seconds remaining. An error code
 * shows the server message, and a network failure shows the generic error. The timer reaches the
 * page through this callback's field.
 */
package com.teltalio.club.user.activity;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.ApiResponse;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 发送验证码回调
 */
class SendValidCodeResponseCallback extends RequestCallBack<String> {
    /**
     * 验证手机号页面实例
     */
    final ValidPhoneActivity validPhoneActivity;

    /**
     * 构造
     *
     * @param activity 验证手机号页面实例
     */
    SendValidCodeResponseCallback(ValidPhoneActivity activity) {
        this.validPhoneActivity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        ApiResponse result = ApiClient.parseResponse(responseInfo.result);
        if (result.getCode() == 0) {
            // 发送成功，启动60秒倒计时
            CountDownTimer timer = new ValidCodeCountDownTimer(this, 60000L,
                    1000L);
            timer.start();
        } else {
            // No countdown starts on a server error, so the send view stays usable for another
            // try.
            Toast.makeText(validPhoneActivity.context, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        validPhoneActivity.showNetworkError();
    }
}
