/*
 * Click handler that opens the user level screen when the fragment holds a token, and the login
 * screen when it does not.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.ui.user.UserLevelActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class LevelClickListener
  implements View.OnClickListener
{
  private HomeUserInfoFragment fragment;

  LevelClickListener(HomeUserInfoFragment paramHomeUserInfoFragment)
  {
    this.fragment = paramHomeUserInfoFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Only the logged-in branch records a personal-page view; the redirect to login is not
    // tracked.
    if (this.fragment.currentToken != null)
    {
      Intent localIntent = new Intent(this.fragment.activity, UserLevelActivity.class);
      this.fragment.startActivity(localIntent);
      AnalyticsHelper.trackPersonalPageShow(this.fragment.activity, "经验等级");
      return;
    }
    Intent localIntent = new Intent(this.fragment.activity, AuthLoginActivity.class);
    this.fragment.startActivity(localIntent);
  }
}
