package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiClient;

import java.io.Serializable;

/** A book as lists show it; passed between screens as a Serializable extra. */
public class BookSummary implements Serializable {
    private static final long serialVersionUID = 1L;

    private String _id;
    private String title;
    private String author;
    private String cover;
    private String shortIntro;
    private String cat;
    private int latelyFollower;
    private float retentionRatio;
    private int wordCount;
    /** The page a promoted search result links to; null for a plain book. */
    private String promLink;

    public String getId() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getCover() {
        return cover;
    }

    /** The cover's picture address: the server's path on the picture host, in the "-coverl" size. */
    public String getFullCover() {
        return ApiClient.IMG_BASE_URL + cover + "-coverl";
    }

    public String getShortIntro() {
        return shortIntro;
    }

    public String getCat() {
        return cat;
    }

    public int getLatelyFollower() {
        return latelyFollower;
    }

    public float getRetentionRatio() {
        return retentionRatio;
    }

    public int getWordCount() {
        return wordCount;
    }

    public String getPromLink() {
        return promLink;
    }
}
