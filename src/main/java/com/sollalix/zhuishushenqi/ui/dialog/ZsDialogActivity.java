package com.sollalix.zhuishushenqi.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.spriteapp.fasterreader.R;

/**
 * The sign-in prompt shown once before the sign-in screen (AuthLoginActivity.start): sign in now
 * opens the sign-in screen, otherwise the prompt just closes.
 */
public class ZsDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle(R.string.login_dialog_title)
                .setMessage(R.string.login_dialog_message)
                .setPositiveButton(R.string.login_dialog_ok, (dialog, which) -> AuthLoginActivity.start(this))
                .setNegativeButton(R.string.login_dialog_cancel, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
