package com.sollalix.zhuishushenqi.reader.cartoon;

/** How a reader's book opens: at the saved chapter, not at all, or from the start (the saved chapter needs buying first). */
public interface ReaderActionListener {
    void onLoadSuccess();

    void onLoadFailed();

    void onLoadSuccessFromStart();
}
