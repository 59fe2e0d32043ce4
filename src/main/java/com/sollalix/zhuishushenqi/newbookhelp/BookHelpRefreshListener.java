/*
 * Reacts to a pull-to-refresh on MyBookHelpFragment by hiding the empty view (8 is View.GONE) and
 * scheduling BookHelpRefreshDelayTask one second later on a Handler. The fragment field is
 * package-visible because that task reads it.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class BookHelpRefreshListener
  implements PullToRefreshBase.OnRefreshListener<ListView>
{
  final MyBookHelpFragment fragment;

  BookHelpRefreshListener(MyBookHelpFragment paramMyBookHelpFragment)
  {
    this.fragment = paramMyBookHelpFragment;
  }

  public final void onRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase)
  {
    this.fragment.emptyView.setVisibility(8);
    new Handler().postDelayed(new BookHelpRefreshDelayTask(this), 1000L);
  }
}
