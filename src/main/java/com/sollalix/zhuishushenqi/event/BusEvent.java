package com.sollalix.zhuishushenqi.event;

/** A book-help question tab finished loading (nothing listens to it). */
public class BusEvent {
}
