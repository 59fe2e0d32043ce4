/*
 * Runs the delayed part of a pull-to-refresh on MyBookHelpFragment: it cancels any unfinished task
 * held in refreshTask, then calls loadQuestions.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.util.UserSession;

final class BookHelpRefreshDelayTask
  implements Runnable
{
  private BookHelpRefreshListener task;

  BookHelpRefreshDelayTask(BookHelpRefreshListener paramBookHelpRefreshListener)
  {
    this.task = paramBookHelpRefreshListener;
  }

  public final void run()
  {
    // Cancelling first means an older load-more task is not left running alongside the reload.
    if (!UserSession.isFinished(this.task.fragment.refreshTask))
      this.task.fragment.refreshTask.cancel(true);
    this.task.fragment.loadQuestions();
  }
}
