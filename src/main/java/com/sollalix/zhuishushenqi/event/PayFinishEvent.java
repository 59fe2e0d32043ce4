/*
 * Reports how a payment ended as one immutable flag, true on success.
 */
package com.sollalix.zhuishushenqi.event;

public class PayFinishEvent {
    private final boolean success;

    public PayFinishEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
