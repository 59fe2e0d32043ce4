/*
 * Runnable that reports a finished download to onDownloadCompleted with code 0; the failure
 * notifier uses code 1 with the same handler.
 */
package com.sollalix.zhuishushenqi.util.xunfeiutil;

import org.json.JSONException;
import org.json.JSONObject;

final class DownloadSuccessNotifier
  implements Runnable
{
  private SpeakerSetting setting;
  private String json;

  DownloadSuccessNotifier(SpeakerSetting paramSpeakerSetting, String paramString)
  {
    this.setting = paramSpeakerSetting;
    this.json = paramString;
  }

  public final void run()
  {
    try
    {
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put("code", 0);
      // Invalid speaker JSON throws here and is caught below, so the page gets no completion call.
      localJSONObject.put("speaker", new JSONObject(this.json));
      this.setting.invokeJs("iflytek.jsHandler.onDownloadCompleted", localJSONObject.toString());
      return;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
