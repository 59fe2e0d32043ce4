package com.sollalix.zhuishushenqi.model;

/** The server's best reviews of a book, with the number of all its reviews. */
public class BookReviewRoot {
    public boolean ok;
    public BookReview[] reviews;
    public int total;
}
