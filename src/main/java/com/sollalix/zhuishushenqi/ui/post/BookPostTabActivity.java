package com.sollalix.zhuishushenqi.ui.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.ui.SimpleTabActivity;

/**
 * A book's community posts in tabs: the posts on its board, its short comments and its reviews;
 * extra "extra_tab_default_index" picks the first tab shown.
 */
public class BookPostTabActivity extends SimpleTabActivity {

    public static Intent createIntent(Context context, String bookId, String title) {
        return new Intent(context, BookPostTabActivity.class).putExtra("book_id", bookId).putExtra("book_title", title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(getIntent().getStringExtra("book_title"));
    }

    @Override
    protected int getTabTitles() {
        return R.array.book_post_tabs;
    }

    /** The tab's position is its list's kind. */
    @Override
    protected Fragment createFragment(int position) {
        return PostListFragment.newInstance(position, getIntent().getStringExtra("book_id"));
    }
}
