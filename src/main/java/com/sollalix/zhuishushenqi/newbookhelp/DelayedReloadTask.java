/*
 * Runs after QuestionListRefreshListener's delay. It cancels a page load that has not finished, so
 * that task's onPostExecute skips appending answers, and then calls the activity's loadQuestion.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.util.UserSession;

final class DelayedReloadTask
  implements Runnable
{
  private QuestionListRefreshListener refreshListener;

  DelayedReloadTask(QuestionListRefreshListener refreshListener)
  {
    this.refreshListener = refreshListener;
  }

  @Override
  public final void run()
  {
    if (!UserSession.isFinished(this.refreshListener.activity.answerPageTask))
      this.refreshListener.activity.answerPageTask.cancel(true);
    this.refreshListener.activity.loadQuestion();
  }
}
