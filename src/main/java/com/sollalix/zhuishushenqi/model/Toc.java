package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

/** An EPUB book's table of contents, kept in the cache once fetched. */
public class Toc implements Serializable {
    private String host;
    private ChapterLink[] chapters;

    public String getHost() {
        return host;
    }

    public ChapterLink[] getChapters() {
        return chapters;
    }
}
