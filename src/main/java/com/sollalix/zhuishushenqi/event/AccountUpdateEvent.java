package com.sollalix.zhuishushenqi.event;

/** The account's assets or VIP time changed; screens showing them reload. */
public class AccountUpdateEvent {
}
