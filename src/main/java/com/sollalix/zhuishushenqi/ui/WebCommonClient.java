/*
 * Web client for WebCommonActivity: every link loads in the same WebView, and the activity's
 * progressBar is visible from a page's start until it finishes.
 */
package com.sollalix.zhuishushenqi.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the common page and shows its progress bar while a page loads.
 */
final class WebCommonClient extends WebViewClient {
    private WebCommonActivity activity;

    WebCommonClient(WebCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps navigation inside this view rather than
        // passing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
