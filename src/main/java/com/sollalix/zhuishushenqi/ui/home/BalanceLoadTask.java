/*
 * Fetches the pay balance on a background thread and fills the fragment's coin, voucher and bean
 * text views with it. The caller passes string arguments to execute; runInBackground hands them to
 * fetchBalance, and onPostExecute consumes the returned PayBalance. On success the coin and
 * voucher balances are also written to preferences.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.app.Activity;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.task.ActivityTask;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;

final class BalanceLoadTask extends ActivityTask
{
  private HomeUserInfoFragment fragment;

  public BalanceLoadTask(HomeUserInfoFragment paramHomeUserInfoFragment, Activity paramActivity)
  {
    super(paramActivity);
    this.fragment = paramHomeUserInfoFragment;
  }

  /**
   * Only element 0 of the arguments is read, and it goes to getPayBalance with false as the second
   * argument; an IOException is logged and turned into null, so onPostExecute skips the update.
   */
  private static PayBalance fetchBalance(String[] paramArrayOfString)
  {
    PayBalance localPayBalance;
    try
    {
      ApiClient.getInstance();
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
      try
      {
        if (localPayBalance.isOk())
        {
          // If any of the three views is null, nothing is shown and nothing is written to
          // preferences.
          if ((this.fragment.mUserCoin == null) || (this.fragment.mUserVoucher == null) || (this.fragment.mUserBean == null))
            return;
          // Appending to an empty StringBuilder turns the int balance into text, so a balance of
          // 120 is shown as "120".
          this.fragment.mUserCoin.setText(new StringBuilder().append(localPayBalance.getBalance()).toString());
          this.fragment.mUserVoucher.setText(new StringBuilder().append(localPayBalance.getVoucherBalance()).toString());
          this.fragment.mUserBean.setText(new StringBuilder().append(localPayBalance.getBeanVoucherBalance()).toString());
          com.arcsoft.hpay100.util.PreferenceUtil.putInt(this.fragment.activity, "user_corn_balance", localPayBalance.getBalance());
          com.arcsoft.hpay100.util.PreferenceUtil.putInt(this.fragment.activity, "user_voucher_balance", localPayBalance.getVoucherBalance());
          return;
        }
        // A failed response with the code TOKEN_INVALID shows a toast; any other failure code is
        // ignored without feedback.
        if ("TOKEN_INVALID".equals(localPayBalance.getCode()))
        {
          ToastUtil.show(this.fragment.activity, "帐号无效或过期，请退出登录后重试");
          return;
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }
}
