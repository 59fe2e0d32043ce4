package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.ReloadEvent;

/**
 * Sends feedback off the caller's thread. Failures are printed only, with no retry or result; once
 * sent, a ReloadEvent lets the feedback list show it.
 */
final class FeedbackThread extends Thread
{
  private String content;
  private String id;
  private String title;

  FeedbackThread(String id, String title, String content)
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
      ApiClient.getApi().submitFeedback(this.id, this.title, this.content);
      BusProvider.getInstance().post(new ReloadEvent());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
