/*
 * Runnable that reports download progress to the page's onDownloadProgress handler as an object
 * holding the progress and the speaker.
 */
package com.sollalix.zhuishushenqi.util.xunfeiutil;

import org.json.JSONException;
import org.json.JSONObject;

final class DownloadProgressNotifier
  implements Runnable
{
  private SpeakerSetting setting;
  private int progress;
  private String speakerJson;

  DownloadProgressNotifier(SpeakerSetting paramSpeakerSetting, int paramInt, String paramString)
  {
    this.setting = paramSpeakerSetting;
    this.progress = paramInt;
    this.speakerJson = paramString;
  }

  public final void run()
  {
    try
    {
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put("progress", this.progress);
      // The speaker string is parsed into an object; if it is not valid JSON, the exception is
      // caught and this update is not sent at all.
      localJSONObject.put("speaker", new JSONObject(this.speakerJson));
      this.setting.invokeJs("iflytek.jsHandler.onDownloadProgress", localJSONObject.toString());
      return;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
