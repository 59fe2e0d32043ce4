/*
 * Generic in-app web page. It reads a title and a URL from the intent, sets up the WebView with
 * JavaScript enabled and file access disabled, and loads the URL through WebCommonClient. The
 * WebView is destroyed along with the activity.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.spriteapp.fasterreader.R;

public class WebCommonActivity extends BaseActivity {
    ProgressBar progressBar;
    private String url;
    private WebView webView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ll_layout_web_common);
        // A missing title extra leaves the action bar title empty.
        setActionBarTitle(getIntent().getStringExtra("migu") != null ? getIntent().getStringExtra("migu") : "");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // String concatenation turns any value into text, so a missing url key becomes the
            // text "null"; without extras, url stays null.
            this.url = bundle.get("url") + "";
        }
        this.progressBar = (ProgressBar) findViewById(R.id.pb_loading_common);
        this.webView = (WebView) findViewById(R.id.web_view_common);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        this.webView.setWebViewClient(new WebCommonClient(this));
        this.webView.loadUrl(this.url);
    }

    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed here so its resources are released when the activity ends.
        this.webView.destroy();
    }
}
