/*
 * Click handler that starts MyBookHelpActivity from the fragment and then records a personal-page
 * view through AnalyticsHelper, with no login check.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.newbookhelp.MyBookHelpActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class BookHelpClickListener
  implements View.OnClickListener
{
  private HomeUserInfoFragment fragment;

  BookHelpClickListener(HomeUserInfoFragment paramHomeUserInfoFragment)
  {
    this.fragment = paramHomeUserInfoFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.fragment.activity, MyBookHelpActivity.class);
    this.fragment.startActivity(localIntent);
    AnalyticsHelper.trackPersonalPageShow(this.fragment.activity, "书荒");
  }
}
