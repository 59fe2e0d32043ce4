/*
 * Click listener for a loading activity's retry control; each click calls retry on the given
 * BaseLoadingActivity.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

final class LoadingRetryClickListener
  implements View.OnClickListener
{
  private BaseLoadingActivity activity;

  LoadingRetryClickListener(BaseLoadingActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    this.activity.retry();
  }
}
