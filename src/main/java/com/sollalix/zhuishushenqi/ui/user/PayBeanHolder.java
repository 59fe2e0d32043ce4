/*
 * Holds the five text views of one PayBeanAdapter row; the adapter argument is not kept.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.widget.TextView;

final class PayBeanHolder {
    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
    public TextView fourthText;
    public TextView fifthText;

    PayBeanHolder(PayBeanAdapter adapter) {
    }
}
