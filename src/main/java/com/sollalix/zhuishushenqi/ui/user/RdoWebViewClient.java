/*
 * Lets UserSession.handleUrl claim links before the WebView loads them, and shows the activity's
 * loading indicator from the start of each page until it finishes.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sollalix.zhuishushenqi.util.UserSession;

final class RdoWebViewClient extends WebViewClient
{
  private RdoWebViewActivity activity;
  
  RdoWebViewClient(RdoWebViewActivity rdoWebViewActivity)
  {
    activity = rdoWebViewActivity;
  }

public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // When handleUrl returns true, the WebView does not load the URL; otherwise the default
    // WebViewClient handling decides.
    if (UserSession.handleUrl(activity, url)) {
      return true;
    }
    return super.shouldOverrideUrlLoading(view, url);
  }
  
  public final void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    RdoWebViewActivity.showLoading(activity);
  }
  
  public final void onPageFinished(WebView view, String url)
  {
    RdoWebViewActivity.hideLoading(activity);
  }
}
