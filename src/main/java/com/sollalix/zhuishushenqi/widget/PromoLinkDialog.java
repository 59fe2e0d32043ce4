/*
 * Shows a promotion link as the dialog text and, on the positive button, starts an ACTION_VIEW
 * intent for it; the negative button has no listener, so it only closes the dialog.
 */
package com.sollalix.zhuishushenqi.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** A promoted search result: shows its link and opens it on "打开". */
public class PromoLinkDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private final String promLink;

    public PromoLinkDialog(Context context, String promLink) {
        super(context);
        this.promLink = promLink;
        setMessage(promLink);
        setButton(BUTTON_POSITIVE, "打开", this);
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // startActivity throws if no installed activity can handle the parsed link.
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(promLink)));
    }
}
