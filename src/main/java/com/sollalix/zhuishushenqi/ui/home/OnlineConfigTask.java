/*
 * Background task that fetches the online config and, when the server marks it as an error, shows
 * the server's error text in a notice dialog on the activity. The fetch happens in doInBackground
 * and only the returned config reaches onPostExecute.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.SollalixOnlineConfig;

final class OnlineConfigTask extends BaseAsyncTask
{
  private HomeParentActivity activity;

  private OnlineConfigTask(HomeParentActivity paramHomeParentActivity)
  {
    this.activity = paramHomeParentActivity;
  }

  /**
   * Delegates to the private constructor; the byte parameter is ignored.
   */
  OnlineConfigTask(HomeParentActivity paramHomeParentActivity, byte paramByte)
  {
    this(paramHomeParentActivity);
  }

  private SollalixOnlineConfig fetchOnlineConfig()
  {
    SollalixOnlineConfig localSollalixOnlineConfig = null;
    try
    {
      localSollalixOnlineConfig = ApiClient.getInstance().getOnlineConfig();
      return localSollalixOnlineConfig;
    }
    catch (Exception localException)
    {
      // Any exception is printed and the method returns null, which onPostExecute treats as
      // nothing to report.
      localException.printStackTrace();
    }
    return localSollalixOnlineConfig;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return fetchOnlineConfig();
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    SollalixOnlineConfig localSollalixOnlineConfig = (SollalixOnlineConfig)paramObject;
    super.onPostExecute(localSollalixOnlineConfig);
    // A null config from a failed fetch, or one without a server error, ends here with no dialog.
    if ((localSollalixOnlineConfig == null) || (!localSollalixOnlineConfig.isServerError()))
    {
      return;
    }
    String str = localSollalixOnlineConfig.getServerError();
    HomeParentActivity.showNoticeDialog(this.activity, str);
  }
}
