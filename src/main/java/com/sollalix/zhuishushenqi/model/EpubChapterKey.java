package com.sollalix.zhuishushenqi.model;

import java.util.List;

/** The keys of the chapters a reader may open: the free ones, and those the user bought. */
public class EpubChapterKey {
    private boolean ok;
    private List<FreeKey> keys;

    public boolean isOk() {
        return ok;
    }

    public List<FreeKey> getKeys() {
        return keys;
    }
}
