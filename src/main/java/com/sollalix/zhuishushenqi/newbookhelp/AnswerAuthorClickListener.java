/*
 * Opens another user's profile page when an answer's author avatar is tapped. The listener holds
 * the adapter for its context and the answer bound to that row, and reads the author's id and
 * nickname only at click time.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.ui.post.OtherUserActivity;

final class AnswerAuthorClickListener
  implements View.OnClickListener
{
  private AnswerItemAdapter adapter;
  private NewBookHelpAnswers.AnswersBean answer;

  AnswerAuthorClickListener(AnswerItemAdapter paramAnswerItemAdapter, NewBookHelpAnswers.AnswersBean paramAnswersBean)
  {
    this.adapter = paramAnswerItemAdapter;
    this.answer = paramAnswersBean;
  }

  public final void onClick(View paramView)
  {
    // The intent from OtherUserActivity.createIntent carries the extras USER_ID and USER_NAME,
    // both taken from the answer's author.
    Intent localIntent = OtherUserActivity.createIntent(this.adapter.context);
    localIntent.putExtra("USER_ID", this.answer.getAuthor().get_id());
    localIntent.putExtra("USER_NAME", this.answer.getAuthor().getNickname());
    this.adapter.context.startActivity(localIntent);
  }
}
