/*
 * Shows the add-answer activity's bookContainer while the soft keyboard is open and hides it with
 * GONE, which frees its layout space, when the keyboard closes. Each change is logged under a
 * fixed tag.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.util.LogUtils;
import com.sollalix.zhuishushenqi.util.SoftKeyboardListener;

final class KeyboardListener implements SoftKeyboardListener {
    private AddAnswerActivity activity;

    KeyboardListener(AddAnswerActivity paramAddAnswerActivity) {
        activity = paramAddAnswerActivity;
    }

    @Override
    public final void onKeyboardShown() {
        LogUtils.debug("Morgan", "软件盘打开");
        activity.bookContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onKeyboardHidden() {
        LogUtils.debug("Morgan", "软件盘关闭");
        activity.bookContainer.setVisibility(View.GONE);
    }
}
