/*
 * Starts a ShelfSyncTask for the fragment with its current syncParam, printing any exception that
 * the start throws.
 */
package com.sollalix.zhuishushenqi.ui.home;

final class ShelfSyncRunnable implements Runnable
{
  private HomeShelfFragment fragment;

  ShelfSyncRunnable(HomeShelfFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void run()
  {
    try
    {
      new ShelfSyncTask(this.fragment, (byte)0).start(new String[] { this.fragment.syncParam });
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
