package com.sollalix.zhuishushenqi.ui.user;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the activity's loading indicator when a page starts and hides it when the page finishes;
 * the addresses the page loads are its requests to the app.
 */
final class BookCityWebViewClient extends WebViewClient {
	private H5ActionbarWebViewActivity activity;

	BookCityWebViewClient(H5ActionbarWebViewActivity activity) {
		this.activity = activity;
	}
	
	public final void doUpdateVisitedHistory(WebView webView, String s, boolean flag) {
	}

	public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
		activity.showLoading();
	}

	public final void onPageFinished(WebView webview, String s) {
		activity.hideLoading();
	}

	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		activity.handleJsCall(url);
		return super.shouldOverrideUrlLoading(webView, url);
	}
}
