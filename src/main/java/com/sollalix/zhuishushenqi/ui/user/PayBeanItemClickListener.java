/*
 * Receives item clicks from PayBeanFragment's list.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;
import android.widget.AdapterView;

final class PayBeanItemClickListener implements AdapterView.OnItemClickListener {
    private PayBeanFragment fragment;

    PayBeanItemClickListener(PayBeanFragment paramPayBeanFragment) {
        this.fragment = paramPayBeanFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only positions from 0 to beanList.size() - 1 pass this check, so a position of -1 or one
        // past the list end is ignored.
        if ((position >= 0) && (position < fragment.beanList.size())) {
        }
    }
}
