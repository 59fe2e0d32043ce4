/*
 * Performs the same action as RemoveAdClickListener: it builds an explicit intent for
 * RemoveAdActivity with no extras and starts it from the binder's activity.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.user.RemoveAdActivity;

final class RemoveAdIntentClickListener implements View.OnClickListener {
    private PageBinder pageBinder;

    RemoveAdIntentClickListener(PageBinder pageBinder) {
        this.pageBinder = pageBinder;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(pageBinder.activity, RemoveAdActivity.class);
        pageBinder.activity.startActivity(intent);
    }
}
