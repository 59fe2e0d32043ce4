package com.sollalix.zhuishushenqi.event;

/** The book-help home was pulled to refresh: its tabs reload. */
public class FirstPageRefreshEvent {
}
