/*
 * Handles the header's follow check box. A user who is not logged in gets the box unchecked and a
 * login toast. A logged-in user sees the header count change at once, and FollowQuestionTask or
 * UnfollowQuestionTask then starts with the question id and the session token.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.Toast;

import com.sollalix.zhuishushenqi.model.QuestionDetailBean;
import com.sollalix.zhuishushenqi.util.UserSession;

final class DetailFollowListenerAlt
  implements View.OnClickListener
{
  private NewBookHelpQuestionDetailActivity activity;
  private QuestionDetailBean.QuestionBean question;

  DetailFollowListenerAlt(NewBookHelpQuestionDetailActivity paramNewBookHelpQuestionDetailActivity, QuestionDetailBean.QuestionBean paramQuestionBean)
  {
    this.activity = paramNewBookHelpQuestionDetailActivity;
    this.question = paramQuestionBean;
  }

  public final void onClick(View paramView)
  {
    // With no session, nothing is sent and the box is reset to unchecked.
    if (!UserSession.isLoggedIn())
    {
      this.activity.headerFollowCheckBox.setChecked(false);
      Toast.makeText(this.activity, "请先登录哦～～", 0).show();
      return;
    }
    // The box has already toggled when onClick runs, so isChecked reflects the user's new choice.
    if (this.activity.headerFollowCheckBox.isChecked())
    {
      this.activity.headerFollowCheckBox.setChecked(true);
      // Shows the stored follow count plus one before the request finishes, e.g. 10 becomes 11.
      this.activity.headerFollowCountText.setText(String.format("%s 人关注问题", new Object[] { android.support.design.widget.bm.d(1 + this.question.getFollowCount()) }));
      new FollowQuestionTask(this.activity, (byte)0).start(new String[] { this.question.getId(), UserSession.getAccount().getToken() });
      return;
    }
    this.activity.headerFollowCheckBox.setChecked(false);
    // Shows the stored count minus one, e.g. 10 becomes 9, and then starts the unfollow request.
    this.activity.headerFollowCountText.setText(String.format("%s 人关注问题", new Object[] { android.support.design.widget.bm.d(-1 + this.question.getFollowCount()) }));
    new UnfollowQuestionTask(this.activity, (byte)0).start(new String[] { this.question.getId(), UserSession.getAccount().getToken() });
  }
}
