package com.sollalix.zhuishushenqi.model;

/** A page of the comments on an answer. */
public class AnswerCommentList {
    private boolean ok;
    private String next;
    private PostComment[] comments;

    public boolean isOk() {
        return ok;
    }

    public String getNext() {
        return next;
    }

    public PostComment[] getComments() {
        return comments;
    }
}
