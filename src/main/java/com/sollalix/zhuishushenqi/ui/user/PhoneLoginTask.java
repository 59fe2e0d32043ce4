package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.task.ActivityTask;

import java.io.IOException;

// Signs in on the server with a phone number and the SMS code sent to it: {phone, code}.
final class PhoneLoginTask
  extends ActivityTask
{
  private final AuthLoginActivity loginActivity;

  PhoneLoginTask(AuthLoginActivity authLoginActivity, Activity activity, int msgRes)
  {
    super(activity, msgRes);
    loginActivity = authLoginActivity;
  }

  @Override
  protected final Object runInBackground(Object[] params)
  {
    try
    {
      return ApiClient.getApi().loginByPhone((String)params[0], (String)params[1]);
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
    // 4 is the phone sign-in in "last_login_type".
    AuthLoginActivity.onLoginResult(this.loginActivity, (Account)result, 4);
  }
}
