/*
 * Marks the plugin prompt as shown, then opens the live app's page in the market.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** "下载" in the plugin prompt: opens the live app's page in the app market. */
final class PluginDownloadListener implements DialogInterface.OnClickListener {
    private FunMemeActivity activity;

    PluginDownloadListener(FunMemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Set before launching, so even a failed launch keeps the prompt from coming back on later
        // taps.
        FunMemeActivity.setPluginPromptShown(true);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.memezhibo.android")));
        } catch (ActivityNotFoundException e) {
            // Without a market app the launch throws; the exception is only logged.
            e.printStackTrace();
        }
    }
}
