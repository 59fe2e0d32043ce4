/*
 * Holds a comic's chapter links as one array, which getChapters returns as is, not copied.
 */
package com.sollalix.zhuishushenqi.model.cartoon;

import com.sollalix.zhuishushenqi.model.ChapterLink;

/** A comic's table of contents. */
public class CartoonToc {
    private boolean ok;
    private ChapterLink[] chapters;

    public boolean isOk() {
        return ok;
    }

    public ChapterLink[] getChapters() {
        return chapters;
    }
}
