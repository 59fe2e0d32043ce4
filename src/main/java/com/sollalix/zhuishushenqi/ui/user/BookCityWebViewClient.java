package com.sollalix.zhuishushenqi.ui.user;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the activity's loading indicator when a page starts and hides it when the page finishes.
 */
final class BookCityWebViewClient extends WebViewClient {
	private BookCityWebActivity activity;

	BookCityWebViewClient(BookCityWebActivity activity) {
		this.activity = activity;
	}
	
	public final void doUpdateVisitedHistory(WebView webView, String s, boolean flag) {
	}

	public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
		BookCityWebActivity.showLoading(activity);
	}

	public final void onPageFinished(WebView webview, String s) {
		BookCityWebActivity.hideLoading(activity);
	}
}
