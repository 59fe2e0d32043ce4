/*
 * Runnable that sends its stored string to the submit API on whatever thread runs it, logging any
 * IOException.
 */
package com.sollalix.zhuishushenqi.ui.home;

import java.io.IOException;

import com.sollalix.zhuishushenqi.api.ApiClient;

final class SubmitRunnable
  implements Runnable
{
  private String content;

  /**
   * The fragment argument is not stored; only the string is kept.
   */
  SubmitRunnable(HomeUserInfoFragment paramHomeUserInfoFragment, String paramString)
  {
    this.content = paramString;
  }

  @Override
  public final void run()
  {
    try
    {
      ApiClient.getInstance();
      ApiClient.getApi().submit(this.content);
      return;
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
  }
}
