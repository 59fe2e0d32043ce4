package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

/** A user's personal centre, opened with extra "token". */
public class UserInfoActivity extends BaseActivity {

    public static Intent createIntent(Context context, String token) {
        return new Intent(context, UserInfoActivity.class).putExtra("token", token);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("个人中心");
    }
}
