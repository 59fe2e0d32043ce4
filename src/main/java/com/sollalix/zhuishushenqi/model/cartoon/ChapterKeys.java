package com.sollalix.zhuishushenqi.model.cartoon;

import java.util.Map;

/** The keys of a comic's chapters that the user may read, by chapter order (1 is the first). */
public class ChapterKeys {
    private boolean ok;
    private String code;
    private boolean vip;
    private Map<Integer, String> keys;

    public boolean isOk() {
        return ok;
    }

    public String getCode() {
        return code;
    }

    /** Whether the user is a member, who reads VIP chapters without buying them. */
    public boolean isVip() {
        return vip;
    }

    public Map<Integer, String> getKeys() {
        return keys;
    }
}
