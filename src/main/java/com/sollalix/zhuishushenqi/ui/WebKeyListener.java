/*
 * Key listener for LuckyGameWebActivity's WebView that turns Back into a step back through the web
 * history.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back steps through the lucky-game page's web history while there is any.
 */
final class WebKeyListener implements View.OnKeyListener {
    private LuckyGameWebActivity activity;

    WebKeyListener(LuckyGameWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Any other key, or Back with no history left, returns false, so the activity handles the
        // key as usual.
        if (keyCode != KeyEvent.KEYCODE_BACK || !activity.webView.canGoBack()) {
            return false;
        }
        // Only the down event steps back; the up event is still consumed, so one press moves back
        // once.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.webView.goBack();
        }
        return true;
    }
}
