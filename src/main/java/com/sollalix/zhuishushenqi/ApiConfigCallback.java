/*
 * Applies online parameters when the analytics SDK calls back a(). It sets the default API address
 * only when that parameter is present, always passes the reader web URL on to ApiClient, and posts
 * an event telling subscribers whether the game center is enabled for this channel.
 */
package com.sollalix.zhuishushenqi;

import android.text.TextUtils;

import com.umeng.a.b;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.GameCenterEnabledEvent;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

final class ApiConfigCallback implements com.umeng.a.a.a_2 {

    private MyApplication application;

    ApiConfigCallback(MyApplication application) {
        this.application = application;
    }

    @Override
    public final void a() {
        // 根据在线参数设置默认接口地址
        String s = b.b(application, "set_default_api");
        // An empty or missing parameter keeps the current default API.
        if (!TextUtils.isEmpty(s)) {
            ApiClient.setDefaultApi(s);
        }
        // This value is passed on without the emptiness check used above.
        ApiClient.setReaderWebUrl(b.b(application, "reader_web_url"), 4);
        try {
            // Exceptions from building or posting the event are caught here, so they do not escape
            // into the SDK's callback.
            BusProvider.getInstance().post(new GameCenterEnabledEvent(AnalyticsHelper.isGameCenterEnabledAtChannel()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
