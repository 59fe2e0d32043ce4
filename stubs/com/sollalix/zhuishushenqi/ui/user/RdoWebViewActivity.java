// Stand-in for the carrier (RDO) web-payment page: shows the page given as extra "url" with its
// loading indicator; links the app takes (UserSession.handleUrl) leave the page, and back steps
// through the page history. No carrier can be reached here.
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

public class RdoWebViewActivity extends BaseActivity {
    WebView webView;
    private ProgressBar loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("话费支付");
        FrameLayout root = new FrameLayout(this);
        webView = new WebView(this);
        loadingView = new ProgressBar(this);
        root.addView(webView);
        root.addView(loadingView, new FrameLayout.LayoutParams(-2, -2, android.view.Gravity.CENTER));
        setContentView(root);
        webView.setWebViewClient(new RdoWebViewClient(this));
        webView.setOnKeyListener(new RdoWebViewKeyListener(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    static void showLoading(RdoWebViewActivity activity) {
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    static void hideLoading(RdoWebViewActivity activity) {
        activity.loadingView.setVisibility(View.GONE);
    }
}
