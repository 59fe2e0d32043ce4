/*
 * Hosts a web page. It loads the URL from the extra_url extra under the title from extra_title,
 * with JavaScript, DOM storage and app cache enabled. Chrome and view clients, a key listener and
 * a JavaScript bridge are attached before loading. showProgress and hideProgress toggle the
 * loading view's visibility.
 */
package com.sollalix.zhuishushenqi.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.spriteapp.fasterreader.R;

public class LuckyGameWebActivity extends BaseActivity
  implements View.OnClickListener
{
  static final String TAG = LuckyGameWebActivity.class.getSimpleName();
  /**
   * Assigned in onCreate, so showProgress and hideProgress must not run before it.
   */
  WebView webView;
  View loadingView;

  static void showProgress(LuckyGameWebActivity paramLuckyGameWebActivity)
  {
    paramLuckyGameWebActivity.loadingView.setVisibility(0);
  }

  static void hideProgress(LuckyGameWebActivity paramLuckyGameWebActivity)
  {
    paramLuckyGameWebActivity.loadingView.setVisibility(8);
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    }
  }

  @Override
  @SuppressLint("JavascriptInterface")
  @TargetApi(9)
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.webview);
    String str1 = getIntent().getStringExtra("extra_title");
    setActionBarTitle(str1);
    this.webView = ((WebView)findViewById(R.id.wv_web_page));
    this.loadingView = findViewById(R.id.pb_loading);
    this.webView.setVerticalScrollBarEnabled(true);
    WebSettings localWebSettings = this.webView.getSettings();
    localWebSettings.setJavaScriptEnabled(true);
    localWebSettings.setDomStorageEnabled(true);
    localWebSettings.setAppCacheEnabled(true);
    // Clients, key listener and bridge are all attached before loadUrl, so the first page load
    // already reports to them and can reach the bridge.
    this.webView.setWebChromeClient(new WebChromeClientImpl(this));
    this.webView.setWebViewClient(new WebViewClientImpl(this));
    this.webView.setOnKeyListener(new WebKeyListener(this));
    JsBridge localJsBridge = new JsBridge(this, this.webView);
    // Pages reach the bridge object through the global name ZssqAndroidApi in JavaScript.
    this.webView.addJavascriptInterface(localJsBridge, "ZssqAndroidApi");
    String str2 = getIntent().getStringExtra("extra_url");
    this.webView.loadUrl(str2);
  }
}
