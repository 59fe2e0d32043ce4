package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One asset row of the account screen: its label (the layout's tag) and the amount.
 */
public class AssetView extends TextView {

    public AssetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(String.valueOf(getTag()));
    }

    public void setBalance(String balance) {
        setText(getTag() + "  " + balance);
    }
}
