package com.sollalix.zhuishushenqi.event;

/** An answer was posted or edited. */
public class PostAnswerEvent {
}
