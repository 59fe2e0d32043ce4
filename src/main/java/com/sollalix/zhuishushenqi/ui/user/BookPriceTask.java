/*
 * Fetches the book's price information in the background and, if it carries a discount, stores a
 * flag in preferences and hands the discount text to the batch screen's chapter adapter through
 * activity.batchNote.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.model.BookPriceInfo;

import java.io.IOException;

final class BookPriceTask extends BaseAsyncTask {
    private NewBatchUIActivity activity;

    /**
     * Built only through the package constructor below, whose byte argument is ignored; neither
     * constructor passes a Context to the base task.
     */
    private BookPriceTask(NewBatchUIActivity act) {
        this.activity = act;
    }

    private static BookPriceInfo fetchBookPrice(String... params) {
        BookPriceInfo root;
        try {
            ApiClient.init();
            root = ApiClient.getApi().getBookPriceInfo(params[0]);
        } catch (IOException e) {
            e.printStackTrace();
            root = null;
        }
        return root;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return fetchBookPrice((String[])params);
    }

    @Override
    protected final void onPostExecute(Object response) {
        super.onPostExecute(response);
        BookPriceInfo info = (BookPriceInfo) response;
        // Results that arrive after the screen begins finishing are dropped, as is a null or
        // failed response.
        if (!this.activity.isFinishing()) {
            if (info != null && info.isOk()) {
                if (info.getDoc().getDiscount() != null) {
                		String bookDiscount = info.getDoc().getDiscount().getDiscountText();
                		PreferenceUtil.putBoolean(this.activity, "book_discount_text", true);
                		this.activity.batchNote = bookDiscount;
                		this.activity.chapterAdapter.setDiscountText(this.activity.batchNote);
                }
            }
        }
    }

    BookPriceTask(NewBatchUIActivity act, byte b) {
        this(act);
    }
}
