/*
 * Handles a tap on a plan's purchase button. A signed-in account is required. The code then passes
 * a question naming the plan to an h instance, with R.string.ok tied to PurchaseConfirmListener
 * and R.string.cancel tied to no listener.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.VipPlan.Plan;
import com.sollalix.zhuishushenqi.util.UserSession;

import uk.me.lewisdeane.ldialogs.h;

final class PurchaseClickListener
  implements View.OnClickListener
{
  final VipPlanAdapter adapter;
  /**
   * The index into the adapter's plans, captured at bind time; PurchaseConfirmListener reads it
   * again to pick the plan id.
   */
  final int position;
  
  PurchaseClickListener(VipPlanAdapter vipPlanAdapter, int planPosition)
  {
    adapter = vipPlanAdapter;
    position = planPosition;
  }

public final void onClick(View view)
  {
    // A null result from UserSession.requireAccount stops the purchase here.
    if (UserSession.requireAccount(adapter.activity) == null) {
      return;
    }
    h dialogBuilder = new h(adapter.activity);
    dialogBuilder.e = "确定购买 " + ((Plan)adapter.plans.get(position)).getName() + " 服务？";
    dialogBuilder.a(R.string.ok, new PurchaseConfirmListener(this)).b(R.string.cancel, null).b();
  }
}
