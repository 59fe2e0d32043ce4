/*
 * Single entry point the web page calls through the JavascriptInterface. jsCall picks a
 * SpeakerSetting method by the tag string and returns that method's string to JavaScript. Most
 * handlers get only data; extra is passed only for tag_pay, and reserved is never read.
 */
package com.sollalix.zhuishushenqi.util.xunfeiutil;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;

final class JsBridge
{
  private SpeakerSetting setting;

  JsBridge(SpeakerSetting paramSpeakerSetting)
  {
    this.setting = paramSpeakerSetting;
  }

  /**
   * WebView runs JavascriptInterface methods on its own background thread, not the UI thread;
   * synchronized makes calls from the page run one at a time.
   */
  @JavascriptInterface
  @SuppressLint({"NewApi"})
  public final synchronized String jsCall(String tag, String data, String extra, String reserved)
  {
    String str = null;
    switch (tag)
    {
    // An unknown tag returns null. So do tag_back, tag_reload and tag_free_trial, whose methods
    // give no result.
    default:
      break;
    case "tag_get_user":
      str = this.setting.buildRequestParams();
      break;
    case "tag_get_data":
      str = this.setting.getLocalSetting(data);
      break;
    case "tag_put_data":
      str = this.setting.saveSpeakerPreference(data);
      break;
    case "tag_download":
      str = this.setting.selectEngineResult(data);
      break;
    case "tag_pause_download":
      str = this.setting.pauseDownload(data);
      break;
    case "tag_resume_download":
      str = this.setting.resumeDownload(data);
      break;
    case "tag_remove":
      str = this.setting.deleteSpeaker(data);
      break;
    case "tag_back":
      this.setting.goBack();
      break;
    case "tag_reload":
      this.setting.reloadPage();
      break;
    case "tag_pay":
      str = this.setting.startPay(data, extra);
      break;
    case "tag_free_trial":
      this.setting.claimTrial(data);
      break;
    }
    return str;
  }
}
