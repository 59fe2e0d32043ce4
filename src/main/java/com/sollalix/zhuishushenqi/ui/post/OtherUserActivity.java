package com.sollalix.zhuishushenqi.ui.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.user.MyTopicFragment;

/** Another user's page; callers put the user in the extras "USER_ID" and "USER_NAME". */
public class OtherUserActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, OtherUserActivity.class);
    }

    /** Titled with the nickname; lists the user's posts as the user's own 话题 list does. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(getIntent().getStringExtra("USER_NAME"));
        if (savedInstanceState == null) {
            MyTopicFragment posts = new MyTopicFragment();
            posts.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, posts).commit();
        }
    }
}
