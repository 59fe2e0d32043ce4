/*
 * Logs the action of every broadcast it receives under the tag "NetworkConnectChanged" and changes
 * no state.
 */
package com.sollalix.zhuishushenqi.util.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sollalix.zhuishushenqi.util.LogUtils;

/** Notes network changes while a reader is open. */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the action is read; the intent's extras are ignored.
        LogUtils.debug("NetworkConnectChanged", intent.getAction());
    }
}
