/*
 * The network call runs in doInBackground and the preference write in onPostExecute, linked only
 * by the returned UserInfo. An IOException yields null and skips the write.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.app.Activity;
import android.content.Context;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.UserInfo;

import java.io.IOException;

/**
 * Fetches user info in the background and keeps the avatar URL at scale 2 in the pref
 * "user_hear_icon_url".
 */
public final class UserInfoTask extends BaseAsyncTask
{
  private Activity activity;

  /**
   * The context argument is not stored; preferences are written through the activity.
   */
  public UserInfoTask(Activity paramActivity, Context paramContext)
  {
    this.activity = paramActivity;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    String[] arrayOfString = (String[])paramArrayOfObject;
    UserInfo localUserInfo = null;
    try
    {
      // Only IOException is caught; other failures propagate out of the background step.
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
    // Null means the fetch failed, so the previously stored URL is kept.
    if (localUserInfo != null)
    {
      String str = localUserInfo.getScaleAvatar(2);
      PreferenceUtil.putString(this.activity, "user_hear_icon_url", str);
    }
  }
}
