// Stand-in for the reading engine's paint helper (the engine core is a stand-in): a colour
// written as an option value, and a brightness level dimming a Paint.
package com.xiaomi.mistatistic.sdk.controller;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import com.peltario.zlibrary.core.util.ZLColor;

public final class w {
    private w() {
    }

    /** "r,g,b", as ConfigShadow reads it back. */
    public static String a(ZLColor color) {
        return color.Red + "," + color.Green + "," + color.Blue;
    }

    /** No level clears the filter; a level of 0-255 dims the paint to it. */
    public static void a(Paint paint, Integer level) {
        paint.setColorFilter(level == null ? null : new LightingColorFilter(Color.rgb(level, level, level), 0));
    }
}
