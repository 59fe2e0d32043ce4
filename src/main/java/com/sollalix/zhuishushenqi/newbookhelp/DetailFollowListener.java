/*
 * Handles the follow check box on the question detail screen. A user who is not logged in gets the
 * box unchecked and a login toast. A logged-in user sees the count change at once, and a follow or
 * unfollow task then starts with the question id and the session token.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.Toast;

import com.sollalix.zhuishushenqi.model.QuestionDetailBean;
import com.sollalix.zhuishushenqi.util.UserSession;

final class DetailFollowListener
  implements View.OnClickListener
{
  private NewBookHelpQuestionDetailActivity activity;
  private QuestionDetailBean.QuestionBean question;

  DetailFollowListener(NewBookHelpQuestionDetailActivity paramNewBookHelpQuestionDetailActivity, QuestionDetailBean.QuestionBean paramQuestionBean)
  {
    this.activity = paramNewBookHelpQuestionDetailActivity;
    this.question = paramQuestionBean;
  }

  public final void onClick(View paramView)
  {
    // Without a session no task starts, and the box is forced back to unchecked.
    if (!UserSession.isLoggedIn())
    {
      this.activity.followCheckBox.setChecked(false);
      Toast.makeText(this.activity, "请先登录哦～～", 0).show();
      return;
    }
    // CompoundButton toggles its checked state before calling onClick, so isChecked here is the
    // user's new choice.
    if (this.activity.followCheckBox.isChecked())
    {
      this.activity.followCheckBox.setChecked(true);
      // Shows the question's stored follow count plus one before the server answers, e.g. 10 is
      // shown as 11.
      this.activity.followCountText.setText(String.format("%s 人关注问题", new Object[] { android.support.design.widget.bm.d(1 + this.question.getFollowCount()) }));
      new FollowQuestionTask(this.activity, (byte)0).start(new String[] { this.question.getId(), UserSession.getAccount().getToken() });
      return;
    }
    this.activity.followCheckBox.setChecked(false);
    // Shows the stored count minus one, e.g. 10 is shown as 9, and then starts the unfollow
    // request.
    this.activity.followCountText.setText(String.format("%s 人关注问题", new Object[] { android.support.design.widget.bm.d(-1 + this.question.getFollowCount()) }));
    new UnfollowQuestionTask(this.activity, (byte)0).start(new String[] { this.question.getId(), UserSession.getAccount().getToken() });
  }
}
