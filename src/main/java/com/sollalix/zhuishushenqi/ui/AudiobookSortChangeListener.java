package com.sollalix.zhuishushenqi.ui;

import android.widget.RadioGroup;

/** Another sort was chosen: the list starts again in that order. */
final class AudiobookSortChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final AudiobookCategoryListActivity activity;

    AudiobookSortChangeListener(AudiobookCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.onSortChecked(checkedId);
    }
}
