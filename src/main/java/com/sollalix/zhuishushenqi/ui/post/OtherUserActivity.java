package com.sollalix.zhuishushenqi.ui.post;

import android.content.Context;
import android.content.Intent;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

/** Another user's page; callers put the user in the extras "USER_ID" and "USER_NAME". */
public class OtherUserActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, OtherUserActivity.class);
    }
}
