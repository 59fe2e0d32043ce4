package com.sollalix.zhuishushenqi.model;

/** The book promoted for a search keyword; prom is null when there is none. */
public class SearchPromRoot {
    private BookSummary prom;

    public BookSummary getProm() {
        return prom;
    }
}
