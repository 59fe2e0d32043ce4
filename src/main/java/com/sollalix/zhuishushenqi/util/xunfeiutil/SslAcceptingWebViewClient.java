/*
 * WebViewClient that cancels any page load reporting an SSL error, so such a page never loads; the
 * SpeakerSetting argument is not stored.
 */
package com.sollalix.zhuishushenqi.util.xunfeiutil;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SslAcceptingWebViewClient extends WebViewClient
{
  SslAcceptingWebViewClient(SpeakerSetting paramSpeakerSetting)
  {
  }

  public final void onReceivedSslError(WebView paramWebView, SslErrorHandler paramSslErrorHandler, SslError paramSslError)
  {
    paramSslErrorHandler.cancel();
  }
}
