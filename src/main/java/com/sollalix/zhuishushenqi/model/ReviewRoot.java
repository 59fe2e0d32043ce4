package com.sollalix.zhuishushenqi.model;

/** The server's answer for one review. */
public class ReviewRoot {
    public boolean ok;
    public BookReview review;
}
