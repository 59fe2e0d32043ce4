/*
 * Activity-bound task that fetches the pay balance for the first string argument and, on an ok
 * reply, stores monthly status, new-user status, their times and the bean voucher balance in
 * preferences, then rebuilds the find fragment's entries. A TOKEN_INVALID code instead goes to the
 * session's invalid-token handling. The fetch runs in runInBackground and the rest in
 * onPostExecute.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.app.Activity;

import com.sollalix.zhuishushenqi.task.ActivityTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.io.IOException;

final class PayBalanceTask extends ActivityTask
{
  private HomeFindFragment fragment;

  public PayBalanceTask(HomeFindFragment paramHomeFindFragment, Activity paramActivity)
  {
    super(paramActivity);
    this.fragment = paramHomeFindFragment;
  }

  private static PayBalance fetchPayBalance(String[] paramArrayOfString)
  {
    PayBalance localPayBalance = null;
    try
    {
      ApiClient.init();
      // Only the first argument is read; an empty array throws an index exception, which is not
      // caught since only IOException is.
      localPayBalance = ApiClient.getInstance().getPayBalance(paramArrayOfString[0], false);
      return localPayBalance;
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return localPayBalance;
  }

  @Override
  public final Object runInBackground(Object[] paramArrayOfObject)
  {
    return fetchPayBalance((String[])paramArrayOfObject);
  }

  @Override
  public final void onPostExecute(Object paramObject)
  {
    PayBalance localPayBalance = (PayBalance)paramObject;
    // A null result from a failed fetch leaves preferences and views untouched.
    if (localPayBalance != null)
    {
      if (localPayBalance.isOk())
      {
        com.arcsoft.hpay100.util.PreferenceUtil.putBoolean(getActivity(), "user_account_monthly", localPayBalance.isMonthly());
        com.arcsoft.hpay100.util.PreferenceUtil.putLong(getActivity(), "user_account_monthly_time", localPayBalance.getMonthly());
        com.arcsoft.hpay100.util.PreferenceUtil.putBoolean(getActivity(), "is_new_user", localPayBalance.isNewUser());
        com.arcsoft.hpay100.util.PreferenceUtil.putLong(getActivity(), "new_user_overtime", localPayBalance.getTime());
        com.arcsoft.hpay100.util.PreferenceUtil.putInt(getActivity(), "user_bean_balance", localPayBalance.getBeanVoucherBalance());
        // Without a container, only the preferences are updated.
        if (this.fragment.container != null)
        {
          // Existing entries are removed before addEntries so the rebuilt list does not sit beside
          // the old one.
          this.fragment.container.removeAllViews();
          Activity localActivity = getActivity();
          this.fragment.addEntries(localActivity);
        }
      }
      else if (("TOKEN_INVALID".equals(localPayBalance.getCode())) && (getActivity() != null))
      {
        UserSession.onTokenInvalid(getActivity());
      }
    }
  }
}
