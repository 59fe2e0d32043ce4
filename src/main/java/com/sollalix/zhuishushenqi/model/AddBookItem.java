/*
 * Holds a picked book's id, cover, title, author, follower count, word count and retention ratio
 * as plain get and set pairs. It implements Serializable but declares no serialVersionUID, so Java
 * derives a default id from the class shape, and that id changes when fields are added or removed.
 */
package com.sollalix.zhuishushenqi.model;

/** A book picked for an answer, as it travels back to the answer editor. */
public class AddBookItem implements java.io.Serializable {
    private String bookId;
    private String cover;
    private String title;
    private String author;
    private int lateFollower;
    /**
     * An int, so counts above 2,147,483,647 cannot be stored.
     */
    private int wordCount;
    /**
     * BookSummary keeps its retentionRatio as a float, so assigning that value here widens it
     * without loss.
     */
    private double retentionRatio;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getLateFollower() {
        return lateFollower;
    }

    public void setLateFollower(int lateFollower) {
        this.lateFollower = lateFollower;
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
