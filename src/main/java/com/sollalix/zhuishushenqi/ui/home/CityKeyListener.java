package com.sollalix.zhuishushenqi.ui.home;

import android.view.KeyEvent;
import android.view.View;

final class CityKeyListener
  implements View.OnKeyListener
{
  private HomeCityPageFragment fragment;

  CityKeyListener(HomeCityPageFragment paramHomeCityPageFragment)
  {
    this.fragment = paramHomeCityPageFragment;
  }

  @Override
  public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    // back key navigates inside the web view while it has history
    if ((paramInt == 4) && (this.fragment.webView.canGoBack()))
    {
      if (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN)
      {
        this.fragment.webView.goBack();
      }
      return true;
    }
    // Returning false lets the back key reach the activity once the web view has no history.
    return false;
  }
}
