/*
 * Click handler for the monthly entry. Logged-in users get a collect-click tracking call and a new
 * TrackHelper opened with "userinfo"; everyone else is sent to login.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.TrackHelper;
import com.sollalix.zhuishushenqi.util.UserSession;

final class MonthlyClickListener
  implements View.OnClickListener
{
  private HomeUserInfoFragment fragment;

  MonthlyClickListener(HomeUserInfoFragment paramHomeUserInfoFragment)
  {
    this.fragment = paramHomeUserInfoFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Login is checked through UserSession here, not through the fragment's currentToken as in the
    // other listeners.
    if (UserSession.isLoggedIn())
    {
      AnalyticsHelper.trackNewOpenMonthCollectClick(this.fragment.activity, "个人中心页面开通包月");
      new TrackHelper(this.fragment.activity).open("userinfo");
    }
    else
    {
      this.fragment.startActivity(AuthLoginActivity.buildIntent(this.fragment.activity));
    }
    // The personal-page view is recorded in both branches.
    AnalyticsHelper.trackPersonalPageShow(this.fragment.activity, "包月");
  }
}
