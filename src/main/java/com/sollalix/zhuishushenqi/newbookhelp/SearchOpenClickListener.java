/*
 * Click handler that opens AddBookSearchActivity from AddBookActivity through createIntent; the
 * current screen is not finished.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class SearchOpenClickListener
  implements View.OnClickListener
{
  private AddBookActivity activity;

  SearchOpenClickListener(AddBookActivity paramAddBookActivity)
  {
    this.activity = paramAddBookActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.startActivity(AddBookSearchActivity.createIntent(this.activity));
  }
}
