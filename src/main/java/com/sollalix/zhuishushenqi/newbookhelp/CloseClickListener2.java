/*
 * Closes the question detail screen when its close control is clicked, by finishing the activity
 * the listener was built with.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class CloseClickListener2
  implements View.OnClickListener
{
  private NewBookHelpQuestionDetailActivity activity;

  CloseClickListener2(NewBookHelpQuestionDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
