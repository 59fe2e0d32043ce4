/*
 * Reads the setting named force_update_until_version through com.umeng.a.b.b, parses it as an
 * integer and compares it with the app's version code. During onCreate it registers an
 * UpdateDismissListener for this activity only when the setting is larger. A static helper shows a
 * one-button notice dialog.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Context;
import android.os.Bundle;

import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.UserSession;

public class HomeParentActivity extends BaseActivity {

    // Shows a notice dialog with the given message unless the activity is finishing.
    static void showNoticeDialog(HomeParentActivity activity, String message) {
        if (!activity.isFinishing()) {
            new android.app.AlertDialog.Builder(activity).setTitle("通知").setMessage(message).setPositiveButton("确定", null).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.umeng.update.b.a(this);
        // The listener is registered only when the check below returns true, so older installs get
        // it and current ones do not.
        if(needsForceUpdate()){
            com.umeng.update.b.a(new UpdateDismissListener(this));
        }

    }


    /**
     * True only when the parsed value is strictly greater than the version code: 42 against 40
     * gives true, and 40 against 40 gives false. A missing or non-numeric setting makes parseInt
     * throw, and that or any other exception is printed and yields false.
     */
    private boolean needsForceUpdate() {
        boolean need = false;
        try {
            String forceUpdateUntilVersionStr = com.umeng.a.b.b(this, "force_update_until_version");
            int untilVersion = Integer.parseInt(forceUpdateUntilVersionStr);
            int currentVersion = UserSession.getVersionCode((Context) this);
            if (untilVersion > currentVersion) {
                need = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return need;
    }
}
