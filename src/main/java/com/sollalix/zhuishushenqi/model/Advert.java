package com.sollalix.zhuishushenqi.model;

import android.content.Context;

import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

/**
 * One advert as the ad service hands it out. position names the slot it is shown in
 * ("shelf_top", "shelf_five", …), type its kind ("promotion" for the app's own).
 */
public class Advert {
    private String title;
    private String position;
    private String type;

    public String getTitle() {
        return title;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** Counts one showing of the advert in its slot. */
    public void recordShow(Context context) {
        AnalyticsHelper.trackAdShow(context, this);
    }

    /** Counts a click on the advert; the ad service that would open its target serves no ads here. */
    public void processClick(android.view.View view) {
        AnalyticsHelper.trackAdClick(view.getContext(), this);
    }
}
