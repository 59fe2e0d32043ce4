/*
 * Positive-button listener of the game download dialog. Whatever button index is reported, it
 * calls GameDetailActivity.startDownload to queue the game's APK.
 */
package com.sollalix.zhuishushenqi.ui.game;

import android.content.DialogInterface;

/** The download confirm of a game's page. */
final class GameDownloadConfirmListener implements DialogInterface.OnClickListener {
    private final GameDetailActivity activity;

    GameDownloadConfirmListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startDownload();
    }
}
