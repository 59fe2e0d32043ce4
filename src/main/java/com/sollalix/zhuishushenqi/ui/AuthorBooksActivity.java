package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.Intent;

/** The books of one author, opened from search. */
public class AuthorBooksActivity extends BaseActivity {

    public static Intent createIntent(Context context, String author) {
        return new Intent(context, AuthorBooksActivity.class).putExtra("author", author);
    }
}
