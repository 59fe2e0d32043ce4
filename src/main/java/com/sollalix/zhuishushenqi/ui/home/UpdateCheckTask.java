/*
 * Background task that asks the API about an APK update using one string argument, then either
 * shows the update dialog or toasts the server's message.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.UpDateApkBean;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class UpdateCheckTask extends BaseAsyncTask
{
  private HomeActivity activity;

  UpdateCheckTask(HomeActivity paramHomeActivity)
  {
    this.activity = paramHomeActivity;
  }

  /**
   * Only element 0 of the arguments is read; any Exception is logged and turned into null, which
   * onPostExecute ignores.
   */
  private UpDateApkBean fetchUpdate(String[] paramArrayOfString)
  {
    UpDateApkBean localUpDateApkBean;
    try
    {
      ApiClient localApiClient = this.activity.apiClient;
      localUpDateApkBean = ApiClient.getApi().checkApkUpdate(paramArrayOfString[0]);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      localUpDateApkBean = null;
    }
    return localUpDateApkBean;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return fetchUpdate((String[])paramArrayOfObject);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    UpDateApkBean localUpDateApkBean = (UpDateApkBean)paramObject;
    // The base class's onPostExecute runs first, before any dialog or toast.
    super.onPostExecute(localUpDateApkBean);
    if (localUpDateApkBean != null)
    {
      // A successful response shows the update dialog; any other non-null response shows getMsg as
      // a toast.
      if (localUpDateApkBean.isOk())
      {
        DialogUtil.showUpdateDialog(this.activity);
        return;
      }
      ToastUtil.show(this.activity, localUpDateApkBean.getMsg());
    }
  }
}
