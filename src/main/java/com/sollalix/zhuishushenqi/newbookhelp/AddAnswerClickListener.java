/*
 * Sends a logged-in user to AddAnswerActivity with the question's id, then logs an analytics label
 * picked by the adapter's type. Anyone not logged in is sent to the login screen instead.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.UserSession;

final class AddAnswerClickListener
  implements View.OnClickListener
{
  /**
   * Supplies the context used to start activities and the type value that picks the analytics
   * label.
   */
  private NewBookHelpItemAdapter adapter;
  private NewBookHelpQuestonBean.QuestionsBean question;

  AddAnswerClickListener(NewBookHelpItemAdapter paramNewBookHelpItemAdapter, NewBookHelpQuestonBean.QuestionsBean paramQuestionsBean)
  {
    this.adapter = paramNewBookHelpItemAdapter;
    this.question = paramQuestionsBean;
  }

  public final void onClick(View paramView)
  {
    if (UserSession.isLoggedIn())
    {
      Intent localIntent = new Intent(this.adapter.context, AddAnswerActivity.class);
      localIntent.putExtra("questionId", this.question.getId());
      this.adapter.context.startActivity(localIntent);
      // Types 0, 2 and 3 each log their own label; case 3 leaves the switch and reaches the call
      // below, while any other type, 1 included, logs nothing.
      switch (this.adapter.type)
      {
      default:
        return;
      case 0:
        AnalyticsHelper.trackNewBookHelp(this.adapter.context, "热门tab回答");
        return;
      case 2:
        AnalyticsHelper.trackNewBookHelp(this.adapter.context, "待回答tab回答");
        return;
      case 3:
      }
      AnalyticsHelper.trackNewBookHelp(this.adapter.context, "搜索结果回答");
      return;
    }
    // Reached only when no user is logged in; no question id goes with the login intent.
    Context localContext = this.adapter.context;
    localContext.startActivity(AuthLoginActivity.buildIntent(localContext));
  }
}
