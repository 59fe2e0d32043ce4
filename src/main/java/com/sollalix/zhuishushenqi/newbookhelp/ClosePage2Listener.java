package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

final class ClosePage2Listener implements View.OnClickListener {
    private NewBookHelpFirstPageActivity2 activity;

    ClosePage2Listener(NewBookHelpFirstPageActivity2 paramNewBookHelpFirstPageActivity) {
        this.activity = paramNewBookHelpFirstPageActivity;
    }

    /**
     * Closes NewBookHelpFirstPageActivity2 and does nothing else.
     */
    public final void onClick(View paramView) {
        this.activity.finish();
    }
}
