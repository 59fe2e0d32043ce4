package com.sollalix.zhuishushenqi.event;

import java.util.List;

/** Chapters were bought: the list holds BatchPayResponse.ChaptersBean, each with its key. */
public class BatchBuyChaptersEvent {
    private final List chapters;

    public BatchBuyChaptersEvent(List chapters) {
        this.chapters = chapters;
    }

    public List getChapters() {
        return chapters;
    }
}
