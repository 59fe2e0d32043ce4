package com.sollalix.zhuishushenqi.ui.audioreader;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.sollalix.zhuishushenqi.util.CacheUtil;
import com.sollalix.zhuishushenqi.util.audio.PlaybackUtil;

/**
 * The sleep-timer sheet closed: a timed choice (10 to 40 minutes) pauses the player that many
 * minutes from now, replacing an earlier one; any other choice cancels it. The chapter-end choice
 * is kept by PlayerStatusListener.
 */
final class TimerDismissListener implements DialogInterface.OnDismissListener {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Runnable PAUSE = () -> CacheUtil.getInstance().pause();
    private final AudioReaderBookPlayFragment fragment;

    TimerDismissListener(AudioReaderBookPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        HANDLER.removeCallbacks(PAUSE);
        if (fragment.timerEnabled && PlaybackUtil.timerMode > 1) {
            HANDLER.postDelayed(PAUSE, fragment.timerMinutes * 60000L);
        }
    }
}
