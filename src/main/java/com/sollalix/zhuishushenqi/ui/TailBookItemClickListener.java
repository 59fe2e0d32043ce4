/*
 * Passes a tap on a row of the tail book list to TailBookListActivity.openBookAt with the row's
 * position; the clicked view and the row id are ignored.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import android.widget.AdapterView;

final class TailBookItemClickListener implements AdapterView.OnItemClickListener {
    private TailBookListActivity activity;

    TailBookItemClickListener(TailBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openBookAt(position);
    }
}
