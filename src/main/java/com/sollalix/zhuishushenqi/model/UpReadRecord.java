package com.sollalix.zhuishushenqi.model;

/** The answer to a reading-progress upload: when the server's record was updated. */
public class UpReadRecord {
    private boolean ok;
    private Long recordUpdated;

    public boolean isOk() {
        return ok;
    }

    public Long getRecordUpdated() {
        return recordUpdated;
    }
}
