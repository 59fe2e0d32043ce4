package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;

// Switches the screen from the WeChat block to the phone + SMS code block; the WeChat icon
// then stands where the phone icon was.
final class PhoneLoginClickListener
  implements View.OnClickListener
{
  final AuthLoginActivity activity;
  private final View weixinLayout;
  private final View bindPhoneLayout;
  private final View phoneLayout;
  private final View bindWeixinLayout;

  PhoneLoginClickListener(AuthLoginActivity authLoginActivity, View weixinLayout, View bindPhoneLayout, View phoneLayout, View bindWeixinLayout)
  {
    activity = authLoginActivity;
    this.weixinLayout = weixinLayout;
    this.bindPhoneLayout = bindPhoneLayout;
    this.phoneLayout = phoneLayout;
    this.bindWeixinLayout = bindWeixinLayout;
  }

  public final void onClick(View view)
  {
    this.weixinLayout.setVisibility(View.GONE);
    this.bindPhoneLayout.setVisibility(View.GONE);
    this.phoneLayout.setVisibility(View.VISIBLE);
    this.bindWeixinLayout.setVisibility(View.VISIBLE);
  }
}
