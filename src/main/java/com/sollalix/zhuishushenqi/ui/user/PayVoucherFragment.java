package com.sollalix.zhuishushenqi.ui.user;

import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/**
 * One tab of vouchers (argument "tag_index_key": 0 usable, 1 used, 2 expired) as voucher cards.
 */
public class PayVoucherFragment extends PayBeanFragment {

    @Override
    BaseAdapter createAdapter(LayoutInflater inflater) {
        VoucherAdapter voucherAdapter = new VoucherAdapter(this, inflater);
        voucherAdapter.setVouchers(beanList);
        return voucherAdapter;
    }

    @Override
    boolean isBean() {
        return false;
    }
}
