/*
 * Handles the add button on the user's own book-help page and picks the destination from the
 * fragment's tagIndex. Tab 0 opens AddQuestionActivity, and any other index opens
 * NewBookHelpFirstPageActivity2. Each branch logs its own analytics label after starting the
 * activity.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class BookHelpAddClickListener
  implements View.OnClickListener
{
  private MyBookHelpFragment fragment;

  BookHelpAddClickListener(MyBookHelpFragment paramMyBookHelpFragment)
  {
    this.fragment = paramMyBookHelpFragment;
  }

  public final void onClick(View paramView)
  {
    // tagIndex is read at click time, not when the listener is built.
    if (this.fragment.tagIndex == 0)
    {
      Intent localIntent2 = new Intent(this.fragment.getActivity(), AddQuestionActivity.class);
      this.fragment.getActivity().startActivity(localIntent2);
      AnalyticsHelper.trackNewBookHelp(this.fragment.getActivity(), "我-书荒提问-提问");
      return;
    }
    Intent localIntent1 = new Intent(this.fragment.getActivity(), NewBookHelpFirstPageActivity2.class);
    this.fragment.getActivity().startActivity(localIntent1);
    AnalyticsHelper.trackNewBookHelp(this.fragment.getActivity(), "我-书荒提问-去书荒");
  }
}
