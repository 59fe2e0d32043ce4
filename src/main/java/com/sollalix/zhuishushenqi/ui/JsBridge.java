package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.webkit.WebView;

/**
 * The object the app's web pages see as "ZssqAndroidApi". The pages reach the app through the
 * addresses they load (see the pages' WebViewClients); the bridge itself offers no call yet.
 */
public class JsBridge {
    final Activity activity;
    final WebView webView;

    public JsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }
}
