/*
 * Submits a post with id, title and content on its own thread, authenticated by the current
 * account token read when run. Any exception, including one from the account lookup, is printed
 * and dropped.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.api.ApiClient;

final class PostRequestThread extends Thread
{
  private String content;
  private String id;
  private String title;

  PostRequestThread(String id, String title, String content)
  {
    this.id = id;
    this.title = title;
    this.content = content;
  }

  @Override
  public final void run()
  {
    try
    {
      ApiClient.getInstance();
      ApiClient.getApi().submitPost(UserSession.getAccount().getToken(), this.id, this.title, this.content);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
