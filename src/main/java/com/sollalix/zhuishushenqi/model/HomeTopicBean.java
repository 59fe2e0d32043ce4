package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

/** A community block in the reorder list: its name, block id and icon (an address, or a bundled one). */
public class HomeTopicBean implements Serializable {
    private final String name;
    private final String block;
    private final String iconRes;
    private final int localIconRes;

    public HomeTopicBean(String name, String block, String iconRes, int localIconRes) {
        this.name = name;
        this.block = block;
        this.iconRes = iconRes;
        this.localIconRes = localIconRes;
    }

    public String getName() {
        return name;
    }

    public String getBlock() {
        return block;
    }

    public String getIconRes() {
        return iconRes;
    }

    public int getLocalIconRes() {
        return localIconRes;
    }
}
