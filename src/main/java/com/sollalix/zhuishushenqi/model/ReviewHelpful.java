package com.sollalix.zhuishushenqi.model;

/** The helpful votes of a book review. */
public class ReviewHelpful {
}
