/*
 * Handles the follow check box in a question list row. The row's check box and count view are
 * captured when the listener is made. A logged-in click updates them at once and starts
 * AttentionTask to follow or CancelAttentionTask to unfollow, each with the question id and the
 * session token. A user who is not logged in only gets a toast.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.util.UserSession;

final class FollowCheckListener
  implements View.OnClickListener
{
  private NewBookHelpItemAdapter adapter;
  /**
   * Row views are held directly, so a click updates the row they were bound to.
   */
  private CheckBox followBox;
  private TextView followCountView;
  private NewBookHelpQuestonBean.QuestionsBean question;

  FollowCheckListener(NewBookHelpItemAdapter paramNewBookHelpItemAdapter, CheckBox paramCheckBox, TextView paramTextView, NewBookHelpQuestonBean.QuestionsBean paramQuestionsBean)
  {
    this.adapter = paramNewBookHelpItemAdapter;
    this.followBox = paramCheckBox;
    this.followCountView = paramTextView;
    this.question = paramQuestionsBean;
  }

  public final void onClick(View paramView)
  {
    // Without a session no task starts, and the box is reset to unchecked.
    if (!UserSession.isLoggedIn())
    {
      this.followBox.setChecked(false);
      Toast.makeText(this.adapter.context, "请先登录哦～～", 0).show();
      return;
    }
    // The check box toggles before onClick runs, so its state is the user's new choice.
    if (this.followBox.isChecked())
    {
      this.followBox.setChecked(true);
      // Shows the stored follow count plus one before the server replies, e.g. 10 is shown as 11.
      this.followCountView.setText(String.format("%s 人关注问题", new Object[] { android.support.design.widget.bm.d(1 + this.question.getFollowCount()) }));
      new AttentionTask(this.adapter, this.question, this.adapter.context).start(new String[] { this.question.getId(), UserSession.getAccount().getToken() });
      return;
    }
    this.followBox.setChecked(false);
    // Shows the stored count minus one, e.g. 10 is shown as 9, before the unfollow request starts.
    this.followCountView.setText(String.format("%s 人关注问题", new Object[] { android.support.design.widget.bm.d(-1 + this.question.getFollowCount()) }));
    new CancelAttentionTask(this.adapter, this.question, this.adapter.context).start(new String[] { this.question.getId(), UserSession.getAccount().getToken() });
  }
}
