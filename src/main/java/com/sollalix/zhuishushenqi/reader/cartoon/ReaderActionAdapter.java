/*
 * Three reader callbacks. Reload clears loading and refreshes the reader. Offline clears loading,
 * updates the UI and shows a toast when there is no network. Purchase-needed reloads the links,
 * then either refreshes or flags needRefresh and prompts to buy the saved chapter.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;

/**
 * What the reader does when opening the book fails, or its saved chapter has to be bought (ChapterLoadCallback hands on to it)
 */
final class ReaderActionAdapter {
    private CartoonReaderActivity activity;

    ReaderActionAdapter(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    public final void onReload() {
        this.activity.setLoading(false);
        this.activity.refreshReader();
    }

    public final void onOffline() {
        this.activity.setLoading(false);
        this.activity.updateReaderUi();
        boolean networkConnected = com.arcsoft.hpay100.util.PreferenceUtil.isNetworkConnected(this.activity);
        if (!networkConnected) {
            ToastUtil.show(this.activity, "您当前没有网络，请联网后操作");
        }
    }

    public final void onPurchaseNeeded() {
        this.activity.setLoading(false);
        this.activity.loadChapterLinks();
        // savedChapterIndex is used without a bounds check, so it must index into the links that
        // were just loaded.
        ChapterLink chapterLink = this.activity.chapterLinks[this.activity.savedChapterIndex];
        boolean needsPurchase = ChapterPurchaseManager.getInstance()
                .canPay(this.activity.savedChapterIndex, chapterLink.getCurrency());
        // && binds tighter than ||, so a logged-in user always refreshes; otherwise a refresh
        // needs canPay to be true and an account to be present.
        if (needsPurchase && UserSession.getAccount() != null || UserSession.isLoggedIn()) {
            this.activity.refreshReader();
        } else {
            this.activity.needRefresh = true;
            this.activity.updateReaderUi();
            this.activity.promptChapterPurchase(this.activity.savedChapterIndex);
        }
    }
}
