package com.sollalix.zhuishushenqi.ui.user;

import android.os.Bundle;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

/** The user's book lists, opened from the mine tab's 书单 row. */
public class UserUGCActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("我的书单");
    }
}
