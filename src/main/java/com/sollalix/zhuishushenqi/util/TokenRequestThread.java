/*
 * Sends id and value together with the current account token on a separate thread. The token is
 * read when the thread runs, and exceptions are printed rather than passed on.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.api.ApiClient;

final class TokenRequestThread extends Thread
{
  private String id;
  private String value;

  TokenRequestThread(String id, String value)
  {
    this.id = id;
    this.value = value;
  }

  @Override
  public final void run()
  {
    try
    {
      ApiClient.getInstance();
      ApiClient.getApi().submitTokenRequest(UserSession.getAccount().getToken(), this.id, this.value);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
