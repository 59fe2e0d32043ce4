package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;
import android.view.View;

import com.sollalix.zhuishushenqi.task.ActivityTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.ConvertTicketDate;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;

/**
 * Converts a ticket using four string arguments, passed to convertTicket in the order given to
 * start.
 */
final class ExchangeTicketTask extends ActivityTask {
    private PayAccountActivity activity;

    public ExchangeTicketTask(PayAccountActivity paramActivity, Activity activity, String msg) {
        super(activity, msg);
        this.activity = paramActivity;
    }

    @Override
    public final Object runInBackground(Object[] params) {
        String[] localObject = (String[]) params;
        ApiClient.getInstance();
        return ApiClient.getApi().convertTicket(localObject[0], localObject[1], localObject[2], localObject[3]);
    }

    @Override
    public final void onPostExecute(Object result) {
        ConvertTicketDate localConvertTicketDate = (ConvertTicketDate) result;
        // A null result counts as a network failure. A response that is not ok shows the server's
        // own error text in both the toast and the result view.
        if (localConvertTicketDate != null) {
            if (localConvertTicketDate.isOk()) {
                ToastUtil.show(activity, "兑换成功");
                activity.exchangeResultView.setVisibility(View.VISIBLE);
                activity.exchangeResultView.setText("兑换成功");
                // The refresh uses the session token, not the activity's token field. The exchange
                // dialog is dismissed only on success, so it stays open after an error.
                new BalanceQueryTask(activity, activity, "正在更新资产信息...").start(new String[]{UserSession.getAccount().getToken()});
                activity.exchangeDialog.dismiss();
                return;
            }
            ToastUtil.show(activity, localConvertTicketDate.getErr());
            activity.exchangeResultView.setVisibility(View.VISIBLE);
            activity.exchangeResultView.setText(localConvertTicketDate.getErr());
            return;
        }
        ToastUtil.show(activity, "兑换失败，请检查网路后重试");
        activity.exchangeResultView.setVisibility(View.VISIBLE);
        activity.exchangeResultView.setText("兑换失败");
    }
}
