/*
 * Sends downloads started inside the ad web view back to the owning activity, passing only the
 * URL. When the activity holds an advert, the advert download path is used; otherwise the plain
 * download path is used.
 */
package com.sollalix.zhuishushenqi.ui;

import android.webkit.DownloadListener;

final class AdWebViewDownloadListener
  implements DownloadListener
{
  private AdWebViewActivity activity;

  AdWebViewDownloadListener(AdWebViewActivity activity)
  {
    this.activity = activity;
  }

  public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength)
  {
    if (this.activity.advert != null)
    {
      this.activity.startAdvertDownload(url);
      return;
    }
    this.activity.startDownload(url);
  }
}
