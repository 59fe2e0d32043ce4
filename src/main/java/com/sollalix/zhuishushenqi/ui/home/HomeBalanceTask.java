/*
 * Fetches the pay balance in the background for HomeActivity and, on success, writes it to
 * preferences without touching any view. It stores the monthly flag and time, the new-user flag
 * and time, and the bean balance. A TOKEN_INVALID response shows a toast instead.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.app.Activity;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.task.ActivityTask;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;

final class HomeBalanceTask extends ActivityTask
{
  private HomeActivity activity;

  public HomeBalanceTask(HomeActivity paramHomeActivity, Activity paramActivity)
  {
    super(paramActivity);
    this.activity = paramHomeActivity;
  }

  /**
   * Only element 0 of the arguments is read, and it goes to getPayBalance with false; an
   * IOException is logged and yields null, which onPostExecute ignores.
   */
  private PayBalance fetchBalance(String[] paramArrayOfString)
  {
    PayBalance localPayBalance;
    try
    {
      ApiClient localApiClient = this.activity.apiClient;
      localPayBalance = ApiClient.getApi().getPayBalance(paramArrayOfString[0], false);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      localPayBalance = null;
    }
    return localPayBalance;
  }

  @Override
  public final Object runInBackground(Object[] paramArrayOfObject)
  {
    return fetchBalance((String[])paramArrayOfObject);
  }

  @Override
  public final void onPostExecute(Object paramObject)
  {
    PayBalance localPayBalance = (PayBalance)paramObject;
    if (localPayBalance != null)
    {
      // Each value is stored under its own key, using the type its getter returns, so getMonthly
      // and getTime are stored as longs.
      if (localPayBalance.isOk())
      {
        com.arcsoft.hpay100.util.PreferenceUtil.putBoolean(this.activity, "user_account_monthly", localPayBalance.isMonthly());
        com.arcsoft.hpay100.util.PreferenceUtil.putLong(this.activity, "user_account_monthly_time", localPayBalance.getMonthly());
        com.arcsoft.hpay100.util.PreferenceUtil.putBoolean(this.activity, "is_new_user", localPayBalance.isNewUser());
        com.arcsoft.hpay100.util.PreferenceUtil.putLong(this.activity, "new_user_overtime", localPayBalance.getTime());
        com.arcsoft.hpay100.util.PreferenceUtil.putInt(this.activity, "user_bean_balance", localPayBalance.getBeanVoucherBalance());
        return;
      }
      // Any other failure code is dropped without feedback.
      if ("TOKEN_INVALID".equals(localPayBalance.getCode()))
        ToastUtil.show(this.activity, "帐号无效或过期，请退出登录后重试");
    }
  }
}
