/*
 * Drives the month web page's loading indicator from WebView navigation, showing it when a page
 * starts and hiding it when that page finishes.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient {
    private OpenMonthWebActivity activity;

    WebPageClient(OpenMonthWebActivity openMonthWebActivity) {
        this.activity = openMonthWebActivity;
    }

    /**
     * Left empty, so history updates trigger no action in the activity.
     */
    @Override
    public final void doUpdateVisitedHistory(WebView webView, String str, boolean z) {
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        OpenMonthWebActivity.hideLoading(activity);
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
    	OpenMonthWebActivity.showLoading(activity);
    }
}
