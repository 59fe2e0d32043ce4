package com.sollalix.zhuishushenqi.ui.home;

import android.content.Context;

import com.arcsoft.hpay100.b.c;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.UserInfo;

import java.io.IOException;

/**
 * Fetches user info in the background and passes the avatar URL at scale 2 to c.g.
 */
final class UserInfoTask extends BaseAsyncTask
{
  private HomeActivity activity;

  public UserInfoTask(HomeActivity paramHomeActivity, Context paramContext)
  {
    // The context goes to the base task; the activity is kept for the URL hand-off.
    super(paramContext);
    this.activity = paramHomeActivity;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    String[] arrayOfString = (String[])paramArrayOfObject;
    UserInfo localUserInfo = null;
    try
    {
      ApiClient localApiClient = this.activity.apiClient;
      localUserInfo = ApiClient.getInstance().getUserInfo(arrayOfString[0]);
      return localUserInfo;
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return localUserInfo;
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    UserInfo localUserInfo = (UserInfo)paramObject;
    super.onPostExecute(localUserInfo);
    // A null result, as after an IOException, leaves the stored value untouched.
    if (localUserInfo != null)
    {
      String str = localUserInfo.getScaleAvatar(2);
      c.g(this.activity, "user_hear_icon_url", str);
    }
  }
}
