/*
 * Runs in the background and asks the API to delete the speaker identified by the setting's payId,
 * sending the current account's token. The DeleteResult, or null, is the task's result.
 */
package com.sollalix.zhuishushenqi.util.xunfeiutil;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.util.UserSession;

final class DeleteSpeakerTask extends BaseAsyncTask
{
  private SpeakerSetting setting;

  private DeleteSpeakerTask(SpeakerSetting paramSpeakerSetting)
  {
    this.setting = paramSpeakerSetting;
  }

  /**
   * The byte argument is ignored; it only gives this constructor a signature that differs from the
   * private one it forwards to.
   */
  DeleteSpeakerTask(SpeakerSetting paramSpeakerSetting, byte paramByte)
  {
    this(paramSpeakerSetting);
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return deleteSpeaker();
  }

  private DeleteResult deleteSpeaker()
  {
    DeleteResult localDeleteResult = null;
    try
    {
      ApiClient.getInstance();
      localDeleteResult = ApiClient.getApi().deleteXunFeiSpeaker(this.setting.payId, UserSession.getAccount().getToken());
      return localDeleteResult;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localDeleteResult;
  }
}
