/*
 * Click handler that shows a new PayDialog over the fragment's activity and passes the key
 * "charge_click_count" to com.umeng.a.b.a.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

import com.sollalix.zhuishushenqi.util.PayDialog;

final class ChargeClickListener implements View.OnClickListener
{
  private HomeUserInfoFragment fragment;

  ChargeClickListener(HomeUserInfoFragment paramHomeUserInfoFragment)
  {
    this.fragment = paramHomeUserInfoFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    new PayDialog(this.fragment.activity).show();
    com.umeng.a.b.a(this.fragment.activity, "charge_click_count");
  }
}
