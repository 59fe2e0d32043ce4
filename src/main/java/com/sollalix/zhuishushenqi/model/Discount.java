package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

/** A book's price discount; travels inside the Serializable BookInfo. */
public class Discount implements Serializable {
    private static final long serialVersionUID = 1L;
}
