package com.sollalix.zhuishushenqi.ui.post;

import android.os.Bundle;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

/** The review board, opened from the community tab. */
public class ReviewListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("精彩书评");
    }
}
