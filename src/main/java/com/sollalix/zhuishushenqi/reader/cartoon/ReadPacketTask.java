/*
 * Requests a reading reward packet from the API on a background thread. If the reply is ok and the
 * reward switch preference is on (default true), it inflates a notice whose minutes come from the
 * pending show count, shows it in a dialog, and resets that count to zero. A failed request yields
 * null and nothing is shown.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.popup.ReadPacketDialogBuilder;
import com.sollalix.zhuishushenqi.model.ReadingPacketBean;

/**
 * 阅读红包领取异步任务
 */
final class ReadPacketTask extends BaseAsyncTask {
    private CartoonReaderActivity activity;

    private ReadPacketTask(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    /**
     * Package-visible constructor. The byte argument only selects this overload and is otherwise
     * ignored.
     */
    ReadPacketTask(CartoonReaderActivity activity, byte ignore) {
        this(activity);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Expects at least five strings, in the order ReadTimeTask supplies them: token, user id,
        // current seconds, start seconds and duration.
        return fetchReadPacket((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        ReadingPacketBean packetBean = (ReadingPacketBean) result;
        super.onPostExecute(packetBean);
        if (packetBean != null) {
            boolean hongbaoSwitch = com.arcsoft.hpay100.util.PreferenceUtil.getBoolean(this.activity, "setting_hongbao_switch", true);
            if (packetBean.isOk() && hongbaoSwitch) {
                View view = this.activity.getLayoutInflater().inflate(R.layout.layout_read_packet_notice, null);
                // The count holds reward periods that ReadTimeTask added while offline, shown as
                // count × 30 minutes. For example, 3 reads as 90, while 0 uses the fixed 30-minute
                // text.
                int count = com.arcsoft.hpay100.util.PreferenceUtil.getInt((Context) this.activity, "read_packet_need_show_count", 0);
                if (count != 0) {
                    count = count * 30;
                    ((TextView) view.findViewById(R.id.tv_reader_packet_content))
                        .setText("你今天已经阅读" + count + "分钟，追书君赏你一个红包。");
                } else {
                    ((TextView) view.findViewById(R.id.tv_reader_packet_content))
                        .setText("你今天已经阅读30分钟，追书君赏你一个红包。");
                }
                ReadPacketDialogBuilder.create(this.activity, view).show();
                // Reset only after a dialog is shown, so a null, not-ok or switched-off reply
                // keeps the count for the next attempt.
                com.arcsoft.hpay100.util.PreferenceUtil.putInt(this.activity, "read_packet_need_show_count", 0);
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    private static ReadingPacketBean fetchReadPacket(String... params) {
        ReadingPacketBean result;
        try {
            ApiClient.init();
            result = ApiClient.getApi().getReadPacket(
                    params[0], params[1], params[2], params[3], params[4]);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
