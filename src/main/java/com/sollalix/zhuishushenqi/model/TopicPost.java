package com.sollalix.zhuishushenqi.model;

/** One post of a topic list; book is the book whose board it was posted on, null for other boards. */
public class TopicPost {
    private Author author;
    private String title;
    private BookSummary book;

    public Author getAuthor() {
        return author;
    }

    public String getTitle() {
        return title;
    }

    public BookSummary getBook() {
        return book;
    }
}
