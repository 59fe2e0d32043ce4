/*
 * Click handler for the reset-sign confirm dialog. It always closes the dialog first. Then, only
 * if a signed-in account with a token, a current sign id and the sign token list are all present,
 * it starts a ResetSignTask with the sign id, the token chosen by index and the account token, in
 * that order.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import android.app.AlertDialog;
import android.view.View;

import com.sollalix.zhuishushenqi.util.UserSession;

final class ResetSignConfirmListener
  implements View.OnClickListener
{
  private AlertDialog dialog;
  private TaskCenterActivity activity;
  private int index;

  ResetSignConfirmListener(TaskCenterActivity activity, AlertDialog alertDialog, int index)
  {
    this.activity = activity;
    this.dialog = alertDialog;
    this.index = index;
  }

  public final void onClick(View v)
  {
    this.dialog.dismiss();
    if ((UserSession.getAccount() == null) || (UserSession.getAccount().getToken() == null) || (activity.currentSignId == null) || (activity.signTokens == null))
      return;
    ResetSignTask resetSignTask = new ResetSignTask(activity, (byte)0);
    String[] params = new String[3];
    params[0] = this.activity.currentSignId;
    // index picks from signTokens, which SignInfoTask fills with seven formatted dates, newest
    // first; an index outside that list throws.
    params[1] = ((String)this.activity.signTokens.get(this.index));
    params[2] = UserSession.getAccount().getToken();
    resetSignTask.start(params);
  }
}
