package com.sollalix.zhuishushenqi.ui.post;

import android.os.Bundle;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;

/** The girls' board, opened from the community tab for a signed-in woman: its posts, newest first. */
public class GirlTopicListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_list);
        setActionBarTitle("女生密语");
        PostListFragment.show(this, PostListFragment.POSTS, "girl");
    }
}
