/*
 * Reports a book as opened, by its id, on a background thread and returns nothing. The activity
 * passed in is not kept.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.os.AsyncTask;

import com.sollalix.zhuishushenqi.api.ApiClient;

import java.io.IOException;

/** Tells the server a book was opened in a reader. */
public class BookOpenTask extends AsyncTask<Void, Void, Void> {
    private final String bookId;

    public BookOpenTask(Activity activity, String bookId) {
        this.bookId = bookId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            ApiClient.getApi().reportBookOpen(bookId);
        } catch (IOException e) {
            // A failed report is only logged at debug level, and nothing else happens.
            LogUtils.debug("BookOpenTask", "open report failed: " + e);
        }
        return null;
    }
}
