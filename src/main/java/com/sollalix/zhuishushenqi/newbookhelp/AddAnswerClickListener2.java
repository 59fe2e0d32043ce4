/*
 * Handles the answer button on the question detail screen: a logged-in user is sent to
 * AddAnswerActivity for the activity's questionId, and anyone else is sent to the login screen.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.UserSession;

final class AddAnswerClickListener2
  implements View.OnClickListener
{
  private NewBookHelpQuestionDetailActivity activity;

  AddAnswerClickListener2(NewBookHelpQuestionDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    if (UserSession.isLoggedIn())
    {
      Intent intent = new Intent(this.activity, AddAnswerActivity.class);
      intent.putExtra("questionId", this.activity.questionId);
      // QuestionDetailTask fills sortLabel and answerLabel from the question's best answer. They
      // are passed on only when both are non-empty, so the answer screen gets the existing content
      // and its id, and the edit event is logged.
      if ((!TextUtils.isEmpty(this.activity.sortLabel)) && (!TextUtils.isEmpty(this.activity.answerLabel)))
      {
        intent.putExtra("myAnswer", this.activity.sortLabel);
        intent.putExtra("myAnswerId", this.activity.answerLabel);
        AnalyticsHelper.trackNewBookHelp(this.activity, "问题详情修改回答");
      }
      this.activity.startActivity(intent);
      AnalyticsHelper.trackNewBookHelp(this.activity, "问题详情回答点击");
      return;
    }
    this.activity.startActivity(AuthLoginActivity.buildIntent(this.activity));
  }
}
