/*
 * Opens the registration page in register mode when its view on the login page is clicked. The
 * login page only supplies the context for the navigation call.
 */
package com.teltalio.club.user.activity;

import android.view.View;

import com.teltalio.club.user.UserNavigator;

/**
 * 登录页面点击监听
 */
class RegisterClickListener implements View.OnClickListener {
    /**
     * 登录页面实例
     */
    final LoginActivity activity;

    /**
     * 构造
     *
     * @param activity 登录页面实例
     */
    RegisterClickListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 以模式 1 跳转
        UserNavigator.openRegister(activity.context, RegisterActivity.MODE_REGISTER);
    }
}
