package com.sollalix.zhuishushenqi.ui.post;

import android.os.Bundle;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

/** A single review, opened with extra "extraReviewId". */
public class ReviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("书评");
    }
}
