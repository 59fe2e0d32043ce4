/*
 * Key listener for a city page fragment that sends the back key to the fragment's web view history
 * while there is history left, and lets the key pass on otherwise.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.KeyEvent;
import android.view.View;

final class CityKeyListener
  implements View.OnKeyListener
{
  private HomeCityPageFragment fragment;

  CityKeyListener(HomeCityPageFragment homeCityPageFragment)
  {
    this.fragment = homeCityPageFragment;
  }

  @Override
  public final boolean onKey(View view, int keyCode, KeyEvent keyEvent)
  {
    // back key navigates inside the web view while it has history
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.fragment.webView.canGoBack()))
    {
      // Only the down event calls goBack, but true is returned for the up event as well, so one
      // press steps back exactly once and never reaches the activity.
      if (keyEvent.getAction() == KeyEvent.ACTION_DOWN)
      {
        this.fragment.webView.goBack();
      }
      return true;
    }
    return false;
  }
}
