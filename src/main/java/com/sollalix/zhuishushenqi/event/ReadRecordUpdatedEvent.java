package com.sollalix.zhuishushenqi.event;

/** A book's read record (its last reading time) was saved. */
public class ReadRecordUpdatedEvent {
}
