package com.sollalix.zhuishushenqi.util;

/** What the open reader is reading, for the screens it starts (the batch purchase). */
public final class ReadPrefs {
    public static String bookId;
    /** Suffix of the per-reader preference keys ("auto_buy_chapter" + userKey). */
    public static String userKey;

    private ReadPrefs() {
    }
}
