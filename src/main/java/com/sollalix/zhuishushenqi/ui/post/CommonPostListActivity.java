package com.sollalix.zhuishushenqi.ui.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

/** A board's post list: extra "post_block" names the board, "post_block_title" its title. */
public class CommonPostListActivity extends BaseActivity {

    public static Intent createIntent(Context context, String block, String title) {
        return new Intent(context, CommonPostListActivity.class).putExtra("post_block", block).putExtra("post_block_title", title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(getIntent().getStringExtra("post_block_title"));
    }
}
