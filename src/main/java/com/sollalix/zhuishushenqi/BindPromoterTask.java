/*
 * Binds an invite (promoter) id to the logged-in user through the API on a background thread. The
 * parameters are [promoter id, token], matching the order InviteIdTask passes. ApiClient.init()
 * runs before getApi() on each call, and an IOException is printed and gives a null result.
 */
package com.sollalix.zhuishushenqi;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.BindPromoterResult;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;

import java.io.IOException;

final class BindPromoterTask extends BaseAsyncTask {

    private BindPromoterTask(InviteIdTask task) {
    }

    BindPromoterTask(InviteIdTask task, byte b) {
        this(task);
    }

    @Override
    protected final Object doInBackground(Object[] obj) {
        String[] params = (String[]) obj;
        BindPromoterResult bindpromoterresult = null;
        try {
            ApiClient.init();
            bindpromoterresult = ApiClient.getApi().bindPromoter(params[0], params[1]);
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
        return bindpromoterresult;
    }
}
