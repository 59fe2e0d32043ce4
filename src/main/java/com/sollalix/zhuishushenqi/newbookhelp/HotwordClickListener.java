/*
 * Opens NewSearchHotwordActivity in place of the search screen, adding a true "monthly" extra only
 * when the search activity's monthly flag is set, then finishes the search activity.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.search.NewSearchHotwordActivity;

final class HotwordClickListener
  implements View.OnClickListener
{
  private AddBookSearchActivity activity;

  HotwordClickListener(AddBookSearchActivity paramAddBookSearchActivity)
  {
    this.activity = paramAddBookSearchActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Any exception while starting the new activity is printed and swallowed, and then the search
    // screen is not finished.
    try
    {
      Intent localIntent = new Intent(this.activity, NewSearchHotwordActivity.class);
      if (this.activity.monthly)
        localIntent.putExtra("monthly", true);
      this.activity.startActivity(localIntent);
      this.activity.finish();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
