/*
 * Plain record of one book review, held in public fields: content, title, rating, author, a
 * ReviewHelpful object, state and created and updated timestamps.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.Date;

public class BookReview {
    public ReviewHelpful helpful;
    public String content;
    public Author author;
    public String title;
    public String state;
    public Date updated;
    public Date created;
    public int rating;
    public String _id;
}
