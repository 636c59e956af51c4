/*
 * Handles a choice in the registration page's sex dialog. The choice is stored as a numeric tag on
 * the sex view, the chosen label is shown, and the dialog closes.
 */
package com.teltalio.club.user.activity;

import android.content.DialogInterface;

class RegisterOptionDialogListener implements DialogInterface.OnClickListener {
    /**
     * 注册页面实例
     */
    final RegisterActivity registerActivity;
    /**
     * 性别选择数组
     */
    private final String[] options;

    /**
     * 构造
     *
     * @param activity 注册页面实例
     * @param options  性别选择数组
     */
    RegisterOptionDialogListener(RegisterActivity activity, String[] options) {
        this.registerActivity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Index 0 maps to 0 and every other index maps to 1. For example, which = 1 gives 1, and
        // which = 2 would also give 1.
        int sex = which == 0 ? 0 : 1;
        registerActivity.sexView.setTag(sex);
        // The label is read from options[which], so the array must have more than which entries.
        registerActivity.sexView.setText(options[which]);
        dialogInterface.dismiss();
    }
}
