/*
 * Holds a pay-order response read by Gson: the top level gives success, a code and the order id,
 * and payOrder holds the signed fields a WeChat pay request is built from. Nothing here sets a
 * field, so any the JSON lacks stays null, false or 0.
 */
package com.sollalix.zhuishushenqi.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a WeChat pay order request: the order id and the fields WeChat's
 * PayReq needs.
 */
public class WXPayOrder {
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

    /**
     * All fields are strings, the timestamp included, and are kept as received.
     */
    public static class PayOrder {
        private String appid;
        private String partnerid;
        private String prepayid;
        // "package" is a Java keyword
        @SerializedName("package")
        private String xpackage;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        /**
         * Returns the JSON key "package"; Gson puts it in this field through the SerializedName
         * annotation.
         */
        public String getXpackage() {
            return xpackage;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
