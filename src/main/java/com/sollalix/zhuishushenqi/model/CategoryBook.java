package com.sollalix.zhuishushenqi.model;

/** A book of a category's list; shown as a BookSummary row. */
public class CategoryBook extends BookSummary {
    private static final long serialVersionUID = 1L;
}
