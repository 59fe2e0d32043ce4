package com.zenririo.comicsreader.utils;

public class BitmapUtils {

    /** The height that keeps the image's aspect ratio at the target width. */
    public static int getImageH(int imgW, int imgH, int targetW) {
        return imgW == 0 ? 0 : (int) ((long) imgH * targetW / imgW);
    }
}
