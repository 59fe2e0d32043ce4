/*
 * Chrome client whose onJsAlert keeps WebChromeClient's default behaviour; the activity passed in
 * is not stored.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class H5JsAlertChromeClient extends WebChromeClient {
	
	H5JsAlertChromeClient(H5ActionbarWebViewActivity h5actionbarwebviewactivity) {
	}

	public final boolean onJsAlert(WebView webview, String s, String s1, JsResult jsresult) {
		return super.onJsAlert(webview, s, s1, jsresult);
	}
}
