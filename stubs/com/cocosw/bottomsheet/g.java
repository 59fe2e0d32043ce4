// Stand-in for the custom-view form of the cocosw bottom-sheet builder, which no release of
// com.cocosw:bottomsheet has: a(View) sets the sheet's content, b() builds it.
package com.cocosw.bottomsheet;

import android.content.Context;
import android.view.View;

public class g {
    private final Context context;
    private View view;

    public g(Context context) {
        this.context = context;
    }

    public g a(View view) {
        this.view = view;
        return this;
    }

    public a_2 b() {
        return new a_2(context, view);
    }
}
