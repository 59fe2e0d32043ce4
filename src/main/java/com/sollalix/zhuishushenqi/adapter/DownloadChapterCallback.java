package com.sollalix.zhuishushenqi.adapter;

/** Told when the user selects or unselects a chapter in the download grid. */
public interface DownloadChapterCallback {
    void onChapterSelectionChanged(int index, boolean selected);
}
