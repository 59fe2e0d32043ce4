/*
 * Sends a ticket exchange request built from four string parameters and reports the outcome on
 * UserConvertActivity through a toast and its errorView. Success also broadcasts an
 * AccountUpdateEvent and closes the activity's dialog. A failed response shows the server's error
 * text, and a null response shows a network failure message.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;
import android.view.View;

import com.sollalix.zhuishushenqi.task.ActivityTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.AccountUpdateEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.ConvertTicketDate;
import com.sollalix.zhuishushenqi.ui.UserConvertActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;

public final class ExchangeTicketTask extends ActivityTask {
    private UserConvertActivity activity;

    public ExchangeTicketTask(UserConvertActivity paramActivity, Activity activity, String msg) {
        super(activity, msg);
        this.activity = paramActivity;
    }

    @Override
    public final Object runInBackground(Object[] params) {
        // The caller must pass at least four strings, and they go to convertTicket in the same
        // order.
        String[] localObject = (String[]) params;
        ApiClient.getInstance();
        return ApiClient.getApi().convertTicket(localObject[0], localObject[1], localObject[2], localObject[3]);
    }

    @Override
    public final void onPostExecute(Object result) {
        ConvertTicketDate localConvertTicketDate = (ConvertTicketDate) result;
        if (localConvertTicketDate != null) {
            if (localConvertTicketDate.isOk()) {
                ToastUtil.show(activity, "兑换成功");
                // errorView also carries the success text, so it is made visible in every branch.
                activity.errorView.setVisibility(View.VISIBLE);
                activity.errorView.setText("兑换成功");
                // Screens showing the assets reload them. The exchange dialog is dismissed only on
                // success, so it stays open after an error.
                BusProvider.getInstance().post(new AccountUpdateEvent());
                activity.dialog.dismiss();
                return;
            }
            // The server's error text is shown both as a toast and in errorView.
            ToastUtil.show(activity, localConvertTicketDate.getErr());
            activity.errorView.setVisibility(View.VISIBLE);
            activity.errorView.setText(localConvertTicketDate.getErr());
            return;
        }
        // A null result means no response object came back, and it is reported as a network
        // problem.
        ToastUtil.show(activity, "兑换失败，请检查网路后重试");
        activity.errorView.setVisibility(View.VISIBLE);
        activity.errorView.setText("兑换失败");
    }
}
