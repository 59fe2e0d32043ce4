/*
 * Click handler that opens UserTopicActivity from the fragment with no login check, then records a
 * personal-page view through AnalyticsHelper.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.UserTopicActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class TopicClickListener2
  implements View.OnClickListener
{
  private HomeUserInfoFragment fragment;

  TopicClickListener2(HomeUserInfoFragment paramHomeUserInfoFragment)
  {
    this.fragment = paramHomeUserInfoFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.fragment.activity, UserTopicActivity.class);
    this.fragment.startActivity(localIntent);
    AnalyticsHelper.trackPersonalPageShow(this.fragment.activity, "话题");
  }
}
