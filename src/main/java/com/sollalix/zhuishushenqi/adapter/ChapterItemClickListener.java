/*
 * Handles a click on one chapter cell of the download grid. Nothing happens unless the adapter is
 * in select mode and the chapter's status allows selection. Otherwise it flips the chapter's
 * selected flag, repaints the cell and tells the adapter's callback.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.View;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.db.DownloadChapterInfo;

/**
 * Toggles a chapter's selection in select mode. Chapters that are downloading, paused or done
 * ("2", "5", "7") cannot be selected.
 */
final class ChapterItemClickListener implements View.OnClickListener {
    private final DownloadChapterAdapter adapter;
    private final View root;
    private final int index;

    ChapterItemClickListener(DownloadChapterAdapter adapter, View root, int index) {
        this.adapter = adapter;
        this.root = root;
        this.index = index;
    }

    public final void onClick(View view) {
        // selectMode is a Boolean object, so a null value counts as off, the same as false.
        if (!Boolean.TRUE.equals(this.adapter.selectMode)) {
            return;
        }
        DownloadChapterInfo chapter = this.adapter.chapters.get(this.index);
        String status = chapter.chapterDnldStatus;
        // These chapters return before the toggle, so their selected flag and background stay as
        // they were, and the callback never hears of them.
        if ("7".equals(status) || "5".equals(status) || "2".equals(status)) {
            return;
        }
        chapter.isSelected = !chapter.isSelected;
        // The background is set from the new flag: red when selected, plain when not.
        this.root.setBackgroundResource(chapter.isSelected ? R.drawable.cartoon_download_btn_bg_red
                : R.drawable.cartoon_download_btn_bg);
        // The callback is optional; with none set, only the model and the cell change.
        if (this.adapter.callback != null) {
            this.adapter.callback.onChapterSelectionChanged(this.index, chapter.isSelected);
        }
    }
}
