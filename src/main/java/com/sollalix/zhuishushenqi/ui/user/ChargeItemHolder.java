/*
 * Caches the views of one ChargeItemAdapter row; the constructor takes the adapter but does not
 * keep it.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ChargeItemHolder {
    public View rootView;
    public ImageView coverImage;
    public TextView titleView;
    public TextView subtitleView;
    public TextView priceView;
    public TextView dateView;
    public TextView countView;

    ChargeItemHolder(ChargeItemAdapter adapter) {
    }
}
