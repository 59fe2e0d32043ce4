package com.sollalix.zhuishushenqi.util;

/** What the open reader is reading, for the screens it starts (the batch purchase). */
public final class ReadPrefs {
    public static String bookId;
    /** Suffix of the per-reader preference keys ("auto_buy_chapter" + userKey). */
    public static String userKey;
    // comic reader
    public static String bookTitle;
    public static String tocName;
    public static String tocId;
    public static int readMode;
    /** The signed-in user's id, for the reading-time red packet. */
    public static String userId;

    private ReadPrefs() {
    }
}
