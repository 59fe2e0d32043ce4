/*
 * Web client for LuckyGameWebActivity that calls its static showProgress when a page starts and
 * hideProgress when it finishes. URL loading keeps the default behaviour because
 * shouldOverrideUrlLoading is not overridden.
 */
package com.sollalix.zhuishushenqi.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the lucky-game page's loading indicator while a page loads.
 */
final class WebViewClientImpl extends WebViewClient {
    private LuckyGameWebActivity activity;

    WebViewClientImpl(LuckyGameWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        LuckyGameWebActivity.showProgress(activity);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        LuckyGameWebActivity.hideProgress(activity);
    }
}
