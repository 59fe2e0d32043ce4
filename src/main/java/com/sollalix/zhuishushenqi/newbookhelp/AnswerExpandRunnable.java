/*
 * Collapses the activity's description text to four lines after layout, showing the arrow and
 * attaching AnswerExpandToggleListener only when the text is longer than that.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

final class AnswerExpandRunnable
  implements Runnable
{
  final NewBookHelpQuestionDetailActivity activity;

  AnswerExpandRunnable(NewBookHelpQuestionDetailActivity paramNewBookHelpQuestionDetailActivity)
  {
    this.activity = paramNewBookHelpQuestionDetailActivity;
  }

  public final void run()
  {
    // getLineCount reports 0 before the text is laid out, so this check must run after layout.
    // With four or fewer lines the arrow is hidden and no toggle is attached.
    if (this.activity.descText.getLineCount() > 4)
    {
      this.activity.descText.setMaxLines(4);
      this.activity.descArrow.setVisibility(0);
      this.activity.descText.setOnClickListener(new AnswerExpandToggleListener(this));
      return;
    }
    this.activity.descArrow.setVisibility(8);
  }
}
