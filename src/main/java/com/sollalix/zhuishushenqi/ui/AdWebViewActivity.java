/*
 * Loads the page from the intent's extra_url in a WebView with JavaScript on, and titles the
 * action bar from extra_title. createIntent builds that intent with both extras. Offered files are
 * handed to the system DownloadManager through startDownload, which names each file after the
 * URL's last path segment.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.Advert;

/**
 * A titled web page (an advert's or a rules page); files the page offers are downloaded.
 */
public class AdWebViewActivity extends BaseActivity {
    Advert advert;

    public static Intent createIntent(Context context, String title, String url) {
        return new Intent(context, AdWebViewActivity.class).putExtra("extra_title", title).putExtra("extra_url", url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        setActionBarTitle(getIntent().getStringExtra("extra_title"));
        WebView webView = (WebView) findViewById(R.id.wv_web_page);
        findViewById(R.id.pb_loading).setVisibility(View.GONE);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(new AdWebViewDownloadListener(this));
        webView.loadUrl(getIntent().getStringExtra("extra_url"));
    }

    /** An advert's file: its download is the same plain download. */
    void startAdvertDownload(String url) {
        startDownload(url);
    }

    void startDownload(String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        String name = Uri.parse(url).getLastPathSegment();
        // A URL without a path has no last segment; guessFileName then derives a name from the URL
        // alone.
        if (name == null) {
            name = URLUtil.guessFileName(url, null, null);
        }
        // Saved in the public Downloads directory under that name; enqueue returns at once while
        // the system downloads.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
