/*
 * Calls the buy page's onPayFailed when run, reaching the page through the BuyResultCallback it
 * was built with.
 */
package com.sollalix.zhuishushenqi.reader.epub;

final class BuyFailRunnable
  implements Runnable
{
  private BuyResultCallback callback;

  BuyFailRunnable(BuyResultCallback callback)
  {
    this.callback = callback;
  }

  public final void run()
  {
    this.callback.buyView.onPayFailed();
  }
}
