package com.sollalix.zhuishushenqi.ui.post;

import android.os.Bundle;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

/** The girls' board, opened from the community tab for a signed-in woman. */
public class GirlTopicListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("女生密语");
    }
}
