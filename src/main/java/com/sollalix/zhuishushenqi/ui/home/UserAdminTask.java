/*
 * Background task that fetches admin flags for the first string argument. On an ok reply, it
 * copies the block manager and book manager values into the current account and stores that
 * account back on the application.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.UserAdminRoot;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.io.IOException;

final class UserAdminTask extends BaseAsyncTask
{
  private HomeActivity activity;

  UserAdminTask(HomeActivity paramHomeActivity)
  {
    this.activity = paramHomeActivity;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    String[] arrayOfString = (String[])paramArrayOfObject;
    UserAdminRoot localUserAdminRoot = null;
    try
    {
      ApiClient localApiClient = this.activity.apiClient;
      // Only IOException is caught; an empty argument array throws.
      localUserAdminRoot = ApiClient.getInstance().getUserAdmin(arrayOfString[0]);
      return localUserAdminRoot;
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return localUserAdminRoot;
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    UserAdminRoot localUserAdminRoot = (UserAdminRoot)paramObject;
    super.onPostExecute(localUserAdminRoot);
    // A failed fetch or a reply that is not ok leaves the account unchanged.
    if ((localUserAdminRoot == null) || (!localUserAdminRoot.isOk()))
    {
      return;
    }
    // A null account or user would throw here; any exception is swallowed, so the update is
    // skipped.
    try
    {
      Account localAccount = UserSession.getAccount();
      localAccount.getUser().setBlockManager(localUserAdminRoot.getBlockManager());
      localAccount.getUser().setBookManager(localUserAdminRoot.getBookManager());
      // Writes the modified account back so the application holds the new flags.
      MyApplication.getInstance().setAccount(localAccount);
      return;
    }
    catch (Exception localException)
    {
    }
  }
}
