// Stand-in for the reading engine's core (a renderer is not rebuilt): the reader activity's base: screen brightness.
package com.peltario.android.corereader;

import android.app.Activity;
import android.view.WindowManager;

import com.peltario.zlibrary.core.options.ZLIntegerRangeOption;

public class FBReaderMainActivity extends Activity {
    public static class ZLibrary {
        /**
         * The option here is a plain in-memory value with a fixed range and default, so a level
         * set through it is not stored and is gone when a new activity is made; the engine keeps
         * this option in its stored settings.
         */
        public final ZLIntegerRangeOption ScreenBrightnessLevelOption = new ZLIntegerRangeOption(1, 100, 50);
    }

    private final ZLibrary zLibrary = new ZLibrary();

    public ZLibrary getZLibrary() {
        return zLibrary;
    }

    public void setScreenBrightnessSystem(float level) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.screenBrightness = level;
        getWindow().setAttributes(attributes);
    }

    public float getScreenBrightnessSystem() {
        float level = getWindow().getAttributes().screenBrightness;
        return level >= 0 ? level : 0.5f;
    }
}
