package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

/** Edits the profile: extra "birthday" (ms), or "phoneNumber" and "nickname_updated_time" from a web page. */
public class ModifyUserInfoActivity extends BaseActivity {

    public static Intent createIntent(Context context, long birthday) {
        return new Intent(context, ModifyUserInfoActivity.class).putExtra("birthday", birthday);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("编辑资料");
    }
}
