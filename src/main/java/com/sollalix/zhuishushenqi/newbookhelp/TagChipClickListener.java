/*
 * Opens the search screen for one question tag: a click starts NewBookHelpSearchActivity with the
 * tag's name in the tag extra.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.model.QuestionDetailBean;

final class TagChipClickListener
  implements View.OnClickListener
{
  private NewBookHelpQuestionDetailActivity activity;
  /**
   * Each listener holds one tag, fixed at construction, so each tag view needs its own instance.
   */
  private QuestionDetailBean.QuestionBean.TagListBean tagBean;

  TagChipClickListener(NewBookHelpQuestionDetailActivity activity, QuestionDetailBean.QuestionBean.TagListBean tagBean)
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
