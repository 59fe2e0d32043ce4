/*
 * Opens the answer detail screen when an answer's comment count is tapped, then records an
 * analytics event chosen by the adapter's sort type. The adapter supplies the context, the shared
 * answer count and the sort type, and the answer supplies its id.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class AnswerCommentClickListener
  implements View.OnClickListener
{
  private AnswerItemAdapter adapter;
  private NewBookHelpAnswers.AnswersBean answer;

  AnswerCommentClickListener(AnswerItemAdapter paramAnswerItemAdapter, NewBookHelpAnswers.AnswersBean paramAnswersBean)
  {
    this.adapter = paramAnswerItemAdapter;
    this.answer = paramAnswersBean;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.adapter.context, NewBookHelpAnswerDetailActivity.class);
    localIntent.putExtra("answerId", this.answer.getId());
    // The adapter's answerCount is passed on unchanged, so every row built by one adapter sends
    // the same count.
    localIntent.putExtra("answerCount", this.adapter.answerCount);
    this.adapter.context.startActivity(localIntent);
    // Only the "trend" and "newest" sort types log an event; any other value starts the activity
    // without logging. This check runs after startActivity, so a null sortType would throw only
    // once the screen has already been launched.
    if (this.adapter.sortType.equals("trend"))
    {
      AnalyticsHelper.trackNewBookHelp(this.adapter.context, "问题详情热门tab跳转回答详情");
      return;
    }
    if (this.adapter.sortType.equals("newest"))
    {
      AnalyticsHelper.trackNewBookHelp(this.adapter.context, "问题详情最新tab跳转回答详情");
      return;
    }
  }
}
