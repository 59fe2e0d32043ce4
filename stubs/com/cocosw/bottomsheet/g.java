// Stand-in for a bottom sheet that shows a given view: the builder form BottomSheet.Builder(ctx)
// .a(View).b() that the app calls is in no release of com.cocosw:bottomsheet (the menu form is the
// real library). A plain dialog at the bottom of the screen holding the view.
package com.cocosw.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class g {
    private final Dialog dialog;

    public g(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** The sheet's content. */
    public g a(View view) {
        dialog.setContentView(view);
        return this;
    }

    /** Builds the sheet (not shown yet). */
    public Dialog b() {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
