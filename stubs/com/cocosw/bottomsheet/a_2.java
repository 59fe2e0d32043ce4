// Stand-in for the bottom sheet that the custom-view builder (g) makes: a dialog at the bottom
// of the screen showing the given view.
package com.cocosw.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class a_2 extends Dialog {

    public a_2(Context context, View view) {
        super(context);
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
