/*
 * Adds up file sizes under a path recursively. A plain file gives its own length; a missing or
 * unlistable path gives 0.
 */
package com.zenririo.comicsreader.utils;

import java.io.File;

public class FileUtils {

    public static long getFolderSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }
}
