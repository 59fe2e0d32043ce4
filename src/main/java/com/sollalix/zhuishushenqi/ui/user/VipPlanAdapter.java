/*
 * Feeds VIP plans to a RecyclerView in RemoveAdActivity. Each row shows the plan's name and a
 * button labelled with its currency amount. Tapping the button goes to a PurchaseClickListener
 * bound to that row's position. VipPlanTask fills the plans through setPlans.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.VipPlan.Plan;

import java.util.ArrayList;
import java.util.List;

final class VipPlanAdapter
  extends RecyclerView.Adapter
{
  /**
   * Package-visible so that PurchaseClickListener and PurchaseConfirmListener can reach the
   * activity.
   */
  final RemoveAdActivity activity;
  /**
   * setPlans copies entries into this list rather than keeping the caller's list.
   */
  List<Plan> plans = new ArrayList();
  
  public VipPlanAdapter(RemoveAdActivity removeAdActivity)
  {
    activity = removeAdActivity;
  }
  
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    View itemView = LayoutInflater.from(activity).inflate(R.layout.list_item_remove_ad, parent, false);
    return new VipPlanViewHolder(activity, itemView);
  }
  
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    VipPlanViewHolder holder = (VipPlanViewHolder)viewHolder;
    holder.contentView.setText(((Plan)plans.get(position)).getName());
    holder.purchaseButton.setText(((Plan)plans.get(position)).getCurrency() + "追书币");
    // A new listener is set on every bind, so a recycled button refers to its current position.
    holder.purchaseButton.setOnClickListener(new PurchaseClickListener(this, position));
    // Example: with 3 plans, rows 0 and 1 show the divider (0 is View.VISIBLE) and row 2 hides it
    // (8 is View.GONE).
    if (position >= plans.size() - 1) {
      holder.divider.setVisibility(8);
    } else {
      holder.divider.setVisibility(0);
    }
  }
  
  public final void setPlans(List<Plan> planList)
  {
    plans.clear();
    plans.addAll(planList);
    notifyDataSetChanged();
  }

public final int getItemCount()
{
	  return plans == null ? 0 : plans.size();
}

}
