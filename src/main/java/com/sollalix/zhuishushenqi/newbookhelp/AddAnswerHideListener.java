/*
 * On click, hides the soft keyboard through the answer input's window token and sets the book
 * container to GONE (8), so it takes no space in the layout.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class AddAnswerHideListener implements View.OnClickListener {
    private AddAnswerActivity activity;

    AddAnswerHideListener(AddAnswerActivity addAnswerActivity) {
        this.activity = addAnswerActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.answerInput.getWindowToken(), 0);
        this.activity.bookContainer.setVisibility(8);
    }
}
