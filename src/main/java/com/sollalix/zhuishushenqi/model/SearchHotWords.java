/*
 * Holds a list of hot search words; each SearchHotWordsBean holds just the word's text.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

/** The newest hot search words. */
public class SearchHotWords {
    /**
     * Stays null, not empty, when nothing was filled in.
     */
    private List<SearchHotWordsBean> searchHotWords;

    public List<SearchHotWordsBean> getSearchHotWords() {
        return searchHotWords;
    }

    public static class SearchHotWordsBean {
        private String word;

        public String getWord() {
            return word;
        }
    }
}
