package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class MessageClickListener
  implements View.OnClickListener
{
  private HomeUserInfoFragment fragment;

  MessageClickListener(HomeUserInfoFragment paramHomeUserInfoFragment)
  {
    this.fragment = paramHomeUserInfoFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    // MyMessageActivity opens with no token check, and the "消息" page-show event is logged after
    // starting it.
    // issue 17: by name while my messages (issue 7) is out of the build
    Intent localIntent = new Intent().setClassName(this.fragment.activity, "com.sollalix.zhuishushenqi.ui.user.MyMessageActivity");
    this.fragment.startActivity(localIntent);
    AnalyticsHelper.trackPersonalPageShow(this.fragment.activity, "消息");
  }
}
