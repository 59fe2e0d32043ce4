package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.Intent;

/** The books with one tag, opened from search. */
public class BookTagListActivity extends BaseActivity {

    public static Intent createIntent(Context context, String tag) {
        return new Intent(context, BookTagListActivity.class).putExtra("tag", tag);
    }
}
