package com.sollalix.zhuishushenqi.newbookhelp;

final class RefreshRunnable implements Runnable {

    private NewBookHelpFirstPageActivity2 activity;

    RefreshRunnable(NewBookHelpFirstPageActivity2 paramNewBookHelpFirstPageActivity) {
        activity = paramNewBookHelpFirstPageActivity;
    }

    /**
     * Starts refreshLayout's c() from code when this runnable runs, rather than from a user pull.
     */
    public final void run() {
        activity.refreshLayout.c();
    }
}
