/*
 * Click listener that opens the shelf menu on the fragment's host activity; the cast throws
 * ClassCastException if that activity is not a HomeActivity.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.View;

final class ShelfClickListener
  implements View.OnClickListener
{
  private HomeShelfFragment fragment;

  ShelfClickListener(HomeShelfFragment paramHomeShelfFragment)
  {
    this.fragment = paramHomeShelfFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    ((HomeActivity)this.fragment.getActivity()).openShelfMenu();
  }
}
