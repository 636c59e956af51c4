/*
 * Verifies a phone number by SMS code in one of three modes: password reset, registration or
 * changing the phone. Tapping the code link checks the number and posts it with a mode-specific
 * type to the code endpoint, and SendValidCodeResponseCallback handles the reply. The next button
 * goes through ValidPhoneSubmitClickListener to verifyCode. verifyCode posts the entered code to
 * the change-phone endpoint in change mode, or to the verify endpoint otherwise.
 * ValidPhoneResponseCallback handles that reply. Login and registration open this screen under
 * request code 110 and continue when it returns RESULT_OK.
 */
package com.teltalio.club.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.teltalio.club.R;
import com.teltalio.club.api.ApiClient;
import com.teltalio.club.common.activity.BaseActivity;
import com.teltalio.club.util.FormatValidator;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * Valid the phone number
 */
@ContentView(R.layout.activity_valid_phone)
public class ValidPhoneActivity extends BaseActivity {

    /**
     * 60 * 1000 = 60000 milliseconds, one minute.
     */
    private static final int CODE_INTERVAL_MS = 60 * 1000;

    public static final int
            MODE_RESET_PWD = 1,
            MODE_REGISTER = 2,
            MODE_CHANGE_PHONE = 3;

    int mode;

    @ViewInject(R.id.et_valid_phone)
    private EditText phoneEdit;

    /**
     * Holds the trimmed number from the last code request; verifyCode itself sends only the code.
     */
    String phone;

    @ViewInject(R.id.et_valid_code)
    private EditText codeEdit;
    @ViewInject(R.id.tv_valid_code)
    TextView sendCodeView;

    @ViewInject(R.id.btn_valid_code)
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        super.onCreate(savedInstanceState);

        // A caller that passes no mode gets password reset.
        this.mode = getIntent().getIntExtra("ACTIVITY_MODE", MODE_RESET_PWD);

        initTitle();
        initListeners();
    }

    @OnClick(R.id.tv_valid_code)
    public void onClickGetCode(View view) {
        // Surrounding spaces are trimmed before checking, so " 1380 " is tested as "1380".
        phone = phoneEdit.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this.context, R.string.error_phone_empty, Toast.LENGTH_SHORT).show();
            return;
        } else if (!FormatValidator.isValidPhone(phone)) {
            Toast.makeText(this.context, R.string.error_phone_format, Toast.LENGTH_SHORT).show();
            return;
        }

        // request valid code
        ApiClient.RequestParams params = new ApiClient.RequestParams().put("phone", phone);
        // Each mode adds its own type value; any other mode value sends the phone with no type.
        if (mode == MODE_REGISTER) {
            params.put("type", "REGISTER");
        } else if (mode == MODE_RESET_PWD) {
            params.put("type", "RESETPWD");
        } else if (mode == MODE_CHANGE_PHONE) {
            params.put("type", "CHANGEPHONE");
        }

        ApiClient.request("http://www.server.example/user/checkcode", params, new SendValidCodeResponseCallback(this));
    }

    private void initTitle() {
        // The default button text is set first, so only change-phone mode needs to replace it with
        // "done".
        nextButton.setText(getResources().getText(R.string.common_nextstep));
        if (mode == MODE_RESET_PWD) {
            setTitle(R.string.title_activity_valid_phone_forget);
        } else if (mode == MODE_REGISTER) {
            setTitle(R.string.title_activity_valid_phone_register);
        } else if (mode == MODE_CHANGE_PHONE) {
            setTitle(R.string.title_activity_valid_phone_newphone);
            nextButton.setText(getResources().getText(R.string.common_done));
        }
    }

    private void initListeners() {
        nextButton.setOnClickListener(new ValidPhoneSubmitClickListener(this));
    }

    final void verifyCode() {
        String code = codeEdit.getText().toString();
        // Only emptiness is checked locally, and the server judges whether the code is right.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(context, R.string.error_checkcode_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        // Change-phone mode finishes the change in this request, and the other modes only verify
        // the code. Both send just "code".
        String url = mode == MODE_CHANGE_PHONE ? "http://www.server.example/user/changephone"
                : "http://www.server.example/user/verifycode";

        ApiClient.request(url, new ApiClient.RequestParams().put("code", code),
                new ValidPhoneResponseCallback(this));
    }
}
