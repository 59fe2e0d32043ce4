package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.db.AudioRecord;

/** An audiobook shelf change: action 1 adds the record to the shelf. */
public class AudioRecordEvent {
    private int action;
    private AudioRecord record;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public AudioRecord getRecord() {
        return record;
    }

    public void setRecord(AudioRecord record) {
        this.record = record;
    }
}
