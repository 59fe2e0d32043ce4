/*
 * Sends a logged-in user from the question detail screen to AddQuestionActivity and logs the ask
 * event; anyone else gets the login screen.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.UserSession;

final class AddQuestionClickListener2
  implements View.OnClickListener
{
  private NewBookHelpQuestionDetailActivity activity;

  AddQuestionClickListener2(NewBookHelpQuestionDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    // No extras are attached, and the analytics event is recorded only on the logged-in path,
    // after the activity starts.
    if (UserSession.isLoggedIn())
    {
      Intent intent = new Intent(this.activity, AddQuestionActivity.class);
      this.activity.startActivity(intent);
      AnalyticsHelper.trackNewBookHelp(this.activity, "问题详情提问");
      return;
    }
    this.activity.startActivity(AuthLoginActivity.buildIntent(this.activity));
  }
}
