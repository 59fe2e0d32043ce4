/*
 * Collects the phone number for an SMS charge. The price from extra "sms_charge_price" is shown,
 * and is 0 when the extra is absent. Edits of the number go through PhoneNumberTextWatcher, which
 * can call onPhoneNumberChanged and setSendEnabled. A tap on send returns the number without
 * spaces as result 11001 and closes the page.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.UserSession;

/**
 * Phone number entry for an SMS (carrier) charge of "sms_charge_price" yuan. Send answers
 * result 11001 with the number ("phone"); the caller then starts the SMS payment.
 */
public class SmsSendActivity extends BaseActivity implements View.OnClickListener {
    String[] phonePrefixes = {"", "+86"};
    private EditText phoneInput;
    private Button sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_send);
        setActionBarTitle("短信支付");
        ((TextView) findViewById(R.id.sms_price)).setText("短信支付" + UserSession.formatPrice(getIntent().getFloatExtra("sms_charge_price", 0f)) + "元");
        phoneInput = (EditText) findViewById(R.id.sms_phone);
        sendButton = (Button) findViewById(R.id.sms_send);
        phoneInput.addTextChangedListener(new PhoneNumberTextWatcher(this));
        sendButton.setOnClickListener(this);
        // Send starts disabled, so a typed number has to enable it through setSendEnabled(true).
        setSendEnabled(false);
    }

    final void onPhoneNumberChanged() {
        // Clears any error shown on the field as soon as the number changes.
        phoneInput.setError(null);
    }

    final void setSendEnabled(boolean enabled) {
        sendButton.setEnabled(enabled);
    }

    @Override
    public void onClick(View view) {
        // Spaces are removed, so "138 0000 0000" comes back as "13800000000"; the caller reads
        // extra "phone" from result 11001.
        setResult(11001, new Intent().putExtra("phone", phoneInput.getText().toString().replace(" ", "")));
        finish();
    }
}
