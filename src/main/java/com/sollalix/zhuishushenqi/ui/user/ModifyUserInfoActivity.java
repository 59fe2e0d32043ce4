package com.sollalix.zhuishushenqi.ui.user;

import android.os.Bundle;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

/**
 * The personal-info screen, as the H5 pages open it (extras "phoneNumber", "nickname_updated_time");
 * its editing is not part of this build yet.
 */
public class ModifyUserInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("个人信息");
    }
}
