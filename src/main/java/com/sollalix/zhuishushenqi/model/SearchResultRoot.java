/*
 * Holds one list of BookSummary results, which stays null when none were filled in.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class SearchResultRoot {
    private List<BookSummary> books;

    public List<BookSummary> getBooks() {
        return books;
    }
}
