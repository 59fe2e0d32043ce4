/*
 * Click handler that opens UserVIPActivity from the fragment without a login check, then records a
 * personal-page view through AnalyticsHelper.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.UserVIPActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class VipClickListener
  implements View.OnClickListener
{
  private HomeUserInfoFragment fragment;

  VipClickListener(HomeUserInfoFragment paramHomeUserInfoFragment)
  {
    this.fragment = paramHomeUserInfoFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.fragment.activity, UserVIPActivity.class);
    this.fragment.startActivity(localIntent);
    AnalyticsHelper.trackPersonalPageShow(this.fragment.activity, "VIP等级");
  }
}
