package com.sollalix.zhuishushenqi.ui.post;

import android.os.Bundle;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;

/** The review board, opened from the community tab: every book's reviews, newest first. */
public class ReviewListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_list);
        setActionBarTitle("精彩书评");
        PostListFragment.show(this, PostListFragment.REVIEWS, null);
    }
}
