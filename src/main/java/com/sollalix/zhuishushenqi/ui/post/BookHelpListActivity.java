package com.sollalix.zhuishushenqi.ui.post;

import android.os.Bundle;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

/** The book-help board, opened from the community tab. */
public class BookHelpListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("书荒互助");
    }
}
