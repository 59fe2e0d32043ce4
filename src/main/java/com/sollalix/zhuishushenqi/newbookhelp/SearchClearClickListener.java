/*
 * Clears the search screen's input when the clear control is clicked, through the activity's
 * static clearSearchInput helper.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class SearchClearClickListener
  implements View.OnClickListener
{
  private NewBookHelpSearchActivity activity;

  SearchClearClickListener(NewBookHelpSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    NewBookHelpSearchActivity.clearSearchInput(this.activity);
  }
}
