package com.sollalix.zhuishushenqi.model;

/** How many notifications of each type the user has not seen. */
public class NotificationCount {
    public boolean ok;
    public int important;
    public int unimportant;
}
