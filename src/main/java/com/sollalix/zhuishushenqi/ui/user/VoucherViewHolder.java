package com.sollalix.zhuishushenqi.ui.user;

import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of one voucher card, kept for reuse. */
final class VoucherViewHolder {
    TextView rewardText1;
    TextView rewardText2;
    TextView amountUse;
    TextView amountTotal;
    TextView validityPeriod;
    TextView useText;
    TextView totalText;
    RelativeLayout container;

    VoucherViewHolder(VoucherAdapter adapter) {
    }
}
