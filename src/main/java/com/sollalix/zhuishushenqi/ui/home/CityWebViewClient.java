/*
 * Web view client for a city page fragment that ties page loading to the fragment's loading
 * indicator and empty view, and passes each link to the fragment's URL handler. A load start shows
 * loading and hides the empty view, a finish hides loading, and an error shows the empty view,
 * which stays until the next load starts.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CityWebViewClient extends WebViewClient
{
  private HomeCityPageFragment fragment;

  CityWebViewClient(HomeCityPageFragment paramHomeCityPageFragment)
  {
    this.fragment = paramHomeCityPageFragment;
  }

  @Override
  public final void doUpdateVisitedHistory(WebView paramWebView, String paramString, boolean paramBoolean)
  {
  }

  @Override
  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    HomeCityPageFragment.hideLoading(this.fragment);
  }

  @Override
  public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    HomeCityPageFragment.showLoading(this.fragment);
    // 8 is View.GONE; hiding here clears an empty view left visible by an earlier failed load.
    this.fragment.emptyView.setVisibility(8);
  }

  @Override
  public final void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
  {
    this.fragment.emptyView.setVisibility(0);
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    HomeCityPageFragment.handleUrlAction(this.fragment, paramString);
    // The URL handler runs first; the base implementation returns false, so the web view still
    // loads the URL itself.
    return super.shouldOverrideUrlLoading(paramWebView, paramString);
  }
}
