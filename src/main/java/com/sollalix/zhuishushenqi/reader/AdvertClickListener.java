/*
 * Marks the application-wide advertClicked flag before handing the click to the advert's own
 * processClick. The PageBinder argument is not kept.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;

import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.model.Advert;

final class AdvertClickListener implements View.OnClickListener {
    private Advert advert;

    AdvertClickListener(PageBinder pageBinder, Advert advert) {
        this.advert = advert;
    }

    @Override
    public final void onClick(View v) {
        MyApplication.advertClicked = true;
        advert.processClick(v);
    }
}
