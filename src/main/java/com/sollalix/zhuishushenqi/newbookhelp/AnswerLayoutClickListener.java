/*
 * Opens the answer detail screen when a whole answer row is tapped, passing the answer id and the
 * adapter's answer count, then logs an analytics event chosen by the adapter's sort type. It
 * behaves the same as the listener attached to the comment count.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class AnswerLayoutClickListener
  implements View.OnClickListener
{
  private AnswerItemAdapter adapter;
  private NewBookHelpAnswers.AnswersBean answer;

  AnswerLayoutClickListener(AnswerItemAdapter paramAnswerItemAdapter, NewBookHelpAnswers.AnswersBean paramAnswersBean)
  {
    this.adapter = paramAnswerItemAdapter;
    this.answer = paramAnswersBean;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.adapter.context, NewBookHelpAnswerDetailActivity.class);
    localIntent.putExtra("answerId", this.answer.getId());
    localIntent.putExtra("answerCount", this.adapter.answerCount);
    this.adapter.context.startActivity(localIntent);
    // Only "trend" and "newest" log an event; other sort values navigate without logging, and the
    // check always runs after startActivity.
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
