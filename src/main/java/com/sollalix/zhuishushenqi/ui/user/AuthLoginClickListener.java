/*
 * Maps a login button's label to the login flow it starts. Three labels call
 * AuthLoginActivity.authorizePlatform with the activity, the clicked view, a ShareSDK platform
 * name and the loginTypeNames entry at the same index. The fourth label starts XiaomiLogin with a
 * callback that holds this listener.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.sollalix.zhuishushenqi.util.xiaomi.XiaomiLogin;

final class AuthLoginClickListener
  implements View.OnClickListener
{
  final AuthLoginActivity activity;
  private String loginType;
  
  AuthLoginClickListener(AuthLoginActivity authLoginActivity, String type)
  {
    activity = authLoginActivity;
    loginType = type;
  }
  
  public final void onClick(View view)
  {
    try
    {
      // Labels must match exactly, and a type matching none of the four does nothing. An exception
      // from any login call is caught and printed, so it does not propagate out of the click.
      if ("QQ登录".equals(this.loginType))
        AuthLoginActivity.authorizePlatform(this.activity, view, QZone.NAME, AuthLoginActivity.loginTypeNames[0], false);
      else if ("微信登录".equals(this.loginType))
        AuthLoginActivity.authorizePlatform(this.activity, view, Wechat.NAME, AuthLoginActivity.loginTypeNames[1], false);
      else if ("微博登录".equals(this.loginType))
        AuthLoginActivity.authorizePlatform(this.activity, view, SinaWeibo.NAME, AuthLoginActivity.loginTypeNames[2], false);
      else if ("小米登录".equals(this.loginType))
    	  XiaomiLogin.login(activity, new XiaomiLoginCallback(this));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
