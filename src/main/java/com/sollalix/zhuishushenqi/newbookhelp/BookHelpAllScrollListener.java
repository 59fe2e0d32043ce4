/*
 * Starts loading the next page of the all-questions fragment once the list has reached its end and
 * the scroll state changes to 0. onScroll records the end position and the total count in fragment
 * fields, and onScrollStateChanged compares them.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.AsyncTask;

import com.sollalix.zhuishushenqi.util.LogUtils;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.StickHeaderScrollCallback;

final class BookHelpAllScrollListener
  implements StickHeaderScrollCallback
{
  private NewBookHelpAllFragment fragment;

  BookHelpAllScrollListener(NewBookHelpAllFragment paramNewBookHelpAllFragment)
  {
    this.fragment = paramNewBookHelpAllFragment;
  }

  public final void onScroll(int paramInt1, int paramInt2, int paramInt3)
  {
    // pageNumber is the first visible position plus the visible count, e.g. 20 + 5 = 25; it
    // matches pageCount only when that total is also 25.
    this.fragment.pageNumber = paramInt1 + paramInt2;
    this.fragment.pageCount = paramInt3;
  }

  public final void onScrollStateChanged(int paramInt)
  {
    // The next page loads only at the end of the list, with state 0, loadTask finished according
    // to UserSession.isFinished, hasMore set, and no earlier load-more task still running.
    if ((this.fragment.pageNumber == this.fragment.pageCount) && (paramInt == 0) && (UserSession.isFinished(this.fragment.loadTask)) && (this.fragment.hasMore) && ((this.fragment.refreshTask == null) || (this.fragment.refreshTask.getStatus() == AsyncTask.Status.FINISHED)))
    {
      LogUtils.debug("Devon", "加载更多");
      this.fragment.footerView.setVisibility(0);
      if (!UserSession.isFinished(this.fragment.loadTask))
        this.fragment.loadTask.cancel(true);
      // The new task is stored in refreshTask, the field the guard above checks, so a second load
      // cannot start while this one runs.
      this.fragment.refreshTask = new BookHelpAllLoadMoreTask(this.fragment, (byte)0);
      BookHelpAllLoadMoreTask localBookHelpAllLoadMoreTask = this.fragment.refreshTask;
      String[] arrayOfString = new String[3];
      arrayOfString[0] = this.fragment.token;
      // Load-more always sends params[1], not a tab-dependent entry, along with the token and the
      // category cursor.
      arrayOfString[1] = this.fragment.params[1];
      arrayOfString[2] = this.fragment.category;
      localBookHelpAllLoadMoreTask.start(arrayOfString);
    }
  }
}
