package com.zenririo.comicsreader.utils;

public class ThrowableUtils {

    /** A short code for a failed load: the error's class name, or "unknown". */
    public static String getFailCode(Throwable throwable) {
        return throwable == null ? "unknown" : throwable.getClass().getSimpleName();
    }
}
