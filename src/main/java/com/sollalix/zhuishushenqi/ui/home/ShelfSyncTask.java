/*
 * Performs the account shelf sync for HomeShelfFragment in the background, and reloads the
 * fragment's list only when every network call succeeded.
 */
package com.sollalix.zhuishushenqi.ui.home;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.model.BookShelf;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.util.JsonUtils;
import com.sollalix.zhuishushenqi.util.shelf.BookShelfLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Syncs the shelf with the account (params: the token): the books the account keeps that this
 * device lacks are put on the shelf, then the whole shelf is stored with the account.
 */
final class ShelfSyncTask extends BaseAsyncTask {

    private final HomeShelfFragment fragment;

    /**
     * The byte argument is not used.
     */
    ShelfSyncTask(HomeShelfFragment fragment, byte unused) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Params must be a String[] with the token first; an array of another type fails on this
        // cast.
        String token = ((String[]) params)[0];
        try {
            for (String bookId : ApiClient.getApi().getUserData(token, "1")) {
                if (BookReadRecord.getOnShelf(bookId) == null) {
                    // Each missing id costs its own getBookInfo request before its record is
                    // created with the other arguments null or 0.
                    BookReadRecord.create(ApiClient.getApi().getBookInfo(bookId), null, null, null, 0, 0, 0, 0, 0);
                }
            }
            List<String> bookIds = new ArrayList<>();
            // The shelf is read after the additions above, so the uploaded list holds both the
            // local books and the newly pulled ones.
            for (BookShelf book : new BookShelfLoader(fragment.getActivity()).load()) {
                bookIds.add(book.getBookId());
            }
            ApiClient.getApi().syncUserData(token, "1", JsonUtils.toJson(bookIds));
            return Boolean.TRUE;
        } catch (IOException e) {
            // Any IOException stops the sync at that point. Records created so far stay, but
            // nothing is uploaded and no reload happens.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result != null) {
            HomeShelfFragment.reloadShelf(fragment);
        }
    }
}
