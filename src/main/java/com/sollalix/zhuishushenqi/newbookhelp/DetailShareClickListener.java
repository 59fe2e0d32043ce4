/*
 * Opens the share dialog for the question on the detail screen and hands this object to
 * ShareOptionListener for the channel choice.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.model.QuestionDetailBean;
import com.sollalix.zhuishushenqi.ui.BookHelpShareDialog;

final class DetailShareClickListener
  implements View.OnClickListener
{
  /**
   * Package-visible and final, so the activity and question travel with this object into
   * ShareOptionListener.
   */
  final NewBookHelpQuestionDetailActivity activity;
  final QuestionDetailBean.QuestionBean question;

  DetailShareClickListener(NewBookHelpQuestionDetailActivity paramNewBookHelpQuestionDetailActivity, QuestionDetailBean.QuestionBean paramQuestionBean)
  {
    this.activity = paramNewBookHelpQuestionDetailActivity;
    this.question = paramQuestionBean;
  }

  public final void onClick(View paramView)
  {
    new BookHelpShareDialog(this.activity, new ShareOptionListener(this)).buildDialog().show();
  }
}
