package com.sollalix.zhuishushenqi.model;

/**
 * The state of a charge order, looked up by its pay id.
 */
public class PayResult {
    private ChargeOrder chargeOrder;

    public ChargeOrder getChargeOrder() {
        return chargeOrder;
    }

    public static class ChargeOrder {
        private boolean completed;

        public boolean isCompleted() {
            return completed;
        }
    }
}
