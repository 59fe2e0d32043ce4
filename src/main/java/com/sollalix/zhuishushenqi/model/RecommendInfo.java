package com.sollalix.zhuishushenqi.model;

import com.google.gson.Gson;

/** Who recommended the install, and how, as the install's recommend JSON says. */
public class RecommendInfo {
    private String recommended;
    private String op;

    /** null for an empty or unreadable JSON. */
    public static RecommendInfo getInfoFromJson(String json) {
        try {
            return new Gson().fromJson(json, RecommendInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getRecommended() {
        return recommended;
    }

    public String getOp() {
        return op;
    }
}
