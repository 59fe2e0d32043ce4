package com.sollalix.zhuishushenqi.event;

/** A short comment was posted; lists of short comments reload. */
public class ShortCommentPostedEvent {
}
