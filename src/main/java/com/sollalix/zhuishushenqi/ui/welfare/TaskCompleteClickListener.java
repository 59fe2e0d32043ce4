/*
 * Click handler for a finished task whose reward has not been claimed. It maps the row's title to
 * one fixed task key and starts a TaskReportTask with the account token and that key. It then
 * switches the status view to the finished, non-clickable state. The titles are the same as those
 * matched in TaskActionClickListener.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import android.graphics.Color;
import android.view.View;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.util.UserSession;

final class TaskCompleteClickListener
  implements View.OnClickListener
{
  private String title;
  private WelfareTaskItem item;

  TaskCompleteClickListener(WelfareTaskItem weltareTaskItem, String taskName)
  {
    this.item = weltareTaskItem;
    this.title = taskName;
  }

  public final void onClick(View view)
  {
    String token;

    switch (title) {
    case "绑定手机":
      // A null token skips the report for this title, but the status view below still changes.
      token = UserSession.getAccount().getToken();
      if (token != null) {
        new TaskReportTask(this.item, (byte)0).start(new String[] { token, "fl-bind-phone" });
      }
      break;
    case "支持追书":
      token = UserSession.getAccount().getToken();
      if (token != null) {
        new TaskReportTask(this.item, (byte)0).start(new String[] { token, "fl-support" });
      }
      break;
    case "邀请好友":
      token = UserSession.getAccount().getToken();
      if (token != null) {
        new TaskReportTask(this.item, (byte)0).start(new String[] { token, "fl-invite" });
      }
      break;
    case "每日分享":
      token = UserSession.getAccount().getToken();
      if (token != null) {
        new TaskReportTask(this.item, (byte)0).start(new String[] { token, "fl-dayShare" });
      }
      break;
    case "首次充值":
      token = UserSession.getAccount().getToken();
      if (token != null) {
        new TaskReportTask(this.item, (byte)0).start(new String[] { token, "fl-charge" });
      }
      break;
    case "分享书帖":
      token = UserSession.getAccount().getToken();
      if (token != null) {
        new TaskReportTask(this.item, (byte)0).start(new String[] { token, "fl-share-book-post" });
      }
      break;
    case "关注追书":
      token = UserSession.getAccount().getToken();
      if (token != null) {
        new TaskReportTask(this.item, (byte)0).start(new String[] { token, "fl-subscribe" });
      }
      break;
    case "答题拿赏金":
      token = UserSession.getAccount().getToken();
      if (token != null) {
        new TaskReportTask(this.item, (byte)0).start(new String[] { token, "fl-red-bag" });
      }
      break;
    }
    // These four steps run on every click, whether or not a report was started and even for an
    // unmatched title. They set the same finished-and-rewarded look that WelfareTaskItem applies
    // at construction.
    this.item.mTaskStatus.setBackgroundResource(R.drawable.task_center_finish_and_reward);
    this.item.mTaskStatus.setTextColor(Color.parseColor("#ffffff"));
    this.item.mTaskStatus.setText("已完成");
    this.item.mTaskStatus.setClickable(false);
  }
}
