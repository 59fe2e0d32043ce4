/*
 * Applies the same four-line collapse to the header's description text and arrow, attaching
 * DescriptionExpandToggleListener only when the text runs past four lines.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

final class DescriptionExpandRunnable
  implements Runnable
{
  final NewBookHelpQuestionDetailActivity activity;

  DescriptionExpandRunnable(NewBookHelpQuestionDetailActivity paramNewBookHelpQuestionDetailActivity)
  {
    this.activity = paramNewBookHelpQuestionDetailActivity;
  }

  public final void run()
  {
    // Zero lines are reported before layout, so this must run once the header text is laid out;
    // otherwise the arrow would be hidden for every description.
    if (this.activity.headerDescText.getLineCount() > 4)
    {
      this.activity.headerDescText.setMaxLines(4);
      this.activity.headerDescArrow.setVisibility(0);
      this.activity.headerDescText.setOnClickListener(new DescriptionExpandToggleListener(this));
      return;
    }
    this.activity.headerDescArrow.setVisibility(8);
  }
}
