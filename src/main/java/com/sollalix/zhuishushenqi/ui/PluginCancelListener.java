package com.sollalix.zhuishushenqi.ui;

import android.content.DialogInterface;

/** "取消" in the plugin prompt: the prompt is not offered again. */
final class PluginCancelListener implements DialogInterface.OnClickListener {

    PluginCancelListener(FunMemeActivity activity) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FunMemeActivity.setPluginPromptShown(true);
    }
}
