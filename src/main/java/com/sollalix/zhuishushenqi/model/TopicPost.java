package com.sollalix.zhuishushenqi.model;

/** One post of a topic list. */
public class TopicPost {
    private Author author;

    public Author getAuthor() {
        return author;
    }
}
