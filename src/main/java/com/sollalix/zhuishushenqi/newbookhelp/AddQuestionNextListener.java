package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.ui.SingleActionCallback;

/**
 * Action-bar "next" action that moves on to the question's supplement.
 */
final class AddQuestionNextListener implements SingleActionCallback {
    private AddQuestionActivity activity;

    AddQuestionNextListener(AddQuestionActivity addQuestionActivity) {
        this.activity = addQuestionActivity;
    }

    @Override
    public final void perform() {
        AddQuestionActivity.goToSupplement(this.activity);
    }
}
