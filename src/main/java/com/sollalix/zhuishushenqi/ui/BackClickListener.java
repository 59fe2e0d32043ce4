/*
 * Click listener that makes any clicked view act like the back button of the given activity.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

final class BackClickListener
  implements View.OnClickListener
{
  private BaseActivity activity;

  BackClickListener(BaseActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    this.activity.onBackPressed();
  }
}
