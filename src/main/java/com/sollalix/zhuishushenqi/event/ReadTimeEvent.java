package com.sollalix.zhuishushenqi.event;

/** A book's last read time changed. */
public class ReadTimeEvent {
}
