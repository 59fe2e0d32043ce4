/*
 * A single callback for when the system closes its dialogs.
 */
package com.sollalix.zhuishushenqi;

public interface SystemDialogListener {

    public void onSystemDialogClosed();
}
