/*
 * Lists one PayVoucherFragment tab's vouchers, showing each voucher's source label, balance, total
 * amount and expiry date. The tab index is read from the fragment's arguments under
 * "tag_index_key". Tab 0 gets the voucher_unuseless background; tabs 1 and 2 get voucher_useless
 * with white and grey text. Rows are recycled through a VoucherViewHolder stored as the view's
 * tag, so the view lookups run only when a row is first inflated. setVouchers replaces the list
 * and redraws it.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.PayVoucherRecord;
import com.sollalix.zhuishushenqi.util.TimeUtil;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.util.ArrayList;
import java.util.List;

final class VoucherAdapter
  extends BaseAdapter
{
  private LayoutInflater inflater;
  /**
   * Starts empty, so getCount is 0 until setVouchers is called; setVouchers keeps the given list
   * itself rather than a copy.
   */
  private List<PayVoucherRecord.Voucher> vouchers;
  /**
   * Values 0, 1 and 2 choose the styling; any other value leaves rows with the layout's own
   * background and colours.
   */
  private int tabIndex;
  
  public VoucherAdapter(PayVoucherFragment fragment, LayoutInflater inflater)
  {
    this.inflater = inflater;
    vouchers = new ArrayList();
    // The fragment's arguments must be set before this adapter is built; a missing key reads as 0.
    tabIndex = fragment.getArguments().getInt("tag_index_key");
    // The same grouping of tab 0 against tabs 1 and 2 is used again in getView.
    switch (tabIndex)
    {
    case 0: 
      UserSession.resolveAttribute(fragment.getActivity(), R.attr.voucherRightNormalBg);
      break;
    case 1: 
    case 2: 
      UserSession.resolveAttribute(fragment.getActivity(), R.attr.voucherRightDisableBg);
      break;
    }
  }
  
  public final void setVouchers(List<PayVoucherRecord.Voucher> voucherList)
  {
    vouchers = voucherList;
    notifyDataSetChanged();
  }
  
  public final int getCount()
  {
    return vouchers.size();
  }
  
  public final Object getItem(int position)
  {
    return vouchers.get(position);
  }
  
  public final long getItemId(int position)
  {
    return position;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    VoucherViewHolder holder;
    if (convertView == null)
    {
      holder = new VoucherViewHolder(this);
      // Inflated with a null parent, so the layout's root layout parameters are not resolved
      // against the list.
      convertView = inflater.inflate(R.layout.list_item_voucher_2, null);
      holder.rewardText1 = ((TextView)convertView.findViewById(R.id.reward_text1));
      holder.rewardText2 = ((TextView)convertView.findViewById(R.id.reward_text2));
      holder.amountUse = ((TextView)convertView.findViewById(R.id.voucher_amount_use));
      holder.amountTotal = ((TextView)convertView.findViewById(R.id.voucher_amount_total));
      holder.validityPeriod = ((TextView)convertView.findViewById(R.id.voucher_validity_period));
      holder.container = ((RelativeLayout)convertView.findViewById(R.id.voucher_container));
      holder.useText = ((TextView)convertView.findViewById(R.id.voucher_use_text));
      holder.totalText = ((TextView)convertView.findViewById(R.id.voucher_total_text));
      convertView.setTag(holder);
    }
    else
    {
      // A recycled row reuses the holder that was set as its tag on first inflation.
      holder = (VoucherViewHolder)convertView.getTag();
    }
    PayVoucherRecord.Voucher voucher = vouchers.get(position);
    String from = voucher.getFrom();
    // The source label must be non-null, since its length picks the layout below.
    int length = from.length();
    // Longer source labels are split over two text lines
    switch (length)
    {
    // Lengths 0, 1 and 9 or more fall to this default, as 2 and 3 do, and show on one line. Even
    // lengths 4, 6 and 8 split evenly. For odd lengths 5 and 7 the first line gets the shorter
    // part: a 7-character label gives 3 characters (7 / 2 = 3) on the first line and 4 on the
    // second.
    default: 
    case 2: 
    case 3: 
      holder.rewardText1.setVisibility(View.VISIBLE);
      holder.rewardText1.setText(from);
      holder.rewardText2.setVisibility(View.GONE);
      break;
    case 4: 
    case 6: 
    case 8: 
      holder.rewardText1.setVisibility(View.VISIBLE);
      holder.rewardText2.setVisibility(View.VISIBLE);
      holder.rewardText1.setText(from.substring(0, length / 2));
      holder.rewardText2.setText(from.substring(length / 2, length));
      break;
    case 5: 
    case 7: 
      holder.rewardText1.setVisibility(View.VISIBLE);
      holder.rewardText2.setVisibility(View.VISIBLE);
      holder.rewardText1.setText(from.substring(0, length / 2));
      holder.rewardText2.setText(from.substring(length / 2, length));
    }
    // Concatenating with "" turns the numbers into text, so setText receives a string rather than
    // an int that it would read as a resource id.
    holder.amountUse.setText("" + voucher.getBalance());
    holder.amountTotal.setText("" + voucher.getAmount());
    // TimeUtil.formatDate turns the expiry value into the date shown after the prefix.
    holder.validityPeriod.setText("有效期至" + TimeUtil.formatDate(voucher.getExpired()));
    // Styling is only ever added, never reset. Because tabIndex is fixed for the adapter, every
    // row gets the same colours, and recycled rows have nothing to undo.
    switch (tabIndex)
    {
    case 0: 
      holder.container.setBackgroundResource(R.drawable.voucher_unuseless);
      break;
    case 1: 
    case 2: 
      holder.container.setBackgroundResource(R.drawable.voucher_useless);
      // -6710887 is 0xFF999999, a grey.
      holder.rewardText1.setTextColor(Color.WHITE);
      holder.rewardText2.setTextColor(Color.WHITE);
      holder.totalText.setTextColor(-6710887);
      holder.amountTotal.setTextColor(-6710887);
      holder.amountUse.setTextColor(-6710887);
      holder.useText.setTextColor(-6710887);
    }
    return convertView;
  }
}
