package com.sollalix.zhuishushenqi.reader.cartoon;

/** Whether the chapter keys a reader waited for (after signing in) came. */
public interface CartoonChapterListener {
    void onLoadSuccess();

    void onLoadFailed();
}
