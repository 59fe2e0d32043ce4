/*
 * Holds one tab's record for the tab host. The tag, fragment class and arguments are fixed at
 * construction, while the fragment stays null until it is assigned later.
 */
package com.sollalix.zhuishushenqi;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TabInfo {
    final Bundle    args;
    Fragment fragment;
    final Class<?> type;
    final        String  tag;

    TabInfo(String tag, Class<?> cls, Bundle args) {
        this.tag = tag;
        this.type = cls;
        this.args = args;
    }
}
