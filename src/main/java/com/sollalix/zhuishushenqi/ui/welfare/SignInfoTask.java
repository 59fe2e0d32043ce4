/*
 * Loads the user's sign-in record with the account token, then copies it into TaskCenterActivity's
 * shared fields and refreshes the seven-day sign strip. onPostExecute sets the sign id, day counts
 * and state first. It then calls updateGiftViews, builds the per-day log flags, the day labels and
 * signTokens, updates each day view and may trigger signToday. ResetSignConfirmListener later
 * reads currentSignId and signTokens, and UserSignTask reads the counters, so both depend on this
 * task having filled them. An exception after the fields are set is printed and leaves the strip
 * partly updated.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.SignEntrty;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

final class SignInfoTask extends BaseAsyncTask {
  private TaskCenterActivity activity;

  private SignInfoTask(TaskCenterActivity activity) {
    this.activity = activity;
  }

  protected final Object doInBackground(Object[] params) {
    return loadSignInfo();
  }

  protected final void onPostExecute(Object result) {
    SignEntrty signEntry = (SignEntrty)result;
    if (signEntry != null) {
      this.activity.currentSignId = signEntry.getActivityId();
      // signedDays and signCounter both take getDays(); signCounter drives dayCounter below and is
      // also passed to the sign result dialog by UserSignTask.
      this.activity.signedDays = signEntry.getDays();
      this.activity.signCounter = signEntry.getDays();
      // dayCounter is the number of days left to the next multiple of 7. For example, 10 days
      // gives 14 − 10 = 4, and 7 days gives 0. Above 28 days it keeps its earlier value.
      if (this.activity.signCounter <= 7)
        this.activity.dayCounter = (7 - this.activity.signCounter);
      else if ((7 < this.activity.signCounter) && (this.activity.signCounter <= 14))
        this.activity.dayCounter = (14 - this.activity.signCounter);
      else if ((14 < this.activity.signCounter) && (this.activity.signCounter <= 21))
        this.activity.dayCounter = (21 - this.activity.signCounter);
      else if ((21 < this.activity.signCounter) && (this.activity.signCounter <= 28))
        this.activity.dayCounter = (28 - this.activity.signCounter);
      this.activity.signState = signEntry.getType();

      try {
        this.activity.updateGiftViews();
        List<String> days = new ArrayList<>();
        this.activity.signTokens = new ArrayList<>();
        ArrayList<String> logs = new ArrayList<>();
        int len = 0;
        while (len < 7) {
          // Each of the first seven characters of the log string becomes one entry; a shorter log
          // throws, and the catch absorbs it before any label or day view is updated.
          String str = signEntry.getLog().substring(len, 1 + len);
          logs.add(str);
          len += 1;
        }
        // The date must match yyyy-MM-dd and is parsed to midnight in the default time zone, as
        // milliseconds.
        long time = new SimpleDateFormat("yyyy-MM-dd").parse(signEntry.getDate()).getTime();
        len = 0;
        while (len <= 6) {
          // Entry len lies len days before the parsed date; for example, len 2 subtracts
          // 2·86,400,000 ms. The int product stays in range, since 6·86,400,000 = 518,400,000.
          // signTokens gets the same days in full form, with index 0 being the parsed date itself.
          days.add(TaskCenterActivity.formatMonthDay(time - len * 24 * 3600 * 1000));
          this.activity.signTokens.add(TaskCenterActivity.formatFullDate(time - len * 24 * 3600 * 1000));
          len += 1;
        }
        len = 0;
        while (len < days.size()) {
          // Index 0 gets no label in this loop; indices 1 to 6 go to the text views for days 2 to
          // 7.
          if (len == 1)
            this.activity.signDay2Text.setText(days.get(len));
          else if (len == 2)
            this.activity.signDay3Text.setText(days.get(len));
          else if (len == 3)
            this.activity.signDay4Text.setText(days.get(len));
          else if (len == 4)
            this.activity.signDay5Text.setText(days.get(len));
          else if (len == 5)
            this.activity.signDay6Text.setText(days.get(len));
          else if (len == 6)
            this.activity.signDay7Text.setText(days.get(len));
          len += 1;
        }

        len = 0;
        while (len < 7) {
          // updateSignDayView receives each position 0 to 6 together with the whole log list.
          this.activity.updateSignDayView(len, logs);
          len += 1;
        }

        // Signs today only when the activity asked for it and today is not signed yet.
        if (this.activity.needShowSign && this.activity.signState == 1) {
          this.activity.signToday();
          this.activity.needShowSign = false;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // Runs for null results too.
    super.onPostExecute(signEntry);
  }

  /**
   * Returns null without making a request when there is no account or token, and also on any
   * exception.
   */
  private static SignEntrty loadSignInfo() {
    try {
      if ((UserSession.getAccount() == null) || (UserSession.getAccount().getToken() == null)) {
        return null;
      }

      ApiClient.init();
      SignEntrty signEntry = ApiClient.getApi().getSignInfo(UserSession.getAccount().getToken());
      return signEntry;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  SignInfoTask(TaskCenterActivity activity, byte b) {
    this(activity);
  }
}
