package com.sollalix.zhuishushenqi.util;

/** The soft keyboard came up or went away. */
public interface SoftKeyboardListener {

    void onKeyboardShown();

    void onKeyboardHidden();
}
