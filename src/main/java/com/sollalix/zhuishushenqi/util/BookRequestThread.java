/*
 * Submits a book request for the given book id and content on a worker thread. Any exception from
 * the API call is printed and dropped, with no result returned.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.api.ApiClient;

final class BookRequestThread extends Thread
{
  private String bookId;
  private String content;

  BookRequestThread(String bookId, String content)
  {
    this.bookId = bookId;
    this.content = content;
  }

  @Override
  public final void run()
  {
    try
    {
      ApiClient.getInstance();
      ApiClient.getApi().submitBookRequest(this.bookId, this.content);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
