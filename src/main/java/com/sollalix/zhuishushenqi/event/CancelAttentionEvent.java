package com.sollalix.zhuishushenqi.event;

/** A question was unfollowed. */
public class CancelAttentionEvent {
}
