package com.sollalix.zhuishushenqi;

public final class Constants {
    /** The answer-for-a-red-bag activity page. */
    public static String RED_BAG_URL = "http://statics.reader.example/activities/redbag/index.html";

    private Constants() {
    }
}
