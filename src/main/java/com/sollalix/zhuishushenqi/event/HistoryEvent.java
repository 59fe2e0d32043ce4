package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.db.AudioReaderHistoryRecord;

/** A listening-history row was chosen: the player switches to its book. */
public class HistoryEvent {
    private AudioReaderHistoryRecord record;

    public AudioReaderHistoryRecord getRecord() {
        return record;
    }

    public void setRecord(AudioReaderHistoryRecord record) {
        this.record = record;
    }
}
