/*
 * Click handler that opens RemoveAdActivity from the binder's activity with an explicit intent
 * that carries no extras.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.RemoveAdActivity;

final class RemoveAdClickListener implements View.OnClickListener {
    private PageBinder pageBinder;

    RemoveAdClickListener(PageBinder pageBinder) {
        this.pageBinder = pageBinder;
    }

    @Override
    public final void onClick(View v) {
        pageBinder.activity.startActivity(new Intent(pageBinder.activity, RemoveAdActivity.class));
    }
}
