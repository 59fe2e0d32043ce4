/*
 * Starts the question detail activity with the question's id and answer count, then records an
 * analytics label that depends on the adapter's type.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class QuestionDetailJumpListenerAlt
  implements View.OnClickListener
{
  private NewBookHelpItemAdapter adapter;
  private NewBookHelpQuestonBean.QuestionsBean question;

  QuestionDetailJumpListenerAlt(NewBookHelpItemAdapter paramNewBookHelpItemAdapter, NewBookHelpQuestonBean.QuestionsBean paramQuestionsBean)
  {
    this.adapter = paramNewBookHelpItemAdapter;
    this.question = paramQuestionsBean;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.adapter.context, NewBookHelpQuestionDetailActivity.class);
    localIntent.putExtra("questionId", this.question.getId());
    localIntent.putExtra("answerCount", this.question.getAnswerCount());
    // The detail screen is started before logging, so the navigation happens even for a type with
    // no label.
    this.adapter.context.startActivity(localIntent);
    // Each of types 0, 1, 2 and 3 logs a distinct label; case 3 drops out of the switch to the
    // last call, and any other value returns without logging.
    switch (this.adapter.type)
    {
    default:
      return;
    case 0:
      AnalyticsHelper.trackNewBookHelp(this.adapter.context, "热门tab跳转提问详情");
      return;
    case 1:
      AnalyticsHelper.trackNewBookHelp(this.adapter.context, "全部tab跳转提问详情");
      return;
    case 2:
      AnalyticsHelper.trackNewBookHelp(this.adapter.context, "待回答tab跳转提问详情");
      return;
    case 3:
    }
    AnalyticsHelper.trackNewBookHelp(this.adapter.context, "搜索结果跳转提问详情");
  }
}
