/*
 * Holds one chapter's id, name, position and list of pages as public fields.
 */
package com.zenririo.comicsreader.bean;

import java.util.List;

/**
 * A chapter and its pages.
 */
public class ChapterBean {

    public String chapterId;
    public String chapterName;
    public int chapterIndex;
    /**
     * Stored separately from pagerList; nothing here checks it against the list's size.
     */
    public int totalPager;
    public List<PagerBean> pagerList;

    public ChapterBean(String chapterId, String chapterName, int chapterIndex, int unused, int totalPager, List<PagerBean> pagerList) {
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.chapterIndex = chapterIndex;
        this.totalPager = totalPager;
        this.pagerList = pagerList;
    }
}
