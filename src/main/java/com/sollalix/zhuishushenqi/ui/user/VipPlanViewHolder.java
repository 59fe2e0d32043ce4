/*
 * Holds one plan row's name text, purchase button and divider, looked up once from the inflated
 * row so that binding does not search the view again.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;

final class VipPlanViewHolder
  extends RecyclerView.ViewHolder
{
  TextView contentView;
  Button purchaseButton;
  View divider;
  
public VipPlanViewHolder(RemoveAdActivity removeAdActivity, View itemView)
  {
    super(itemView);
    contentView = ((TextView)itemView.findViewById(R.id.vip_content));
    purchaseButton = ((Button)itemView.findViewById(R.id.vip_purchase));
    divider = itemView.findViewById(R.id.divider);
  }
}
