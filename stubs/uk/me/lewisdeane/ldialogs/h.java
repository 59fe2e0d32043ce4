// Stand-in for L-Dialogs' dialog builder (not on Maven Central): the same chained calls, built on
// the framework's AlertDialog.Builder.
package uk.me.lewisdeane.ldialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class h {

    /** Title and message, as the callers set them directly. */
    public CharSequence d;
    public CharSequence e;

    private final Context context;
    private final AlertDialog.Builder builder;

    public h(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    /** Cancelable. */
    public h a(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    /** Title. */
    public h a(int titleRes) {
        d = context.getText(titleRes);
        return this;
    }

    /** Message. */
    public h b(int messageRes) {
        e = context.getText(messageRes);
        return this;
    }

    /** Positive button. */
    public h a(int textRes, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textRes, listener);
        return this;
    }

    public h a(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    /** Negative button. */
    public h b(int textRes, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textRes, listener);
        return this;
    }

    public h b(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /** A list of choices instead of a message. */
    public h a(String[] items, DialogInterface.OnClickListener listener) {
        builder.setItems(items, listener);
        return this;
    }

    /** Builds the dialog. */
    public Dialog a() {
        return builder.setTitle(d).setMessage(e).create();
    }

    /** Builds and shows the dialog. */
    public Dialog b() {
        Dialog dialog = a();
        dialog.show();
        return dialog;
    }
}
