/*
 * Sends a reading record update to the API on a background thread. When the reply is ok and
 * carries an updated record, it stores that record in the user session under the activity's book
 * id. An IOException yields null, which is ignored.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.UpReadRecord;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.io.IOException;

/**
 * 上传阅读记录异步任务
 */
final class UpReadRecordTask extends BaseAsyncTask {
    private CartoonReaderActivity activity;

    private UpReadRecordTask(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    UpReadRecordTask(CartoonReaderActivity activity, byte ignore) {
        this(activity);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // The params must hold at least two strings, which are passed in order to
        // updateReadRecord.
        return fetchReadRecord((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        UpReadRecord upReadRecord = (UpReadRecord) result;
        if (upReadRecord != null
                && upReadRecord.isOk()
                && upReadRecord.getRecordUpdated() != null) {
            UserSession.updateRecord(this.activity.bookId, upReadRecord.getRecordUpdated());
        }
    }

    private static UpReadRecord fetchReadRecord(String... params) {
        UpReadRecord result;
        try {
            ApiClient.init();
            result = ApiClient.getApi().updateReadRecord(params[0], params[1]);
        } catch (IOException exception) {
            exception.printStackTrace();
            result = null;
        }
        return result;
    }
}
