package com.sollalix.zhuishushenqi.model;

/**
 * A TTS speaker purchase: the speaker pack, its resource and price as the speaker page sends
 * them, plus the page's raw speaker JSON (param1) and order JSON (param2).
 */
public class XunFeiPayPlan {
    private String packId;
    private String resId;
    private String price;
    private String param1;
    private String param2;

    public String getPackId() {
        return packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }
}
