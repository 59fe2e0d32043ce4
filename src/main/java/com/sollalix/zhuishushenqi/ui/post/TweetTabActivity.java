package com.sollalix.zhuishushenqi.ui.post;

import android.os.Bundle;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;

/** The community's feed of posts, opened from the community tab's header: the newest across its blocks. */
public class TweetTabActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_list);
        setActionBarTitle("动态");
        PostListFragment.show(this, PostListFragment.POSTS, null);
    }
}
