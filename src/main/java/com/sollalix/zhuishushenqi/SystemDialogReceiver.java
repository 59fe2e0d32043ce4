/*
 * Wraps broadcast registration for the platform's CLOSE_SYSTEM_DIALOGS action. setCloseListener
 * must run before register, because the receiver is only created there; until then register and
 * unregister do nothing. Any exception from registering or unregistering, such as unregistering a
 * receiver that was never registered, is printed and swallowed.
 */
package com.sollalix.zhuishushenqi;

import android.content.Context;
import android.content.IntentFilter;

public final class SystemDialogReceiver {

    private Context context;
    private IntentFilter intentFilter;
    SystemDialogListener listener;
    private DialogCloseReceiver receiver;

    public SystemDialogReceiver(Context context) {
        super();
        this.context = context;
        intentFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
    }

    public final void setCloseListener(SystemDialogListener listener) {
        this.listener = listener;
        // Each call replaces the receiver, so call this before register: calling it afterwards
        // makes unregister target the new receiver, which was never registered.
        receiver = new DialogCloseReceiver(this);
    }

    public final void register() {
        try {
            if (receiver != null) {
                context.registerReceiver(receiver, intentFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void unregister() {
        try {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
