/*
 * Sends the claim with params[0] as the token and params[1] as the task key, then posts
 * ReloadEvent whatever the outcome.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.ReloadEvent;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;

/**
 * Claims a done task's reward with {token, task key}; the task centre then reloads.
 */
final class TaskReportTask extends BaseAsyncTask<String, Void, Void> {
    private WelfareTaskItem item;

    private TaskReportTask(WelfareTaskItem item) {
        this.item = item;
    }

    /**
     * The byte argument is ignored; both constructors keep only the item.
     */
    TaskReportTask(WelfareTaskItem item, byte b) {
        this(item);
    }

    @Override
    protected final Void doInBackground(String... params) {
        try {
            ApiClient.getApi().claimTask(params[0], params[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        BusProvider.getInstance().post(new ReloadEvent());
    }
}
