/*
 * Answers a Xiaomi sign-in for the login page held by its AuthLoginClickListener. Success switches
 * that page into Xiaomi mode, records the platform name from loginTypeNames[3] and signs in with
 * the open id and access token. Failure only shows a toast.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.xiaomi.XiaomiLogin;

final class XiaomiLoginCallback
  implements XiaomiLogin.Callback
{
  final AuthLoginClickListener listener;

  XiaomiLoginCallback(AuthLoginClickListener authLoginClickListener)
  {
    listener = authLoginClickListener;
  }

  public final void onSuccess(String openId, String accessToken)
  {
    AuthLoginActivity activity = this.listener.activity;
    AuthLoginActivity.setXiaomiMode(activity, true);
    activity.platformName = AuthLoginActivity.loginTypeNames[3];
    activity.loginWithIds(openId, accessToken);
  }

  public final void onFailure(String message)
  {
    ToastUtil.show(this.listener.activity, "小米登录失败");
  }
}
