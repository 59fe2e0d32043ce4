package com.sollalix.zhuishushenqi.event;

import java.util.List;

/** Chapters picked for download were bought: the list holds BatchPayResponse.ChaptersBean. */
public class ChapterDownloadBoughtEvent {
    private final List chapters;

    public ChapterDownloadBoughtEvent(List chapters) {
        this.chapters = chapters;
    }

    public List getChapters() {
        return chapters;
    }
}
