/*
 * Fetches one book's reading record for the signed-in user on a new thread and stores it through
 * CloudReadRecord.create. Nothing is handed back to the caller.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.CloudReadRecord;
import com.sollalix.zhuishushenqi.model.ReadRecordResult;

import java.io.IOException;

/** Fetches the signed-in user's reading position of a book from the server into its CloudReadRecord. */
public class ReadRecordLoader {
    private final Activity activity;
    private final String bookId;

    public ReadRecordLoader(Activity activity, String bookId) {
        this.activity = activity;
        this.bookId = bookId;
    }

    public void load() {
        final String token = UserSession.getToken();
        // When signed out, no request is made.
        if (token == null) {
            return;
        }
        new Thread(() -> {
            try {
                ReadRecordResult result = ApiClient.getApi().getReadRecord(token, bookId);
                // A null result or a missing record leaves local data unchanged. The updated time
                // is stored as a string.
                ReadRecordResult.Record r = result == null ? null : result.getRecord();
                if (r != null) {
                    CloudReadRecord.create(bookId, r.getTocId(), r.getTocName(), r.getTitle(), r.getOrder(), r.getWordIndex(), String.valueOf(r.getUpdated()));
                }
            } catch (IOException e) {
                // Failures are only logged and the load is not retried.
                LogUtils.debug("ReadRecordLoader", String.valueOf(e));
            }
        }).start();
    }
}
