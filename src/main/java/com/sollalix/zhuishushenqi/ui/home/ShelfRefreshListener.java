/*
 * Pull-to-refresh handler for the shelf list. It posts a refresh event on the bus, shows or hides
 * the red packet views, and updates the shelf state. It then flags the adapter for refresh and
 * schedules a shelf reload one second later. The fragment field is package-visible because the
 * delayed task reads it.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sollalix.zhuishushenqi.adapter.HomeShelfAdapter;
import com.sollalix.zhuishushenqi.event.BookShelfRefreshEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.util.LogUtils;

final class ShelfRefreshListener
  implements PullToRefreshBase.OnRefreshListener<ListView>
{
  final HomeShelfFragment fragment;

  ShelfRefreshListener(HomeShelfFragment paramHomeShelfFragment)
  {
    this.fragment = paramHomeShelfFragment;
  }

  @Override
  public final void onRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase)
  {
    // Exceptions from posting the event are swallowed, so the red packet and reload steps still
    // run.
    try
    {
      BookShelfRefreshEvent localBookShelfRefreshEvent = new BookShelfRefreshEvent();
      BusProvider.getInstance().post(localBookShelfRefreshEvent);
    }
    catch (Exception localException)
    {
    }
    if (this.fragment.hasRedPacket())
    {
      this.fragment.showRedPacket();
    }
    else
    {
      LogUtils.debug("Morgan", "书架红包隐藏");
      // 8 is View.GONE; both the packet view and its entry are hidden together.
      this.fragment.redPacketView.setVisibility(8);
      this.fragment.redPacketEntry.setVisibility(8);
    }
    HomeShelfFragment.refreshShelfState(this.fragment);
    HomeShelfAdapter.needsRefresh = true;
    // A new Handler binds to the looper of the thread calling onRefresh, so the reload runs on
    // that same thread after 1000 ms.
    Handler localHandler = new Handler();
    ShelfRefreshDelayTask localShelfRefreshDelayTask = new ShelfRefreshDelayTask(this);
    localHandler.postDelayed(localShelfRefreshDelayTask, 1000L);
  }
}
