/*
 * Forwards each click on the phone-validation page's submit view to that page's verifyCode method;
 * this listener checks no input itself.
 */
package com.teltalio.club.user.activity;

import android.view.View;

class ValidPhoneSubmitClickListener implements View.OnClickListener {
    /**
     * 验证手机号页面实例
     */
    final ValidPhoneActivity validPhoneActivity;

    /**
     * 构造
     *
     * @param activity 验证手机号页面实例
     */
    ValidPhoneSubmitClickListener(ValidPhoneActivity activity) {
        this.validPhoneActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // 验证数据
        validPhoneActivity.verifyCode();
    }
}
