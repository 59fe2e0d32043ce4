/*
 * Holds the second first-page activity so its pull-to-refresh can be ended from any code that runs
 * a Runnable, such as a posted handler message.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

final class RefreshRunnable implements Runnable {

    private NewBookHelpFirstPageActivity2 activity;

    RefreshRunnable(NewBookHelpFirstPageActivity2 paramNewBookHelpFirstPageActivity) {
        activity = paramNewBookHelpFirstPageActivity;
    }

    /**
     * Ends the pull-to-refresh spinner of refreshLayout.
     */
    public final void run() {
        activity.refreshLayout.refreshComplete();
    }
}
