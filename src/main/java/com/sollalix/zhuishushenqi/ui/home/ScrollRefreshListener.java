/*
 * Pull-to-refresh handler for the user info scroll view that reloads user data when a token exists
 * and otherwise ends the refresh at once.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ScrollRefreshListener
  implements PullToRefreshBase.OnRefreshListener<ScrollView>
{
  private HomeUserInfoFragment fragment;

  ScrollRefreshListener(HomeUserInfoFragment paramHomeUserInfoFragment)
  {
    this.fragment = paramHomeUserInfoFragment;
  }

  @Override
  public final void onRefresh(PullToRefreshBase<ScrollView> paramPullToRefreshBase)
  {
    if (this.fragment.currentToken == null)
    {
      // Without this call the pull-to-refresh indicator would stay in its refreshing state,
      // because no data load will run to end it.
      this.fragment.refreshScrollView.onRefreshComplete();
      return;
    }
    this.fragment.refreshUserData();
  }
}
