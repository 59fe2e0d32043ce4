/*
 * Shows the audiobook kinds as pages of a ViewPager: onCreate sets the layout and title, then
 * hands the kinds string array to AudiobookCategoryPagerAdapter, which makes one fragment per kind
 * titled by that kind.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.spriteapp.fasterreader.R;

/** Audiobooks by kind: one tab of AudioBookListFragment for each kind. */
public class AudiobookCategoryActivity extends BaseActivity {

    /**
     * The intent carries no extras; the kinds come from resources.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, AudiobookCategoryActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiobook_category);
        setActionBarTitle(R.string.audiobooks);
        ((ViewPager) findViewById(R.id.audiobook_pager)).setAdapter(
                new AudiobookCategoryPagerAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.audiobook_kinds)));
    }
}
