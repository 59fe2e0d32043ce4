/*
 * Signs in on the server for a third-party account while ActivityTask shows the given message
 * resource. The resulting Account, or null after an IOException, goes to
 * AuthLoginActivity.onLoginResult together with the login-type index that indexOfPlatform returns
 * for the activity's current platformName.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.task.ActivityTask;

import java.io.IOException;

// Signs in on the server with a third-party platform's user id and token: {platformName, userId, token}.
final class PlatformLoginTask
  extends ActivityTask
{
  private final AuthLoginActivity loginActivity;

  PlatformLoginTask(AuthLoginActivity authLoginActivity, Activity activity, int msgRes)
  {
    super(activity, msgRes);
    loginActivity = authLoginActivity;
  }

  @Override
  protected final Object runInBackground(Object[] params)
  {
    try
    {
      // The parameters must come in the order platform name, user id, token.
      return ApiClient.getApi().loginByPlatform((String)params[0], (String)params[1], (String)params[2]);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    // platformName is read when the task finishes, not when it starts, so it gives the platform in
    // use at that moment.
    AuthLoginActivity.onLoginResult(this.loginActivity, (Account)result,
        AuthLoginActivity.indexOfPlatform(this.loginActivity, this.loginActivity.platformName));
  }
}
