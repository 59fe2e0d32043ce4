package com.sollalix.zhuishushenqi.event;

/** How many chapters the last batch purchase covered. */
public class BatchBuyCountEvent {
    private final int count;

    public BatchBuyCountEvent(int count) {
        this.count = count;
    }
}
