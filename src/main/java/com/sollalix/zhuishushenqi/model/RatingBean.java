package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

/** A book's rating; travels inside the Serializable BookInfo. */
public class RatingBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
