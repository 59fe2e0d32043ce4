package com.zenririo.comicsreader.bean;

/**
 * One page of a chapter; the chapter fields are filled in by ComicsReaderManager.
 */
public class PagerBean {

    public int width;
    public int height;
    public String imgurl;
    public String pagerid;
    public int chapterIndex;
    public int totalPager;
    public int pagerIndex;
    public String chapterId;
    public String chapterName;

    public PagerBean(int width, int height, String imgurl, String pagerid) {
        this.width = width;
        this.height = height;
        this.imgurl = imgurl;
        this.pagerid = pagerid;
    }
}
