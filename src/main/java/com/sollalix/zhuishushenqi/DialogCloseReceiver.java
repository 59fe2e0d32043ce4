package com.sollalix.zhuishushenqi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the owner's listener when the system dialogs close (home key, recent apps).
 */
final class DialogCloseReceiver extends BroadcastReceiver {

    private final SystemDialogReceiver owner;

    DialogCloseReceiver(SystemDialogReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) && owner.listener != null) {
            owner.listener.onSystemDialogClosed();
        }
    }
}
