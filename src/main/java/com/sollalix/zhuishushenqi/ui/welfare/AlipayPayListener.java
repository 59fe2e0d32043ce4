/*
 * Implements a_2 so that, when its a method is called, it hands the stored sign pay plan to a new
 * PayDispatcher for the activity under a fixed channel string, ignoring the status argument.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import com.umeng.update.a_2;
import com.sollalix.zhuishushenqi.model.SignPayPlan;
import com.sollalix.zhuishushenqi.util.pay.PayDispatcher;

final class AlipayPayListener
  implements a_2
{
  private SignPayPlan plan;
  private TaskCenterActivity activity;

  AlipayPayListener(TaskCenterActivity activity, SignPayPlan plan)
  {
    this.activity = activity;
    this.plan = plan;
  }

  public final void a(int status)
  {
    PayDispatcher dispatcher = new PayDispatcher(activity);
    dispatcher.dispatchPay("alipay", this.plan);
  }
}
