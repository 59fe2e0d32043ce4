/*
 * Runnable that the shelf refresh listener posts with a one-second delay; it reloads the shelf of
 * that listener's fragment when it runs.
 */
package com.sollalix.zhuishushenqi.ui.home;

final class ShelfRefreshDelayTask
  implements Runnable
{
  private ShelfRefreshListener listener;

  ShelfRefreshDelayTask(ShelfRefreshListener paramShelfRefreshListener)
  {
    this.listener = paramShelfRefreshListener;
  }

  @Override
  public final void run()
  {
    HomeShelfFragment.reloadShelf(this.listener.fragment);
  }
}
