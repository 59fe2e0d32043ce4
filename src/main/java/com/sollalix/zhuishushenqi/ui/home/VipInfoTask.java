/*
 * Background task that fetches VIP info for the first string argument and stores its remaining
 * ad-free time in the remove_ad_duration preference. While that time is positive, it also posts an
 * account update event on the bus. Client init and the fetch run in the background, while storage
 * and the event happen in onPostExecute.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.AccountUpdateEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.UserVipInfo;

import java.io.IOException;

final class VipInfoTask extends BaseAsyncTask
{
  private HomeActivity activity;

  VipInfoTask(HomeActivity paramHomeActivity)
  {
    this.activity = paramHomeActivity;
  }

  private static UserVipInfo fetchVipInfo(String[] paramArrayOfString)
  {
    UserVipInfo localUserVipInfo = null;
    try
    {
      ApiClient.init();
      // Only the first argument is read; an IOException is printed and yields null, so nothing is
      // stored.
      localUserVipInfo = ApiClient.getInstance().getVipInfo(paramArrayOfString[0]);
      return localUserVipInfo;
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return localUserVipInfo;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return fetchVipInfo((String[])paramArrayOfObject);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    UserVipInfo localUserVipInfo = (UserVipInfo)paramObject;
    super.onPostExecute(localUserVipInfo);
    if (localUserVipInfo != null)
    {
      long l1 = localUserVipInfo.getDueInMs();
      // The due time is stored even when zero or negative, replacing an older positive value; for
      // example 0 writes 0 and posts no event.
      PreferenceUtil.putLong(this.activity, "remove_ad_duration", l1);
      long l2 = localUserVipInfo.getDueInMs();
      // an active ad-free period refreshes the account views
      if (l2 > 0L)
      {
        AccountUpdateEvent localAccountUpdateEvent = new AccountUpdateEvent();
        BusProvider.getInstance().post(localAccountUpdateEvent);
      }
    }
  }
}
