/*
 * Click handler that opens the pay account and passes "my_account_click" to com.umeng.a.b.a, as
 * AccountClickListener does, and also records a personal-page view through AnalyticsHelper.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class AccountStatClickListener
  implements View.OnClickListener
{
  private HomeUserInfoFragment fragment;

  AccountStatClickListener(HomeUserInfoFragment paramHomeUserInfoFragment)
  {
    this.fragment = paramHomeUserInfoFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    HomeUserInfoFragment.openPayAccount(this.fragment);
    com.umeng.a.b.a(this.fragment.activity, "my_account_click");
    // This call runs after the account screen has been requested, so it is recorded on every
    // click.
    AnalyticsHelper.trackPersonalPageShow(this.fragment.activity, "我的账户");
  }
}
