/*
 * Runs the login screen and the forgot-password flow. On open it pre-fills the phone field from
 * the "FILE_USER" preferences. Login checks the phone locally, shows a loading state and posts the
 * phone and password, with LoginResponseCallback handling the reply. Forgot-password chains two
 * screens by request code: ValidPhoneActivity in reset mode (110), then PasswordActivity (111),
 * whose returned password is posted to the reset endpoint. The title bar's right text opens
 * registration through RegisterClickListener.
 */
package com.teltalio.club.user.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.TitleBarHelper;
import com.teltalio.club.common.activity.BaseActivity;
import com.teltalio.club.setting.SettingLauncher;
import com.teltalio.club.util.FormatValidator;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * User login
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    /**
     * These injected views are null until ViewUtils.inject runs in onCreate.
     */
    @ViewInject(R.id.et_login_username)
    private EditText usernameEdit;
    @ViewInject(R.id.et_login_pwd)
    private EditText passwordEdit;

    @ViewInject(R.id.btn_login)
    private Button loginButton;

    @ViewInject(R.id.tv_forget)
    private TextView forgetView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applies the @ContentView layout and fills the @ViewInject fields, so it runs before
        // anything reads a view field.
        ViewUtils.inject(this);
        super.onCreate(savedInstanceState);

        initTitle();
        // pre-input phone number
        SharedPreferences preferences = this.context.getSharedPreferences("FILE_USER", MODE_PRIVATE);
        // Falls back to an empty string when no phone has been saved, which leaves the field
        // blank.
        usernameEdit.setText(preferences.getString("USER_PHONE", ""));
    }

    private void initTitle() {
        setTitle(R.string.title_activity_login);
        TitleBarHelper titleBar = getTitleBar();
        titleBar.setRightText(getResources().getText(R.string.login_reg));
        // The listener is handed this activity and starts registration from the title bar's right
        // text.
        titleBar.setRightTextClickListener(new RegisterClickListener(this));
    }

    @OnClick(R.id.btn_login)
    public void onClickLogin(View view) {
        // Only the phone is checked here; the password is sent exactly as typed.
        final String phone = usernameEdit.getText().toString();
        final String pwd = passwordEdit.getText().toString();

        // Empty input is tested first, so it gets its own message instead of the format error.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this.context, R.string.error_phone_empty, Toast.LENGTH_SHORT).show();
            return;
        } else if (!FormatValidator.isValidPhone(phone)) {
            Toast.makeText(this.context, R.string.error_phone_format, Toast.LENGTH_SHORT).show();
            return;
        }

        // LoginResponseCallback also receives the phone so it can use it along with the reply.
        showLoading(false, null);
        ApiClient.request("https://www.server.example/user/login",
                ApiClient.newParams().put("phone", phone).put("pwd", pwd),
                new LoginResponseCallback(this, phone));
    }

    @OnClick(R.id.tv_forget)
    public void onClickForget(View view) {
        Intent intent = new Intent(this.context, ValidPhoneActivity.class);
        intent.putExtra("ACTIVITY_MODE", ValidPhoneActivity.MODE_RESET_PWD);
        // Request code 110 is matched in onActivityResult to continue the reset flow.
        this.startActivityForResult(intent, 110);
    }

    @OnClick(R.id.tv_login_police)
    public void onClickPolicy(View view) {
        SettingLauncher.openPolicy(this.context);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Phone verified: the next step asks for a new password in reset mode under request code
        // 111.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            //通过验证手机
            Intent intent = new Intent(this.context, PasswordActivity.class);
            intent.putExtra("ACTIVITY_MODE", PasswordActivity.MODE_RESET_PWD);
            this.startActivityForResult(intent, 111);
            return;
        }

        // data is the intent PasswordActivity returns, with the chosen password under "pwd".
        if (requestCode == 111 && resultCode == RESULT_OK) {
            //创建密码成功
            String password = data.getStringExtra("pwd");
            resetPassword(password);
        }
    }

    /**
     * Reset the password
     */
    private void resetPassword(String password) {
        // The request carries only the new password, and ResetPasswordResponseCallback handles the
        // reply.
        ApiClient.request("https://www.server.example/user/resetpwd",
                new ApiClient.RequestParams().put("pwd", password),
                new ResetPasswordResponseCallback(this));
    }
}
