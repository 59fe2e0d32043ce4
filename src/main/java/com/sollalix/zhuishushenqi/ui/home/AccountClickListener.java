/*
 * Click handler that opens the pay-account screen through HomeUserInfoFragment.openPayAccount,
 * then passes the fragment's activity and the key "my_account_click" to com.umeng.a.b.a.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

final class AccountClickListener implements View.OnClickListener
{
  private HomeUserInfoFragment fragment;

  AccountClickListener(HomeUserInfoFragment paramHomeUserInfoFragment)
  {
    this.fragment = paramHomeUserInfoFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    HomeUserInfoFragment.openPayAccount(this.fragment);
    com.umeng.a.b.a(this.fragment.activity, "my_account_click");
  }
}
