/*
 * Click handler for the user info header. It opens profile editing through
 * HomeUserInfoFragment.openModifyUserInfo when the fragment holds a token, and the login screen
 * otherwise, with no tracking in either case.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;

final class UserInfoLoginClickListener
  implements View.OnClickListener
{
  private HomeUserInfoFragment fragment;

  UserInfoLoginClickListener(HomeUserInfoFragment paramHomeUserInfoFragment)
  {
    this.fragment = paramHomeUserInfoFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.fragment.currentToken != null)
    {
      HomeUserInfoFragment.openModifyUserInfo(this.fragment);
      return;
    }
    Intent localIntent = new Intent(this.fragment.activity, AuthLoginActivity.class);
    this.fragment.startActivity(localIntent);
  }
}
