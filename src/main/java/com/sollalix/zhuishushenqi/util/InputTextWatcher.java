package com.sollalix.zhuishushenqi.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

/**
 * Tells when the soft keyboard shows or hides: the window's visible height shrinks by more than
 * a quarter of the screen while it is up.
 */
public class InputTextWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View root;
    private SoftKeyboardListener listener;
    private boolean shown;

    public InputTextWatcher(EditText editText) {
        root = editText.getRootView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setListener(SoftKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int screenHeight = root.getResources().getDisplayMetrics().heightPixels;
        boolean nowShown = screenHeight - visible.bottom > screenHeight / 4;
        if (nowShown != shown && listener != null) {
            shown = nowShown;
            if (shown) {
                listener.onKeyboardShown();
            } else {
                listener.onKeyboardHidden();
            }
        }
    }
}
