package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

/**
 * One pay-way slot of the charge screen: id 0 Alipay, 1 WeChat, 2 SMS.
 */
public class PaySheetItem implements Serializable {
    private final int id;
    private final ChargeType chargeType;

    public PaySheetItem(int id, ChargeType chargeType) {
        this.id = id;
        this.chargeType = chargeType;
    }

    public int getId() {
        return id;
    }

    public ChargeType getChargeType() {
        return chargeType;
    }
}
