package com.sollalix.zhuishushenqi.model;

/** A chapter's key (its IV, 16 characters, then the key) by the chapter's order (1 is the first). */
public class FreeKey extends BatchPayResponse.ChaptersBean {
}
