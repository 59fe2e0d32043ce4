/*
 * Prepares SMS payment: the constructor calls a_2.a with the context cast to Activity, then with
 * the logged-in user's id and level, and startPay runs an SmsPayTask for one amount. The context
 * must be an Activity, since both places cast it.
 */
package com.sollalix.zhuishushenqi.pay.sms;

import android.app.Activity;
import android.content.Context;

import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.util.UserSession;

public final class SmsPayStarter {
  Context context;

  public SmsPayStarter(Context ctx) {
    this.context = ctx;

    com.arcsoft.hpay100.a_2.a((Activity)this.context, "", "", "", "", "");

    String userId = "";
    String userLevel = "";
    // With no account or no user, id and level both reach a_2.a as empty strings.
    if ((UserSession.getAccount() != null) && (UserSession.getAccount().getUser() != null)) {
      User user = UserSession.getAccount().getUser();
      userId = user.getId();
      userLevel = "" + user.getLv();
    }
    com.arcsoft.hpay100.a_2.a(userId, "", userLevel);
  }

  public final void startPay(Float amount)
  {
    new SmsPayTask(this, (Activity)this.context).start(new Float[] { amount });
  }
}
