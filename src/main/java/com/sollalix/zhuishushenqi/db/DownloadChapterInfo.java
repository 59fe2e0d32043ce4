package com.sollalix.zhuishushenqi.db;

/** One chapter cell of the download grid. */
public class DownloadChapterInfo {
    /** Download state: "2" downloading, "5" paused, "7" done; anything else not started. */
    public String chapterDnldStatus;
    /** Zero-based chapter number. */
    public int index;
    public boolean isSelected;
    private boolean vip;

    // the comic download grid
    public DownloadChapterInfo(int index, boolean vip, String chapterDnldStatus) {
        this.index = index;
        this.vip = vip;
        this.chapterDnldStatus = chapterDnldStatus;
    }

    public boolean isVip() {
        return vip;
    }
}
