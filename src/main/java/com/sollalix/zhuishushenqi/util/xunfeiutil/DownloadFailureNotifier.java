/*
 * Runnable that tells the web page a speaker download failed, by calling onDownloadCompleted with
 * code 1 and the speaker.
 */
package com.sollalix.zhuishushenqi.util.xunfeiutil;

import org.json.JSONException;
import org.json.JSONObject;

final class DownloadFailureNotifier
  implements Runnable
{
  private SpeakerSetting setting;
  private String speakerJson;

  DownloadFailureNotifier(SpeakerSetting paramSpeakerSetting, String paramString)
  {
    this.setting = paramSpeakerSetting;
    this.speakerJson = paramString;
  }

  public final void run()
  {
    try
    {
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put("code", 1);
      // The speaker is put in as the raw string, not parsed as on success or progress, so the page
      // receives a quoted string and bad JSON cannot stop this call.
      localJSONObject.put("speaker", this.speakerJson);
      this.setting.invokeJs("iflytek.jsHandler.onDownloadCompleted", localJSONObject.toString());
      return;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
