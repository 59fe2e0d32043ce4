/*
 * Shows the low-priority notifications screen and, each time the screen is paused, resets the
 * shared count of unimportant notifications.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.util.NotifCounter;

public class UnimportantNotificationActivity extends BaseActivity
{
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_unimportant_notfif);
    setActionBarTitle("通知");
  }

  public void onPause()
  {
    super.onPause();
    NotifCounter.getInstance(this).resetUnimportantCount();
  }
}
