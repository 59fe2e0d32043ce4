/*
 * Routes the back key on the month web page through the WebView's history, stepping back one page
 * while any history remains.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
    private OpenMonthWebActivity activity;

    BackKeyListener(OpenMonthWebActivity openMonthWebActivity) {
        this.activity = openMonthWebActivity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Returning false when there is no web history lets default back handling run.
        if (keyCode != KeyEvent.KEYCODE_BACK || !this.activity.webView.canGoBack()) {
            return false;
        }
        // Only the down event navigates, yet the up event also returns true, so one press steps
        // back exactly one page.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            this.activity.webView.goBack();
        }
        return true;
    }
}
