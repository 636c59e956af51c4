/*
 * Lets the user enter a new password twice and returns it to the calling screen.
 * PasswordSubmitClickListener calls submit when the confirm button is pressed. submit shows a
 * toast and stays open on bad input. On success it puts the password under "pwd", sets RESULT_OK
 * and finishes. If the user backs out, the result is not RESULT_OK, so callers such as
 * LoginActivity and RegisterActivity skip their 111 handling.
 */
package com.teltalio.club.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.teltalio.club.R;
import com.teltalio.club.common.activity.BaseActivity;
import com.teltalio.club.util.FormatValidator;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_password)
public class PasswordActivity extends BaseActivity {

    /**
     * Values callers pass under "ACTIVITY_MODE": LoginActivity passes MODE_RESET_PWD and
     * RegisterActivity passes MODE_REGISTER.
     */
    public static final int MODE_RESET_PWD = 1, MODE_REGISTER = 2;

    private int mode;

    @ViewInject(R.id.et_password_pwd_first)
    private EditText firstPwdEdit;
    @ViewInject(R.id.et_password_pwd_again)
    private EditText againPwdEdit;

    @ViewInject(R.id.btn_password_pwd)
    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        super.onCreate(savedInstanceState);

        // A caller that passes no mode gets MODE_RESET_PWD.
        mode = getIntent().getIntExtra("ACTIVITY_MODE", MODE_RESET_PWD);
        setTitle(R.string.title_activity_password);

        initListeners();
    }

    private void initListeners() {
        confirmButton.setOnClickListener(new PasswordSubmitClickListener(this));
    }

    /**
     * 校验密码，将其返回给调用页并关闭当前页
     */
    final void submit() {
        // The format rule is applied only to the first entry, and the second must then equal it
        // exactly, so "abc123" against "abc124" passes the format check and fails the match check.
        final String pwd1 = firstPwdEdit.getText().toString();
        final String pwd2 = againPwdEdit.getText().toString();

        if (!FormatValidator.isValidPassword(pwd1)) {
            Toast.makeText(this.context, R.string.error_pwd_format, Toast.LENGTH_SHORT).show();
            return;
        } else if (!pwd1.equals(pwd2)) {
            Toast.makeText(this.context, R.string.error_pwd_mismatch, Toast.LENGTH_SHORT).show();
            return;
        }

        // The intent only carries the result back, and the caller reads "pwd" from it in
        // onActivityResult.
        Intent intent = new Intent();
        intent.putExtra("pwd", pwd2);
        setResult(RESULT_OK, intent);
        finish();
    }
}
