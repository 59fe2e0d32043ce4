// Stand-in for the reading engine's core (a renderer is not rebuilt): a file the engine reads.
package com.peltario.zlibrary.core.filesystem;

public class ZLFile {
    private final String path;

    public ZLFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
