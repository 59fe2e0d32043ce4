package com.sollalix.zhuishushenqi.reader.cartoon;

/** How opening a book went: the saved chapter is ready, loading failed, or the saved chapter cannot be read. */
public interface ReaderActionListener {

    void onLoadSuccess();

    void onLoadFailed();

    void onLoadSuccessFromStart();
}
