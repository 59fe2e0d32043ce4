package com.sollalix.zhuishushenqi.ui.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

/** A book's community posts in tabs; extra "extra_tab_default_index" picks the first tab shown. */
public class BookPostTabActivity extends BaseActivity {

    public static Intent createIntent(Context context, String bookId, String title) {
        return new Intent(context, BookPostTabActivity.class).putExtra("book_id", bookId).putExtra("book_title", title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(getIntent().getStringExtra("book_title"));
    }
}
