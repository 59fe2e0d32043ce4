/*
 * Sends the sign request with two string params and handles the result. On success with a time, it
 * shows the sign result dialog, using the day reward when getDay() is non-zero and otherwise the
 * amount reward, then posts SignSuccessEvent. A failure code for a missing activity shows a toast,
 * and TOKEN_INVALID triggers the session's token-invalid handling. The dialog receives dayCounter,
 * weekDayCount and signCounter from TaskCenterActivity, and SignInfoTask sets dayCounter and
 * signCounter.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.SignSuccessEvent;
import com.sollalix.zhuishushenqi.model.UserSignResult;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;

import com.arcsoft.hpay100.util.PreferenceUtil;

import java.io.IOException;

final class UserSignTask extends BaseAsyncTask {
  private TaskCenterActivity activity;

  private UserSignTask(TaskCenterActivity activity) {
    this.activity = activity;
  }

  protected final Object doInBackground(Object[] params) {
    return requestSign((String[])params);
  }

  protected final void onPostExecute(Object resultObject) {
    UserSignResult result = (UserSignResult)resultObject;
    // The base class gets the result before any handling here, whereas the other tasks pass it on
    // last.
    super.onPostExecute(result);
    if (result != null) {
      boolean oneDayLeft;
      if(result.isOk()) {
        // A time without "T" is used whole as the date. SignSuccessEvent is posted even if
        // showing the dialog fails.
        if (result.getTime() != null) {
          try {
            int i = result.getTime().indexOf("T");
            // For example, a "T" at position 10 keeps the ten characters before it.
            String date = i >= 0 ? result.getTime().substring(0, i) : result.getTime();
            if (result.getDay() != 0) {
              oneDayLeft = false;
              // oneDayLeft is true only when dayCounter is exactly 1, that is, one day short of
              // the next multiple of 7 as computed in SignInfoTask.
              if (this.activity.dayCounter == 1)
                oneDayLeft = true;
              DialogUtil.showSignResultDialog(this.activity, result.getDay(), date, result.getShare(), "day", oneDayLeft, this.activity.dayCounter, this.activity.weekDayCount, this.activity.signCounter);

              // Only the day-reward branch stores the monthly flag and the time from getMonthly().
              PreferenceUtil.putBoolean(this.activity, "user_account_monthly", true);
              PreferenceUtil.putLong(this.activity, "user_account_monthly_time", result.getMonthly());
            }else if (result.getAmount() != 0) {
              oneDayLeft = false;
              if (this.activity.dayCounter == 1)
                oneDayLeft = true;
              DialogUtil.showSignResultDialog(this.activity, result.getAmount(), date, result.getShare(), "mount", oneDayLeft, this.activity.dayCounter, this.activity.weekDayCount, this.activity.signCounter);
            }

          }catch(Exception e) {
            e.printStackTrace();
          }
          BusProvider.getInstance().post(new SignSuccessEvent());
        }
      } else if (result.getCode().equals("ACTIVITY_DOES_NOT_EXIST")) {
        ToastUtil.show(this.activity, "活动不存在");
      }

      // Checked for ok and failed results alike.
      if (("TOKEN_INVALID".equals(result.getCode())) && (this.activity != null))
        UserSession.onTokenInvalid(this.activity);
    }
    return;
  }

  /**
   * Unlike the other loaders, it makes no session check and catches only IOException; params needs
   * at least two entries.
   */
  private static UserSignResult requestSign(String[] params) {
    try {
      ApiClient.init();
      UserSignResult result = ApiClient.getApi().sign(params[0], params[1]);
      return result;
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }

  UserSignTask(TaskCenterActivity activity, byte b) {
    this(activity);
  }
}
