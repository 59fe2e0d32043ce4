package com.sollalix.zhuishushenqi.model;

import java.util.List;

/** A page of notifications, with how many of their type were new before this fetch. */
public class NotificationRoot {
    public boolean ok;
    public String code;
    public List<NotificationItem> notifications;
    public int newCount;
}
