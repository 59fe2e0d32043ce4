package com.sollalix.zhuishushenqi.event;

/** A monthly subscription was opened; its vouchers were given. */
public class MonthlyVoucherEvent {
}
