/*
 * Starts the next page of the user's questions when the pull-to-refresh list reports that its last
 * item is visible. The load and refresh tasks install or remove this listener, so paging stops as
 * soon as they remove it.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.AsyncTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.sollalix.zhuishushenqi.util.UserSession;

final class BookHelpRefreshTrigger
  implements OnLastItemVisibleListener
{
  private MyBookHelpFragment fragment;

  BookHelpRefreshTrigger(MyBookHelpFragment paramMyBookHelpFragment)
  {
    this.fragment = paramMyBookHelpFragment;
  }

  public final void onLastItemVisible()
  {
    // Does nothing while a task started by an earlier trigger, held in refreshTask, is still
    // running.
    if ((this.fragment.refreshTask == null) || (this.fragment.refreshTask.getStatus() == AsyncTask.Status.FINISHED))
    {
      this.fragment.footerView.setVisibility(0);
      if (!UserSession.isFinished(this.fragment.loadTask))
        this.fragment.loadTask.cancel(true);
      this.fragment.refreshTask = new BookHelpLoadTask(this.fragment, (byte)0);
      BookHelpLoadTask localBookHelpLoadTask = this.fragment.refreshTask;
      String[] arrayOfString = new String[3];
      arrayOfString[0] = this.fragment.token;
      // Sends the param that matches the current tagIndex, together with the token and the label
      // cursor.
      arrayOfString[1] = this.fragment.params[this.fragment.tagIndex];
      arrayOfString[2] = this.fragment.label;
      localBookHelpLoadTask.start(arrayOfString);
    }
  }
}
