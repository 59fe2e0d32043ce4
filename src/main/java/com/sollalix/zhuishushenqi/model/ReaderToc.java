package com.sollalix.zhuishushenqi.model;

import java.util.List;

/** A text book's table of contents: its id and the chapters in order. */
public class ReaderToc {
    private boolean ok;
    private String _id;
    private List<Chapter> chapters;

    public boolean isOk() {
        return ok;
    }

    public String getId() {
        return _id;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public static class Chapter {
        private String title;
        private boolean isVip;

        public String getTitle() {
            return title;
        }

        public boolean isVip() {
            return isVip;
        }
    }
}
