/*
 * On confirmation, dismisses the dialog and starts PurchaseVipTask with a status string, the
 * account token and the chosen plan's id.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.DialogInterface;

import com.sollalix.zhuishushenqi.model.VipPlan.Plan;
import com.sollalix.zhuishushenqi.util.UserSession;

final class PurchaseConfirmListener
  implements DialogInterface.OnClickListener
{
  private PurchaseClickListener parent;
  
  PurchaseConfirmListener(PurchaseClickListener purchaseClickListener)
  {
    parent = purchaseClickListener;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    // The plan is looked up again by the stored position, so it comes from the adapter's plans
    // list as it stands at confirmation time.
    new PurchaseVipTask(parent.adapter.activity, parent.adapter.activity, "正在购买").start(new String[] { UserSession.getAccount().getToken(), ((Plan)parent.adapter.plans.get(parent.position)).get_id() });
  }
}
