package com.sollalix.zhuishushenqi.util;

import android.content.Context;
import android.content.Intent;

import com.sollalix.zhuishushenqi.ui.user.OpenMonthWebActivity;

/**
 * Opens an in-app web page given as "title:address"; an address holding %s gets the time there.
 * A link without the ':' between its title and an http(s) address is refused, so that the
 * caller's fallback runs.
 */
public class InsideLinkIntent extends Intent {

    public InsideLinkIntent(Context context, String link) {
        super(OpenMonthWebActivity.createIntent(context, link.substring(0, split(link)), address(link.substring(split(link) + 1))));
    }

    private static int split(String link) {
        int colon = link.indexOf(":http");
        if (colon <= 0) {
            throw new IllegalArgumentException("not a title:address link: " + link);
        }
        return colon;
    }

    private static String address(String url) {
        return url.contains("%s") ? String.format(url, System.currentTimeMillis()) : url;
    }
}
