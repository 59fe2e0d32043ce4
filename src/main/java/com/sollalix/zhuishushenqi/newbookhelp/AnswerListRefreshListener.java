/*
 * Drives load-more paging for the answer list. When the last row becomes visible, it starts an
 * AnswerPageTask with the question id, token, current sort type and that sort's cursor. The task
 * then appends the results and decides whether this listener stays attached.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.AsyncTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sollalix.zhuishushenqi.util.UserSession;

final class AnswerListRefreshListener
  implements PullToRefreshBase.OnLastItemVisibleListener
{
  private NewBookHelpQuestionDetailActivity activity;

  AnswerListRefreshListener(NewBookHelpQuestionDetailActivity activity)
  {
    this.activity = activity;
  }

  // Loads the next page of answers once the previous page request has finished.
  @Override
  public final void onLastItemVisible()
  {
    // A page request that has not finished makes the event do nothing, so repeated scroll events
    // do not start overlapping page loads from here.
    if ((this.activity.answerPageTask == null) || (this.activity.answerPageTask.getStatus() == AsyncTask.Status.FINISHED))
    {
      // 0 is View.VISIBLE, so the loading footer shows while the page is fetched.
      this.activity.loadingView.setVisibility(0);
      if (!UserSession.isFinished(this.activity.answerPageTask))
        this.activity.answerPageTask.cancel(true);
      this.activity.answerPageTask = new AnswerPageTask(this.activity, (byte)0);
      // Each sort keeps its own cursor, trendNext or newestNext, which AnswerPageTask updates from
      // the response's next value.
      if (this.activity.sortType.equals("trend"))
      {
        AnswerPageTask task = this.activity.answerPageTask;
        String[] params = new String[4];
        params[0] = this.activity.questionId;
        params[1] = this.activity.token;
        params[2] = this.activity.sortType;
        params[3] = this.activity.trendNext;
        task.start(params);
      }
      else if (this.activity.sortType.equals("newest"))
      {
        AnswerPageTask task = this.activity.answerPageTask;
        String[] params = new String[4];
        params[0] = this.activity.questionId;
        params[1] = this.activity.token;
        params[2] = this.activity.sortType;
        params[3] = this.activity.newestNext;
        task.start(params);
      }
    }
  }
}
