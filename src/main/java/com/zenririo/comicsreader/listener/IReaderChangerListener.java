package com.zenririo.comicsreader.listener;

/**
 * What a host can ask of the reader.
 */
public interface IReaderChangerListener {

    void onNextPager();

    void onPreviousPager();

    void onNextChapter();

    void onPreviousChapter();

    void cleanCaches();

    void cleanDiskCaches();

    void clearMemoryCaches();
}
