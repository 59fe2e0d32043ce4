/*
 * Static help screen: a padded TextView built in code, with no layout file, holds a fixed note
 * about charging.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Bundle;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

/** Help on charging. */
public class ChargeHelperActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("充值帮助");
        TextView text = new TextView(this);
        // setPadding takes pixels, not dp, so the margin looks smaller on denser screens.
        text.setPadding(32, 32, 32, 32);
        text.setText("充值后追书币即时到账。未到账时，请在我的账户中查询支付结果。");
        setContentView(text);
    }
}
