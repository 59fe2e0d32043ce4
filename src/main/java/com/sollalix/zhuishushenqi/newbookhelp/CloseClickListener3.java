/*
 * Click handler that only finishes AddBookActivity when its view is clicked.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class CloseClickListener3
  implements View.OnClickListener
{
  private AddBookActivity activity;

  CloseClickListener3(AddBookActivity paramAddBookActivity)
  {
    this.activity = paramAddBookActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
