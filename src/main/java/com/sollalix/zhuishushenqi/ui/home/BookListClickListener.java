/*
 * Click handler that opens the user's UGC screen when the fragment holds a token, and the login
 * screen when it does not.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.ui.user.UserUGCActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class BookListClickListener
  implements View.OnClickListener
{
  private HomeUserInfoFragment fragment;

  BookListClickListener(HomeUserInfoFragment paramHomeUserInfoFragment)
  {
    this.fragment = paramHomeUserInfoFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    // A non-null currentToken is the logged-in test here; only this branch records a personal-page
    // view, so login redirects are not tracked.
    if (this.fragment.currentToken != null)
    {
      Intent localIntent = new Intent(this.fragment.activity, UserUGCActivity.class);
      this.fragment.startActivity(localIntent);
      AnalyticsHelper.trackPersonalPageShow(this.fragment.activity, "书单");
      return;
    }
    Intent localIntent = new Intent(this.fragment.activity, AuthLoginActivity.class);
    this.fragment.startActivity(localIntent);
  }
}
