/*
 * Pairs a span of text positions, from and to, with the book data shown for it: id, title, author,
 * cover, follower count, word count and retention ratio. Every field has a plain getter and
 * setter, so one object can be filled step by step while text is scanned and read later by a view.
 */
package com.sollalix.zhuishushenqi.model;

/** A book card found in an answer text: where it stands and its book. */
public class BookDetailRange {
    /**
     * Start of the span; nothing here checks that it does not exceed to.
     */
    private int from;
    private int to;
    private String bookId;
    private String bookTitle;
    private String author;
    private String cover;
    private int latelyFollower;
    private int wordCount;
    /**
     * A double, like AddBookItem's retentionRatio, so the value copies between the two without
     * conversion.
     */
    private double retentionRatio;

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getTo() {
        return to;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getLatelyFollower() {
        return latelyFollower;
    }

    public void setLatelyFollower(int latelyFollower) {
        this.latelyFollower = latelyFollower;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public double getRetentionRatio() {
        return retentionRatio;
    }

    public void setRetentionRatio(double retentionRatio) {
        this.retentionRatio = retentionRatio;
    }
}
