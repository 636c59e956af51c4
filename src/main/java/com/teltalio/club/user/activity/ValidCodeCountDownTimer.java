/*
 * Drives the countdown on the phone-validation page's send-code view after a code is sent. Each
 * tick keeps the view unclickable and shows the whole seconds left followed by a unit string. When
 * the countdown ends, the get-code text comes back and the view becomes clickable again.
 */
package com.teltalio.club.user.activity;

import android.os.CountDownTimer;

import com.teltalio.club.R;

class ValidCodeCountDownTimer extends CountDownTimer {
    /**
     * 发送验证码回调
     */
    final SendValidCodeResponseCallback sendCallback;

    /**
     * 构造
     *
     * @param sendCallback      发送验证码回调
     * @param millisInFuture    总毫秒数
     * @param countDownInterval 间隔毫秒数
     */
    ValidCodeCountDownTimer(SendValidCodeResponseCallback sendCallback, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.sendCallback = sendCallback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // CountDownTimer calls onTick right after start, so the view is locked from the first
        // moment of the countdown.
        sendCallback.validPhoneActivity.sendCodeView.setClickable(false);
        // Integer division truncates, so 59400 ms left shows as 59.
        sendCallback.validPhoneActivity.sendCodeView.setText(
                millisUntilFinished / 1000 + sendCallback.validPhoneActivity.getResources().getString(R.string.common_second));
    }

    @Override
    public void onFinish() {
        sendCallback.validPhoneActivity.sendCodeView.setText(R.string.valid_code_get);
        // The view becomes clickable only after the countdown ends, so a new code can be requested
        // only then.
        sendCallback.validPhoneActivity.sendCodeView.setClickable(true);
    }
}
