/*
 * Handles a tap on an answer's upvote checkbox. For a logged-in user it locks the box and raises
 * the shown count by one at once, then starts PraiseResultToastTask; for a guest it unchecks the
 * box again and shows a short toast asking them to log in.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.sollalix.zhuishushenqi.model.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.util.UserSession;

final class AnswerUpvoteClickListener
  implements View.OnClickListener
{
  private AnswerItemAdapter adapter;
  private CheckBox checkBox;
  private TextView countView;
  private NewBookHelpAnswers.AnswersBean answer;

  AnswerUpvoteClickListener(AnswerItemAdapter paramAnswerItemAdapter, CheckBox paramCheckBox, TextView paramTextView, NewBookHelpAnswers.AnswersBean paramAnswersBean)
  {
    this.adapter = paramAnswerItemAdapter;
    this.checkBox = paramCheckBox;
    this.countView = paramTextView;
    this.answer = paramAnswersBean;
  }

  public final void onClick(View paramView)
  {
    if (UserSession.isLoggedIn())
    {
      this.checkBox.setChecked(true);
      this.checkBox.setEnabled(false);
      this.checkBox.setClickable(false);
      // The displayed count is the answer's stored count plus one, e.g. 41 is shown as 42; the
      // answer bean itself is not changed here.
      this.countView.setText(String.format("%s 人", new Object[] { android.support.design.widget.bm.d(this.answer.getUpvoteCount() + 1) }));
      // The task gets two string arguments: the answer id and the session account's token.
      new PraiseResultToastTask(this.adapter, this.answer, this.adapter.context).start(new String[] { this.answer.getId(), UserSession.getAccount().getToken() });
      return;
    }
    // The tap has already toggled the box before onClick runs, so it is set back to unchecked.
    this.checkBox.setChecked(false);
    Toast.makeText(this.adapter.context, "请先登录哦～～", 0).show();
  }
}
