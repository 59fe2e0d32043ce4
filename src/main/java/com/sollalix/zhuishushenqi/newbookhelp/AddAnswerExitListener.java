/*
 * Dialog button handler that dismisses the dialog, hides the soft keyboard if the input method is
 * active, and then finishes AddAnswerActivity.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.DialogInterface;

final class AddAnswerExitListener
  implements DialogInterface.OnClickListener
{
  private AddAnswerActivity activity;

  AddAnswerExitListener(AddAnswerActivity paramAddAnswerActivity)
  {
    this.activity = paramAddAnswerActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    if (this.activity.inputMethodManager.isActive())
      this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.answerInput.getWindowToken(), 0);
    this.activity.finish();
  }
}
