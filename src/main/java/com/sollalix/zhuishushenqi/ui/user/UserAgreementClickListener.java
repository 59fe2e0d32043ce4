/*
 * Opens AppConfig.agreementUrl with a view intent, started from the login page. When no app can
 * handle the intent, the exception is only logged and the tap does nothing.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sollalix.zhuishushenqi.AppConfig;

final class UserAgreementClickListener
  implements View.OnClickListener
{
  final AuthLoginActivity activity;

  UserAgreementClickListener(AuthLoginActivity authLoginActivity)
  {
    activity = authLoginActivity;
  }

  public final void onClick(View view)
  {
    try
    {
      this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.agreementUrl)));
    }
    catch (ActivityNotFoundException e)
    {
      e.printStackTrace();
    }
  }
}
