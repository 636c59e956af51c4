/*
 * Routes a click on the registration page's submit view according to the page's mode. Plain
 * register mode saves a draft and goes on to verification. The cached mode calls registerByOauth,
 * and modify mode sends the profile edit.
 */
package com.teltalio.club.user.activity;

import android.view.View;

class RegisterSubmitClickListener implements View.OnClickListener {
    /**
     * 注册页面实例
     */
    final RegisterActivity registerActivity;

    /**
     * 构造
     *
     * @param activity 注册页面实例
     */
    RegisterSubmitClickListener(RegisterActivity activity) {
        this.registerActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // Nothing is sent unless validateInput passes. Other modes ignore the
        // click.
        if (registerActivity.validateInput()) {
            // Modes are compared with ==, so the page's mode must equal one of these three
            // constants for anything to be sent.
            if (registerActivity.mode == RegisterActivity.MODE_REGISTER) {
                // 提交注册
                registerActivity.saveDraftAndVerify();
            } else if (registerActivity.mode == RegisterActivity.MODE_REGISTER_CACHED) {
                // 提交第三方登录注册
                registerActivity.registerByOauth();
            } else if (registerActivity.mode == RegisterActivity.MODE_MODIFY) {
                // 修改个人资料
                registerActivity.modifyDetail();
            }
        }
    }
}
