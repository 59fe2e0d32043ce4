/*
 * Opens the share dialog for the question on the detail screen. ShareMenuListener receives the
 * chosen channel and reads the activity and question through this object's fields.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.sollalix.zhuishushenqi.model.QuestionDetailBean;
import com.sollalix.zhuishushenqi.ui.BookHelpShareDialog;

final class DetailMoreClickListener
  implements View.OnClickListener
{
  /**
   * Package-visible and final so ShareMenuListener can reach the activity and question through
   * this object.
   */
  final NewBookHelpQuestionDetailActivity activity;
  final QuestionDetailBean.QuestionBean question;

  DetailMoreClickListener(NewBookHelpQuestionDetailActivity paramNewBookHelpQuestionDetailActivity, QuestionDetailBean.QuestionBean paramQuestionBean)
  {
    this.activity = paramNewBookHelpQuestionDetailActivity;
    this.question = paramQuestionBean;
  }

  public final void onClick(View paramView)
  {
    new BookHelpShareDialog(this.activity, new ShareMenuListener(this)).buildDialog().show();
  }
}
