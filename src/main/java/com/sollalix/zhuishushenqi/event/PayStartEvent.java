package com.sollalix.zhuishushenqi.event;

/**
 * Posted once a pay order has been created and handed to the pay SDK. The order id stays null
 * when the poster has no order yet.
 */
public class PayStartEvent {
    private String payId;

    public PayStartEvent() {
    }

    public PayStartEvent(String payId) {
        this.payId = payId;
    }

    public String getPayId() {
        return payId;
    }
}
