package com.sollalix.zhuishushenqi.model;

/**
 * The server's answer to an SMS pay ("youyifupay") order request: the order id and what the SMS
 * pay SDK needs to start the payment.
 */
public class YyfPayOrder {
    private boolean ok;
    private String code;
    private String orderId;
    private PayOrder payOrder;

    public boolean isOk() {
        return ok;
    }

    public String getCode() {
        return code;
    }

    public String getOrderId() {
        return orderId;
    }

    public PayOrder getPayOrder() {
        return payOrder;
    }

    public static class PayOrder {
        private String spPayCode;
        private float amount;
        private String payName;

        public String getSpPayCode() {
            return spPayCode;
        }

        public float getAmount() {
            return amount;
        }

        public String getPayName() {
            return payName;
        }
    }
}
