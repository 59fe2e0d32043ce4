package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.ui.SingleActionCallback;

/**
 * Action-bar "next" action that moves on to choosing the question's tags.
 */
final class SupplementNextListener implements SingleActionCallback {
    private AddQuestionSupplement supplement;

    SupplementNextListener(AddQuestionSupplement addQuestionSupplement) {
        this.supplement = addQuestionSupplement;
    }

    @Override
    public final void perform() {
        AddQuestionSupplement.goToChooseTags(this.supplement);
    }
}
