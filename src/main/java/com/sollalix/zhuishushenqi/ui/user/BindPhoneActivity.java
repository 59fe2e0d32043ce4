/*
 * Lets the user enter a phone number and a verification code to bind that phone. One click handler
 * serves both buttons, and the phone number is validated first for either. The get-code button
 * sends a code through VerifyCodeHelper, whose countdown reaches updateCountdown to relabel and
 * disable the button. The bind button starts BindPhoneTask with the session token, the phone and
 * the trimmed code.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.sollalix.zhuishushenqi.util.VerifyCodeHelper;
import com.sollalix.zhuishushenqi.util.VerifyCodeListener;

/** Binding a phone to the account: opened from the welfare task 绑定手机. The code comes as at sign-in. */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, VerifyCodeListener {

    private EditText phoneEdit;
    private EditText codeEdit;
    private Button getCodeButton;
    private VerifyCodeHelper codeSender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        setActionBarTitle("绑定手机");
        // The activity is passed for both arguments; it implements VerifyCodeListener, whose
        // updateCountdown drives the get-code button.
        codeSender = new VerifyCodeHelper(this, this);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        codeEdit = (EditText) findViewById(R.id.edit_code);
        getCodeButton = (Button) findViewById(R.id.btn_get_code);
        getCodeButton.setOnClickListener(this);
        findViewById(R.id.btn_bind_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String phone = phoneEdit.getText().toString().trim();
        if (!VerifyCodeHelper.isValidPhone(phone)) {
            ToastUtil.show(this, "请输入合法的手机号！");
        } else if (view.getId() == R.id.btn_get_code) {
            // Focus moves to the code field so the user can type the code when it arrives.
            codeEdit.requestFocus();
            codeSender.sendCode(phone);
        } else if (codeEdit.getText().toString().trim().isEmpty()) {
            ToastUtil.show(this, "请输入验证码");
        } else {
            new BindPhoneTask(this).start(UserSession.getToken(), phone, codeEdit.getText().toString().trim());
        }
    }

    @Override
    public void onSocialAuthResult(String platform, String result) {
    }

    @Override
    public void updateCountdown(int seconds) {
        // While seconds is above 0, for example 42, the button reads "42" and stays disabled. At 0
        // or below it gets its normal label back and can be clicked again.
        getCodeButton.setText(seconds > 0 ? String.valueOf(seconds) : getString(R.string.login_get_code));
        getCodeButton.setEnabled(seconds <= 0);
    }
}
