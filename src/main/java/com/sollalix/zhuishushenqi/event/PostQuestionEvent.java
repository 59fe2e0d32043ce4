package com.sollalix.zhuishushenqi.event;

/** A question was posted. */
public class PostQuestionEvent {
}
