package com.sollalix.zhuishushenqi.data.sync;

import com.sollalix.zhuishushenqi.api.ApiCall;
import com.sollalix.zhuishushenqi.api.ApiClient;

/** Carries reading positions up to the cloud shelf. */
public final class ReadRecordUploader {
    private static final ReadRecordUploader INSTANCE = new ReadRecordUploader();

    public static ReadRecordUploader getInstance() {
        return INSTANCE;
    }

    /** records: a JSON array of RemoteBookShelf.ReadRecord. */
    public void upload(final String token, final String records) {
        ApiCall.run(() -> {
            ApiClient.getApi().uploadReadRecords(token, records);
            return null;
        });
    }
}
