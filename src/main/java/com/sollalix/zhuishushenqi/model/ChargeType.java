package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

/**
 * A pay way ("alipay", "weixinpay", "youyifupay", "rdopay") with the charge plans it offers.
 */
public class ChargeType implements Serializable {
    private String type;
    private ChargePlan[] plan;

    public String getType() {
        return type;
    }

    public ChargePlan[] getPlan() {
        return plan;
    }
}
