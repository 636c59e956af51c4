/*
 * Forwards each click on the view it is attached to on to the change-password page's submit
 * method; this listener checks nothing itself.
 */
package com.teltalio.club.user.activity;

import android.view.View;

class PasswordSubmitClickListener implements View.OnClickListener {
    /**
     * 修改密码页面实例
     */
    final PasswordActivity passwordActivity;

    /**
     * 构造
     *
     * @param activity 修改密码页面实例
     */
    PasswordSubmitClickListener(PasswordActivity activity) {
        this.passwordActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // 提交修改密码
        passwordActivity.submit();
    }
}
