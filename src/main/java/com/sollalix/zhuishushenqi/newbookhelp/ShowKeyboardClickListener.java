/*
 * On click, focuses the question field and asks the input method to show the keyboard with flag 2,
 * SHOW_FORCED.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class ShowKeyboardClickListener implements View.OnClickListener {
    private AddQuestionActivity activity;

    ShowKeyboardClickListener(AddQuestionActivity addQuestionActivity) {
        this.activity = addQuestionActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.questionEdit.requestFocus();
        this.activity.inputMethodManager.showSoftInput(this.activity.questionEdit, 2);
    }
}
