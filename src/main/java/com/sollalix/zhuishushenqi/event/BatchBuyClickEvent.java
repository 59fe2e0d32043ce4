package com.sollalix.zhuishushenqi.event;

/** The buy button of the batch-purchase screen was pressed. */
public class BatchBuyClickEvent {
}
