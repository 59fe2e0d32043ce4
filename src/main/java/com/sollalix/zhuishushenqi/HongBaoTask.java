/*
 * Requests a red packet on a background thread with [token, invite id, springboard query]. Back on
 * the UI thread it either shows a dialog and logs an analytics event, or shows a tip toast, on the
 * weakly held current activity. The toast path also clears the stored invite id. A null result
 * from a network failure, a result that is not ok, or a missing activity shows nothing.
 */
package com.sollalix.zhuishushenqi;

import android.text.TextUtils;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.umeng.a.b;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.HongBaoResult;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.LogUtils;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;

final class HongBaoTask extends BaseAsyncTask {

    private MyApplication application;

    private HongBaoTask(MyApplication application) {
        this.application = application;
    }

    HongBaoTask(MyApplication application, byte b) {
        this(application);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return requestHongBao((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        final HongBaoResult result = (HongBaoResult) obj;
        super.onPostExecute(result);
        // currentActivity is set on resume and may have been cleared; in that case nothing is
        // shown and the stored invite id is kept.
        if (result != null && result.isOk() && application.currentActivity.get() != null) {
            // The dialog takes priority over tips, and the dialog path leaves the stored invite id
            // in place.
            if (result.isShowDialog()) {
                LogUtils.debug("Hollis", "Myapplication弹框");
                DialogUtil.showHongBaoDialog(application.currentActivity.get());
                b.a(application.currentActivity.get(), "hongbao_dialog_show");
            } else if (!TextUtils.isEmpty(result.getTips())) {
                // Only a non-empty tip shows a toast and clears the id; an ok result with neither
                // a dialog nor a tip keeps the id stored.
                ToastUtil.show(application.currentActivity.get(), result.getTips());
                //从Prefer里删除已经使用过的邀请码
                PreferenceUtil.putString(MyApplication.getInstance(), "invite_hongbao_id", "");
            }
        }
    }

    /**
     * Needs at least three entries: fewer throws ArrayIndexOutOfBoundsException, which is not
     * caught, because only IOException is handled.
     */
    private static HongBaoResult requestHongBao(String... strArr) {
        HongBaoResult result = null;
        try {
            ApiClient.init();
            return ApiClient.getApi().getHongBao(strArr[0], strArr[1], strArr[2]);
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
        return result;
    }
}
