/*
 * Lets a SingleActionCallback trigger answer posting: perform hands the stored activity to the
 * static AddAnswerActivity.postAnswer.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.ui.SingleActionCallback;

final class AddAnswerCallback implements SingleActionCallback
{
  private AddAnswerActivity activity;

  AddAnswerCallback(AddAnswerActivity addAnswerActivity)
  {
    this.activity = addAnswerActivity;
  }

  @Override
  public final void perform() {
    AddAnswerActivity.postAnswer(this.activity);
  }
}
