// Stand-in for the bookshelf ad service (third-party ad SDKs behind the shelf slots): it has no
// ads to give, so the shelf shows none.
package com.sollalix.zhuishushenqi.util.shelf;

import android.content.Context;

import com.sollalix.zhuishushenqi.model.Advert;

public class AdProvider {

    public AdProvider(Context context) {
    }

    public void refresh(boolean force) {
    }

    /** The advert for shelf slot index, or null for no ad. */
    public Advert fetchAd(int index, boolean force) {
        return null;
    }

    public void markShown(int index, Advert advert) {
    }
}
