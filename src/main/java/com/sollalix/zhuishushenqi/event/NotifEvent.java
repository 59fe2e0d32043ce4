package com.sollalix.zhuishushenqi.event;

/** The unread notification counts have changed (see util.NotifCounter). */
public class NotifEvent {
}
