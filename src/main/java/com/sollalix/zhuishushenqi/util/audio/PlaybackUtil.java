package com.sollalix.zhuishushenqi.util.audio;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/** Shared state and helpers of the audiobook player. */
public final class PlaybackUtil {

    /** The sleep timer: 0 off, 1 at the end of the chapter, 2 to 5 after 10, 20, 30 or 40 minutes. */
    public static int timerMode;

    private PlaybackUtil() {
    }

    /** "mm:ss", e.g. 125000 ms gives "02:05". */
    public static String formatTime(long ms) {
        long seconds = ms / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The cover's endless turn while playing, one round in 20 seconds. */
    public static Animation getRotateAnimation() {
        RotateAnimation rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(20000);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        return rotation;
    }
}
