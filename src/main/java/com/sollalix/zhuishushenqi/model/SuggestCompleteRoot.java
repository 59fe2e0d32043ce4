package com.sollalix.zhuishushenqi.model;

import java.util.List;

/** Completions of a typed keyword: categories, tags, authors and book titles. */
public class SuggestCompleteRoot {
    private List<KeywordsBean> keywords;

    public List<KeywordsBean> getKeywords() {
        return keywords;
    }

    /** tag is "cat", "tag", "bookauthor" or "bookname"; id is a book's id, url a category page. */
    public static class KeywordsBean {
        private String text;
        private String tag;
        private String gender;
        private String major;
        private String url;
        private String id;

        public String getText() {
            return text;
        }

        public String getTag() {
            return tag;
        }

        public String getGender() {
            return gender;
        }

        public String getMajor() {
            return major;
        }

        public String getUrl() {
            return url;
        }

        public String getId() {
            return id;
        }
    }
}
