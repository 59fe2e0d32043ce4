package com.sollalix.zhuishushenqi.model;

/** One page of a category's books. */
public class BookListRoot {
    private CategoryBook[] books;

    public CategoryBook[] getBooks() {
        return books;
    }
}
