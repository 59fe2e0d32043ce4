/*
 * Opens the author's profile from the question detail screen by putting the author's id and
 * nickname into an OtherUserActivity intent as USER_ID and USER_NAME.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.QuestionDetailBean;
import com.sollalix.zhuishushenqi.ui.post.OtherUserActivity;

final class DetailAuthorClickListener
  implements View.OnClickListener
{
  private NewBookHelpQuestionDetailActivity activity;
  /**
   * Taken at construction; a click uses the id and nickname this bean holds at that moment.
   */
  private QuestionDetailBean.QuestionBean.AuthorBean author;

  DetailAuthorClickListener(NewBookHelpQuestionDetailActivity paramNewBookHelpQuestionDetailActivity, QuestionDetailBean.QuestionBean.AuthorBean paramAuthorBean)
  {
    this.activity = paramNewBookHelpQuestionDetailActivity;
    this.author = paramAuthorBean;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = OtherUserActivity.createIntent(this.activity);
    localIntent.putExtra("USER_ID", this.author.get_id());
    localIntent.putExtra("USER_NAME", this.author.getNickname());
    this.activity.startActivity(localIntent);
  }
}
