package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A search field that tells its listener when the user edits the text; text the code sets with
 * setTextByCode is not reported.
 */
public class SearchEditText extends EditText implements TextWatcher {

    private FilterRequestCallback userInputListener;
    private boolean settingByCode;

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
    }

    public void setOnUserInputListener(FilterRequestCallback listener) {
        this.userInputListener = listener;
    }

    /** Sets the text and puts the cursor at its end, without telling the listener. */
    public void setTextByCode(String text) {
        settingByCode = true;
        setText(text);
        setSelection(length());
        settingByCode = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!settingByCode && userInputListener != null) {
            userInputListener.onRefresh();
        }
    }
}
