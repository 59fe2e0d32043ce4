/*
 * Fetches one page of the fragment's records and merges it into beanList. In the background it
 * sends the session token, the tab index from the fragment arguments, the bean flag and an offset.
 * On the main thread it hides the loading view, ends the pull refresh, then either replaces or
 * appends the rows and updates the empty view.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.View;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.PayVoucherRecord;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.io.IOException;
import java.util.Arrays;

/**
 * Loads the next page of the fragment's records, or with loadMore false the first page again.
 */
final class PayBeanLoadTask extends BaseAsyncTask {
    private final PayBeanFragment fragment;
    private final boolean loadMore;

    /**
     * The one-argument form loads the next page.
     */
    PayBeanLoadTask(PayBeanFragment fragment) {
        this(fragment, true);
    }

    PayBeanLoadTask(PayBeanFragment fragment, boolean loadMore) {
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        try {
            // The offset is the current row count when loading more, so with 20 rows shown the
            // request starts at 20; a refresh always starts at 0.
            return ApiClient.getApi().getVoucherRecords(UserSession.getToken(),
                    fragment.getArguments().getInt("tag_index_key"), fragment.isBean(), loadMore ? fragment.beanList.size() : 0);
        } catch (IOException e) {
            e.printStackTrace();
            // A null result leaves the list unchanged in onPostExecute.
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        PayVoucherRecord record = (PayVoucherRecord) result;
        fragment.loadingView.setVisibility(View.GONE);
        // Runs before the result is checked, so a failed load still stops the refresh spinner.
        fragment.listView.onRefreshComplete();
        if (record != null && record.isOk()) {
            if (!loadMore) {
                // The old rows are cleared only once a good answer has arrived, so a failed
                // refresh keeps the rows already shown.
                fragment.beanList.clear();
            }
            fragment.beanList.addAll(Arrays.asList(record.getVouchers()));
            fragment.adapter.notifyDataSetChanged();
        }
        // Also runs after a failure, so a first load that fails shows the empty view.
        fragment.emptyView.setVisibility(fragment.beanList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
