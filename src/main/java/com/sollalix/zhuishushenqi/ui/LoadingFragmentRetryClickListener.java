/*
 * Click listener for a loading fragment's retry control; each click calls retry on the given
 * BaseLoadingFragment.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

final class LoadingFragmentRetryClickListener
  implements View.OnClickListener
{
  private BaseLoadingFragment fragment;

  LoadingFragmentRetryClickListener(BaseLoadingFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onClick(View view)
  {
    this.fragment.retry();
  }
}
