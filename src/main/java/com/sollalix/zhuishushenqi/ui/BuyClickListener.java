/*
 * Buy button handler: purchases the charge plan that PlanItemClickListener last stored in the
 * button's tag.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.sollalix.zhuishushenqi.model.ChargePlan;

final class BuyClickListener implements View.OnClickListener {
    private NewChargeActivity activity;

    BuyClickListener(NewChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.purchase((ChargePlan) activity.buyButton.getTag());
    }
}
