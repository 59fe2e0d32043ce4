/*
 * Opens the search screen from the question detail screen without extras, then logs the search
 * click; unlike the answer and ask buttons, it does not require login.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class SearchButtonClickListener
  implements View.OnClickListener
{
  private NewBookHelpQuestionDetailActivity activity;

  SearchButtonClickListener(NewBookHelpQuestionDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(this.activity, NewBookHelpSearchActivity.class);
    this.activity.startActivity(intent);
    AnalyticsHelper.trackNewBookHelp(this.activity, "问题详情搜索点击");
  }
}
