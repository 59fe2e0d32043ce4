/*
 * Asks the API to reset a sign, using params in the order activity id, sign token and account
 * token. On success it opens the sign pay dialog; on failure it toasts the server code. resetSign
 * stores params[1] in taskId, and onPostExecute later pairs it with the activity's current sign id
 * to build the SignPayPlan. A missing account, a missing token or any exception yields null, and a
 * null result shows nothing.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.ResetSignInfo;
import com.sollalix.zhuishushenqi.model.SignPayPlan;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;

final class ResetSignTask extends BaseAsyncTask {
  private TaskCenterActivity activity;
  /**
   * Set in resetSign before the request, so it is ready when onPostExecute builds the plan; it
   * stays null if the account check returns early.
   */
  private String taskId;

  private ResetSignTask(TaskCenterActivity activity) {
    this.activity = activity;
  }

  protected final Object doInBackground(Object[] params) {
    return resetSign((String[])params);
  }

  protected final void onPostExecute(Object result) {
    ResetSignInfo resetSignInfo = (ResetSignInfo)result;
    if (resetSignInfo != null) {
      if (resetSignInfo.isOk()) {
        SignPayPlan signPayPlan = new SignPayPlan(this.taskId, this.activity.currentSignId);
        this.activity.showSignPayDialog(signPayPlan);
      } else {
        ToastUtil.show(this.activity, resetSignInfo.getCode());
      }
    }
    // Passes the result to the base class whatever the outcome, null included.
    super.onPostExecute(resetSignInfo);
  }

  private ResetSignInfo resetSign(String[] params) {
    try {
      if ((UserSession.getAccount() == null) || (UserSession.getAccount().getToken() == null)) {
        return null;
      }
      this.taskId = params[1];

      ApiClient.init();
      ResetSignInfo resetSignInfo = ApiClient.getApi().resetSign(params[0], params[1], params[2]);
      return resetSignInfo;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Package-level entry point; the byte argument is ignored and only keeps this signature distinct
   * from the private constructor.
   */
  ResetSignTask(TaskCenterActivity activity, byte b) {
    this(activity);
  }
}
