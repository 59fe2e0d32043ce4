/*
 * Builds one row of the find tab from a layout resource, filling in its icon and title. A tap
 * starts the given intent and then records the click for analytics under the row's title.
 */
package com.sollalix.zhuishushenqi.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

/** A row of the find tab: its icon and title; a tap opens its page. */
public class HomeFindItem extends LinearLayout {

    public HomeFindItem(Activity activity, String title, int iconRes, Intent intent) {
        super(activity);
        // Inflated into this view itself, so the ids below are found among its own children.
        LayoutInflater.from(activity).inflate(R.layout.home_find_item, this);
        ((ImageView) findViewById(R.id.home_find_icon)).setImageResource(iconRes);
        ((TextView) findViewById(R.id.home_find_title)).setText(title);
        // The activity and intent passed in are kept by the listener and used on every tap.
        setOnClickListener(view -> {
            activity.startActivity(intent);
            AnalyticsHelper.trackHomeFindItemClick(activity, title);
        });
    }
}
