package com.sollalix.zhuishushenqi.model;

/** The hot keywords panel of the search screen. */
public class HotKeywordResult {
    private String[] hotWords;

    public String[] getHotWords() {
        return hotWords;
    }
}
