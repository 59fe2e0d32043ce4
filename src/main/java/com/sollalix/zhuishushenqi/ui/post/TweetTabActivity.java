package com.sollalix.zhuishushenqi.ui.post;

import android.os.Bundle;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

/** The community's feed of posts, opened from the community tab's header. */
public class TweetTabActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("动态");
    }
}
