/*
 * Starts the search screen for a tag: on click, the tag's name goes into the tag extra of an
 * intent for NewBookHelpSearchActivity, the same as TagChipClickListener does.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.QuestionDetailBean;

final class TagItemClickListener
  implements View.OnClickListener
{
  private NewBookHelpQuestionDetailActivity activity;
  /**
   * Bound at construction; getName is read at click time, not when the listener is made.
   */
  private QuestionDetailBean.QuestionBean.TagListBean tagBean;

  TagItemClickListener(NewBookHelpQuestionDetailActivity activity, QuestionDetailBean.QuestionBean.TagListBean tagBean)
  {
    this.activity = activity;
    this.tagBean = tagBean;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(this.activity, NewBookHelpSearchActivity.class);
    intent.putExtra("tag", this.tagBean.getName());
    this.activity.startActivity(intent);
  }
}
