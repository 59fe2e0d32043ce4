package com.sollalix.zhuishushenqi.ui.home;

import android.os.Bundle;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.util.DialogUtil;

/**
 * The main screen the splash hands over to.
 */
public class HomeActivity extends HomeParentActivity {

    /** Set by the splash when the invite red packet came in while it showed. */
    public static final String EXTRA_INVITE_HONGBAO = "invite_hongbao";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        if (getIntent().getBooleanExtra(EXTRA_INVITE_HONGBAO, false)) {
            DialogUtil.showHongBaoDialog(this);
        }
    }
}
