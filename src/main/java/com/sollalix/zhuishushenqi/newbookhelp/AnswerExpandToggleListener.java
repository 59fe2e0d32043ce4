/*
 * Toggles the description text between its four-line collapsed form and its full length, using the
 * activity's descExpanded flag for the current state and flipping it on each click.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class AnswerExpandToggleListener
  implements View.OnClickListener
{
  private AnswerExpandRunnable owner;

  AnswerExpandToggleListener(AnswerExpandRunnable paramAnswerExpandRunnable)
  {
    this.owner = paramAnswerExpandRunnable;
  }

  public final void onClick(View paramView)
  {
    if (this.owner.activity.descExpanded)
    {
      this.owner.activity.descText.setMaxLines(4);
      this.owner.activity.descArrow.setVisibility(0);
      this.owner.activity.descExpanded = false;
      return;
    }
    this.owner.activity.descArrow.setVisibility(8);
    // Integer.MAX_VALUE lifts the line limit; the arrow stays hidden while expanded and returns on
    // collapse.
    this.owner.activity.descText.setMaxLines(2147483647);
    this.owner.activity.descExpanded = true;
  }
}
