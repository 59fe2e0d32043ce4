package com.sollalix.zhuishushenqi.event;

/** Result of liking a short comment: 0 liked, 1 already liked, 2 failed. */
public class ShortCommentLikeEvent {
    private final int result;

    public ShortCommentLikeEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
