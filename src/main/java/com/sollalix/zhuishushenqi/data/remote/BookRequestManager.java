/*
 * Wraps the EPUB reader's server calls in ApiCall.run, so each one runs on the pool and answers on
 * the main thread. Most pass the Api result straight to the callback. downloadChapter also writes
 * the decoded chapter to storage and answers with the File, and reportError answers no one.
 */
package com.sollalix.zhuishushenqi.data.remote;

import android.content.Context;
import android.util.Base64;

import com.sollalix.zhuishushenqi.AppConfig;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiCall;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** The EPUB reader's server calls, answered on the main thread. */
public final class BookRequestManager {
    private static final BookRequestManager INSTANCE = new BookRequestManager();

    public static BookRequestManager getInstance() {
        return INSTANCE;
    }

    /** The table of contents (Toc). */
    public void requestToc(final String tocId, ImageLoadCallback callback) {
        ApiCall.run(() -> ApiClient.getApi().getEpubToc(tocId), callback);
    }

    /** The keys (EpubChapterKey) of the chapters the reader may open now. */
    public void requestChapterKeys(final String bookId, ImageLoadCallback callback) {
        // UserSession.getToken() is read inside the lambda, on the worker thread when the call
        // runs, not when this method is called.
        ApiCall.run(() -> ApiClient.getApi().getEpubChapterKeys(UserSession.getToken(), bookId), callback);
    }

    /** After signing in: NewUserEpubChapterKey for a new user, else EpubChapterKey. */
    public void syncChapterKeys(final String token, final String bookId, final boolean monthly, ImageLoadCallback callback) {
        // The new-user check runs on the caller's thread before the request is queued.
        if (UserSession.isNewUser(MyApplication.getInstance())) {
            ApiCall.run(() -> ApiClient.getApi().syncNewUserEpubChapterKeys(token, bookId, monthly), callback);
        } else {
            ApiCall.run(() -> ApiClient.getApi().syncEpubChapterKeys(token, bookId, monthly), callback);
        }
    }

    /** Downloads a chapter's encrypted EPUB to the book's chapter folder, named by the link. */
    public void downloadChapter(final String bookId, final String tocId, final String link, ImageLoadCallback callback) {
        ApiCall.run(() -> {
            String content = ApiClient.getApi().getEpubChapter(bookId, tocId, link);
            File dir = new File(AppConfig.storageRoot + "/ZhuiShuShenQi/Chapter/Epub/" + bookId + "/" + tocId);
            // If the folder still does not exist, opening the file throws and that exception
            // reaches onFailure.
            dir.mkdirs();
            File file = new File(dir, UserSession.encodeName(link) + ".epub");
            try (OutputStream out = new FileOutputStream(file)) {
                // An earlier file of the same name is overwritten. Text that is not valid Base64
                // makes decode throw IllegalArgumentException, which also goes to onFailure.
                out.write(Base64.decode(content, Base64.NO_WRAP));
            }
            return file;
        }, callback);
    }

    public void reportError(Context context, final String bookId, final String source, final String chapter, final String text,
            final String sourceTag) {
        // The one-argument run is used, so a failure here is only logged.
        ApiCall.run(() -> {
            ApiClient.getApi().reportReadError(bookId, source, chapter, text, sourceTag);
            return null;
        });
    }
}
