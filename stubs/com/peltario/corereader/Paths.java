// Stand-in for the reading engine's core (a renderer is not rebuilt): where the engine keeps its files.
package com.peltario.corereader;

import android.content.Context;
import android.os.Environment;

import com.peltario.zlibrary.core.util.SystemInfo;

public abstract class Paths {
    public static SystemInfo systemInfo(Context context) {
        return new SystemInfo(context.getCacheDir().getPath());
    }

    public static String cardDirectory() {
        return Environment.getExternalStorageDirectory().getPath();
    }
}
