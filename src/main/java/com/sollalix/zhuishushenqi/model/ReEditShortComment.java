package com.sollalix.zhuishushenqi.model;

/** The user's own short comment on a book, for editing; doc is null when there is none. */
public class ReEditShortComment {
    private boolean ok;
    private int rating;
    private Doc doc;

    public boolean isOk() {
        return ok;
    }

    public int getRating() {
        return rating;
    }

    public Doc getDoc() {
        return doc;
    }

    public static class Doc {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
