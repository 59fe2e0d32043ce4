// Stand-in for the reading engine's core (a renderer is not rebuilt): what the engine knows of the device's folders.
package com.peltario.zlibrary.core.util;

public class SystemInfo {
    public final String cacheDirectory;

    public SystemInfo(String cacheDirectory) {
        this.cacheDirectory = cacheDirectory;
    }
}
