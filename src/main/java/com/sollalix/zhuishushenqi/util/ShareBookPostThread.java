/*
 * On a worker thread, records in ToastUtil.currentSource where a shared book came from: launch, or
 * a fixed share tag for any other source. It then passes the book id and that source to
 * UserSession.handleSharedBook and posts a ReloadEvent. A null book id does nothing.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.ReloadEvent;

final class ShareBookPostThread extends Thread
{
  private String bookId;
  private String source;

  ShareBookPostThread(String bookId, String source)
  {
    this.bookId = bookId;
    this.source = source;
  }

  @Override
  public final void run()
  {
    try
    {
      if (this.bookId != null)
      {
        if ("launch".equals(this.source))
          ToastUtil.currentSource = "launch";
        else
          ToastUtil.currentSource = "fl-share-book-post";
        UserSession.handleSharedBook(this.bookId, ToastUtil.currentSource);
        BusProvider.getInstance().post(new ReloadEvent());
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
