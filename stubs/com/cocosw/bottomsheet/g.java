// Stand-in for the custom-view form of cocosw BottomSheet's builder, `Builder.a(View)`, which no
// published release has (the served library's builder only makes menu sheets). Builds a dialog
// that shows the given view along the bottom of the screen.
package com.cocosw.bottomsheet;

import android.content.Context;
import android.view.View;

public class g {

    private final Context context;
    private View view;

    public g(Context context) {
        this.context = context;
    }

    public g a(View contentView) {
        view = contentView;
        return this;
    }

    public a_2 b() {
        return new a_2(context, view);
    }
}
