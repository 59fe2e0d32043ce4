/*
 * Wraps one comic chapter's image data; chapter stays null if the response lacks it.
 */
package com.sollalix.zhuishushenqi.model.cartoon;

/** A comic chapter's page images. */
public class CartoonImages {
    private boolean ok;
    private ImageChapter chapter;

    public boolean isOk() {
        return ok;
    }

    public ImageChapter getChapter() {
        return chapter;
    }
}
