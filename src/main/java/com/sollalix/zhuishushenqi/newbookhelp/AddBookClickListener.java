package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.view.View;

/**
 * "添加书籍": opens the book picker for request 89; the picked book comes back in
 * AddAnswerActivity.onActivityResult.
 */
final class AddBookClickListener implements View.OnClickListener {
    private AddAnswerActivity activity;

    AddBookClickListener(AddAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivityForResult(new Intent(this.activity, AddBookActivity.class), 89);
    }
}
