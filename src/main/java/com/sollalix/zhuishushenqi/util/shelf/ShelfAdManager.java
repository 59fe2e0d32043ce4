/*
 * Loads the bookshelf and splices ads into it at slot 0 and, when AnalyticsHelper allows it, at
 * slot 4. A slot stays empty for a day after its ad was deleted. Otherwise the ad from AdProvider
 * either fills a type 1 entry already at that slot or is inserted as a new entry, then is tagged
 * with its position and recorded as shown. Promotions reuse the same placement path.
 */
package com.sollalix.zhuishushenqi.util.shelf;

import android.content.Context;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.event.PromotionEvent;
import com.sollalix.zhuishushenqi.model.Advert;
import com.sollalix.zhuishushenqi.model.BookShelf;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.util.Date;
import java.util.List;

public final class ShelfAdManager {
    private Context context;
    private AdProvider adProvider;
    private BookShelfLoader shelfStore;

    public ShelfAdManager(Context context) {
        this.context = context;
        this.adProvider = new AdProvider(context);
        this.shelfStore = new BookShelfLoader(context);
    }

    public final void refreshAds(boolean forceRefresh) {
        adProvider.refresh(forceRefresh);
    }

    /**
     * Ads are added to the loaded list in place, so the caller gets back the same list the store
     * produced.
     */
    public final List<BookShelf> loadShelf(boolean forceRefresh) {
        List<BookShelf> shelf = shelfStore.load();
        insertAds(shelf, forceRefresh);
        return shelf;
    }

    public final void insertAds(List<BookShelf> shelf, boolean forceRefresh) {
        if (shelf.isEmpty()) {
            return;
        }
        if (!UserSession.isAdEnabled(context)) return;
        
        // Slot 0 runs first, and an ad inserted there shifts every book down one, so slot 4 is
        // counted on the shifted list.
        insertAdAt(shelf, 0, forceRefresh);
        if (AnalyticsHelper.shouldShowNewAds(context)) {
            insertAdAt(shelf, 4, forceRefresh);
        }
    }

    private void insertAdAt(List<BookShelf> shelf, int index, boolean forceRefresh) {
        // With no deletion stored, the default 0 passes the check below. Otherwise the slot stays
        // empty until 86,400,000 ms (24 hours) after the stored time; an ad deleted 10 hours ago
        // therefore gets no replacement.
        long lastDeleteTime = PreferenceUtil.getLong(context, "DELETE_SHELF_AD_KEY" + index, 0L);
        boolean shouldShow = (new Date().getTime() - lastDeleteTime) > 86400000L;
        if (shouldShow) {
            Advert ad = adProvider.fetchAd(index, forceRefresh);
            if (ad != null) {
                placeAdView(shelf, index, ad);
            }
        }
    }

    private void placeAdView(List<BookShelf> shelf, int index, Advert ad) {
        boolean needReplace;
        if (index < shelf.size()) {
            // An existing type 1 entry at the slot is reused: slot 0 needs entry 0 to be type 1
            // and slot 4 needs entry 4 to be type 1. Since index < size, a slot 4 reuse needs at
            // least five entries.
            needReplace = (index == 0 && !shelf.isEmpty() && shelf.get(0).getType() == 1) ||
                    (index > 0 && shelf.size() >= 5 && shelf.get(0).getType() == 1 && shelf.get(4).getType() == 1) ||
                    (index > 0 && shelf.size() >= 4 && shelf.get(0).getType() != 1 && shelf.get(4).getType() == 1);
        } else {
            needReplace = false;
        }

        if (needReplace) {
            BookShelf adEntry = shelf.get(index);
            adEntry.setAdvert(ad);
            adEntry.setAdIndex(index);
        } else {
            if (shelf.size() > 5 && shelf.get(5).getType() == 1) {
                shelf.remove(5);
            }
            // For slot 0 with a type 1 entry at 4, that entry moves to 3 so the insert at 0 pushes
            // it back to 4. For example, [b0,b1,b2,b3,A] ends as [ad,b0,b1,b2,A,b3].
            if (index == 0 && shelf.size() > 4 && shelf.get(0).getType() != 1 && shelf.get(4).getType() == 1) {
                BookShelf adEntry = shelf.get(4);
                shelf.remove(4);
                shelf.add(3, adEntry);
            }

            boolean shouldInsert;
            if (index < shelf.size()) {
                // A new entry goes in only where the slot exists and is not already type 1, so a
                // slot 4 ad needs at least five entries.
                shouldInsert = (index == 0 && !shelf.isEmpty() && shelf.get(0).getType() != 1) ||
                        (index > 0 && shelf.size() >= 5 && shelf.get(0).getType() == 1 && shelf.get(4).getType() != 1) ||
                        (index > 0 && shelf.size() >= 4 && shelf.get(0).getType() != 1 && shelf.get(4).getType() != 1);
            } else {
                shouldInsert = false;
            }

            if (shouldInsert) {
                BookShelf adEntry = new BookShelf();
                adEntry.setAdvert(ad);
                adEntry.setAdIndex(index);
                shelf.add(index, adEntry);
            }
        }
        ad.setPosition(index > 0 ? "shelf_five" : "shelf_top");
        ad.recordShow(context);
    }

    public final void insertPromotion(List<BookShelf> shelf, PromotionEvent event) {
        Advert ad = event.getAdvert();
        if (ad != null) {
            // Any position other than "top" maps to slot 4.
            int index = event.getPosition().equals("top") ? 0 : 4;
            ad.setType("promotion");
            placeAdView(shelf, index, ad);
            adProvider.markShown(index, ad);
        }
    }

    public final int getShelfCount() {
        return shelfStore.count();
    }
}
