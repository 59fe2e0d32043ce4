/*
 * Toggles the convert screen's enter button as the user types: any non-empty input shows the
 * user_convert_uninput image and makes the button clickable, and clearing the field restores
 * user_convert_input and blocks clicks.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.ui.UserConvertActivity;

public final class PayAccountTextWatcher implements TextWatcher {
    private UserConvertActivity activity;

    public PayAccountTextWatcher(UserConvertActivity payAccountActivity) {
        this.activity = payAccountActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Only the current length matters, so pasting or deleting several characters at once is
        // handled the same as typing one.
        if (charSequence.length() > 0) {
            this.activity.enterButton.setImageResource(
                    R.drawable.user_convert_uninput);
            this.activity.enterButton.setClickable(true);
            return;
        }
        this.activity.enterButton.setImageResource(
                R.drawable.user_convert_input);
        this.activity.enterButton.setClickable(false);
    }
}
