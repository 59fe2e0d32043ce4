package com.sollalix.zhuishushenqi.model;

/**
 * One recharge amount offered on the charge screen. select marks the plan the user picked.
 */
public class ChargePlan implements java.io.Serializable {
    private String _id;
    private float price;
    private String priceDsc;
    private boolean select;

    public String get_id() {
        return _id;
    }

    public float getPrice() {
        return price;
    }

    public String getPriceDsc() {
        return priceDsc;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
