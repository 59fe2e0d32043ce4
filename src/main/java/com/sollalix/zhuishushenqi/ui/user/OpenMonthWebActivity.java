/*
 * Hosts a titled web page in a WebView. onCreate sets the action-bar title from the intent,
 * enables JavaScript, DOM storage and the app cache, and attaches chrome, page and key handlers.
 * It then exposes a JsBridge to page scripts before loading the URL from the intent. The static
 * helpers show or hide the loading view for a given activity.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.JsBridge;

public class OpenMonthWebActivity extends BaseActivity
  implements View.OnClickListener
{
  static final String TAG = OpenMonthWebActivity.class.getSimpleName();

  WebView webView;
  View loadingView;

  /** The titled web page with the JS bridge, as the app opens its H5 pages. */
  public static Intent createIntent(Context context, String title, String url)
  {
    return new Intent(context, OpenMonthWebActivity.class).putExtra("extra_title", title).putExtra("extra_url", url);
  }

  static void showLoading(OpenMonthWebActivity activity)
  {
    // Visibility 0 is View.VISIBLE and 8 is View.GONE.
    activity.loadingView.setVisibility(0);
  }

  static void hideLoading(OpenMonthWebActivity activity)
  {
    activity.loadingView.setVisibility(8);
  }

  @Override
  @SuppressLint({"JavascriptInterface"})
  @TargetApi(9)
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.webview);
    setActionBarTitle(getIntent().getStringExtra("extra_title"));

    this.webView = ((WebView)findViewById(R.id.wv_web_page));
    this.loadingView = findViewById(R.id.pb_loading);

    this.webView.setVerticalScrollBarEnabled(true);
    WebSettings localWebSettings = this.webView.getSettings();
    localWebSettings.setJavaScriptEnabled(true);
    localWebSettings.setDomStorageEnabled(true);
    localWebSettings.setAppCacheEnabled(true);

    this.webView.setWebChromeClient(new ConsoleLogChromeClient(this));

    this.webView.setWebViewClient(new WebPageClient(this));
    this.webView.setOnKeyListener(new BackKeyListener(this));
    // Scripts on the page reach the bridge under the global name ZssqAndroidApi.
    this.webView.addJavascriptInterface(new JsBridge(this, this.webView), "ZssqAndroidApi");

    String str = getIntent().getStringExtra("extra_url");

    // The URL is loaded last, after the clients and the bridge are in place, so they already apply
    // to the first page.
    this.webView.loadUrl(str);
  }

  @Override
  public void onClick(View paramView)
  {
  }
}
