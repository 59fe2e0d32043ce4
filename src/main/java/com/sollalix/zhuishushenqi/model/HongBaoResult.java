/*
 * Holds a reply's ok flag, whether to show a dialog, and the tip text to show.
 */
package com.sollalix.zhuishushenqi.model;

public class HongBaoResult {
    private boolean ok;
    private boolean showDialog;
    private String tips;

    public boolean isOk() {
        return ok;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public String getTips() {
        return tips;
    }
}
