/*
 * Click handler for the topic entry. It passes "enter_home_topic" to com.umeng.a.b.a, posts a
 * TopicPostEvent on the bus the first time the stored flag allows it, and then opens
 * TweetTabActivity.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.TopicPostEvent;
import com.sollalix.zhuishushenqi.ui.post.TweetTabActivity;

final class TopicEntryClickListener
  implements View.OnClickListener
{
  private NewHomeTopicFragment fragment;

  TopicEntryClickListener(NewHomeTopicFragment paramNewHomeTopicFragment)
  {
    this.fragment = paramNewHomeTopicFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    com.umeng.a.b.a(this.fragment.getActivity(), "enter_home_topic");
    Intent localIntent = new Intent(this.fragment.getActivity(), TweetTabActivity.class);
    // The "FRIST_RUN_POST" flag defaults to true and is cleared before posting, so the event is
    // posted at most once per stored preferences, even if posting throws.
    if (com.arcsoft.hpay100.util.PreferenceUtil.getBoolean(this.fragment.getActivity(), "FRIST_RUN_POST", true))
    {
      com.arcsoft.hpay100.util.PreferenceUtil.putBoolean(this.fragment.getActivity(), "FRIST_RUN_POST", false);
      // A failure while posting is only logged and does not stop TweetTabActivity from opening.
      try
      {
        BusProvider.getInstance().post(new TopicPostEvent());
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    this.fragment.startActivity(localIntent);
  }
}
