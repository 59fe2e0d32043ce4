/*
 * Binds listening-history records into rows showing the book name, the last chapter and a
 * formatted time. The records are handed over at construction. The index passed to setText follows
 * the order of the ids in getViewIds.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.db.AudioReaderHistoryRecord;
import com.sollalix.zhuishushenqi.util.ItemViewAdapter;
import com.sollalix.zhuishushenqi.util.TimeUtil;

import java.util.Date;
import java.util.List;

/** Listening history rows: the book, the chapter listened to last, and when. */
public final class HistoryAdapter extends ItemViewAdapter {

    public HistoryAdapter(Context context, List<AudioReaderHistoryRecord> records) {
        super(LayoutInflater.from(context), R.layout.list_item_audio_history);
        // The list given here is what the rows show; no copy or sorting is done in this class.
        setItems(records);
    }

    @Override
    protected void bindData(int position, Object item) {
        AudioReaderHistoryRecord record = (AudioReaderHistoryRecord) item;
        setText(0, record.getBookName());
        setText(1, record.getChapterName());
        // getLastTime is read as milliseconds since the epoch, which new Date(long) expects, and
        // is then formatted for display by TimeUtil.
        setText(2, TimeUtil.formatTime(new Date(record.getLastTime())));
    }

    @Override
    protected int[] getViewIds() {
        return new int[] { R.id.tv_audio_history_book, R.id.tv_audio_history_chapter, R.id.tv_audio_history_time };
    }
}
