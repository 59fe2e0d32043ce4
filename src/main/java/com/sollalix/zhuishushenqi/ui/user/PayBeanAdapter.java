/*
 * Shows the owning fragment's beanList directly rather than a copy, so the rows follow whatever
 * PayBeanLoadTask writes into that list once notifyDataSetChanged is called. getView reuses
 * recycled rows through a holder kept as the row view's tag.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.PayVoucherRecord;
import com.sollalix.zhuishushenqi.util.TimeUtil;

/** Rows of bean vouchers: source, amount, balance left, validity. */
final class PayBeanAdapter extends BaseAdapter {
    private final PayBeanFragment fragment;
    private final LayoutInflater inflater;

    PayBeanAdapter(PayBeanFragment fragment, LayoutInflater inflater) {
        this.fragment = fragment;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        // Reads the fragment's live list; the ListView only notices a change after
        // notifyDataSetChanged.
        return fragment.beanList.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across a refresh that reorders or
        // replaces the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayBeanHolder holder;
        // A new row inflates the layout and stores its four text views in a holder tag; a recycled
        // row takes the holder back, so findViewById runs once per row view rather than on every
        // bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_pay_bean, parent, false);
            holder = new PayBeanHolder(this);
            holder.firstText = (TextView) convertView.findViewById(R.id.pay_bean_from);
            holder.secondText = (TextView) convertView.findViewById(R.id.pay_bean_amount);
            holder.thirdText = (TextView) convertView.findViewById(R.id.pay_bean_balance);
            holder.fourthText = (TextView) convertView.findViewById(R.id.pay_bean_expired);
            convertView.setTag(holder);
        } else {
            holder = (PayBeanHolder) convertView.getTag();
        }
        PayVoucherRecord.Voucher bean = fragment.beanList.get(position);
        holder.firstText.setText(bean.getFrom());
        // An amount of 100 and a balance of 40 show as "100豆" and "余40豆".
        holder.secondText.setText(bean.getAmount() + "豆");
        holder.thirdText.setText("余" + bean.getBalance() + "豆");
        // The expiry value is passed through TimeUtil.formatDate and shown after the "有效期至"
        // prefix.
        holder.fourthText.setText("有效期至" + TimeUtil.formatDate(bean.getExpired()));
        return convertView;
    }
}
