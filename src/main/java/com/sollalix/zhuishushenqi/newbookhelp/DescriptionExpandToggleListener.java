/*
 * Expands or collapses the header description on each click, reading the activity's descExpanded
 * flag to decide which and flipping it afterwards.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class DescriptionExpandToggleListener
  implements View.OnClickListener
{
  private DescriptionExpandRunnable owner;

  DescriptionExpandToggleListener(DescriptionExpandRunnable paramDescriptionExpandRunnable)
  {
    this.owner = paramDescriptionExpandRunnable;
  }

  public final void onClick(View paramView)
  {
    if (this.owner.activity.descExpanded)
    {
      this.owner.activity.headerDescText.setMaxLines(4);
      this.owner.activity.headerDescArrow.setVisibility(0);
      this.owner.activity.descExpanded = false;
      return;
    }
    this.owner.activity.headerDescArrow.setVisibility(8);
    // Integer.MAX_VALUE removes the limit; collapsing restores four lines and shows the arrow
    // again.
    this.owner.activity.headerDescText.setMaxLines(2147483647);
    this.owner.activity.descExpanded = true;
  }
}
