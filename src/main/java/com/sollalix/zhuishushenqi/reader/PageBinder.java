package com.sollalix.zhuishushenqi.reader;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.db.IntroGame.IntroGameDao;
import com.sollalix.zhuishushenqi.db.IntroGame.IntroGameInfo;
import com.sollalix.zhuishushenqi.model.Advert;
import com.spriteapp.fasterreader.R;

/**
 * Joins the reader page's views to their click listeners and keeps what they act on: the page
 * shown, the error view and the reader's actions.
 */
final class PageBinder {
    /** Opens the purchase of the page's chapter. */
    interface CallbackAction {
        void callback();
    }

    /** Repeats the load that failed. */
    interface RetryAction {
        void retry();
    }

    interface ChapterLoader {
        void reload(int chapterIndex);
    }

    final Activity activity;
    final View errorView;
    private final TextView tipView;
    ChapterPager pager;
    final String followWeixinText;
    CallbackAction callbackAction;
    RetryAction retryAction;
    ChapterLoader chapterLoader;

    /** advert may be null: the ad view then stays hidden. */
    PageBinder(Activity activity, View page, Advert advert) {
        this.activity = activity;
        followWeixinText = activity.getString(R.string.reader_follow_weixin);
        errorView = page.findViewById(R.id.reader_error);
        tipView = (TextView) page.findViewById(R.id.reader_tip);
        page.findViewById(R.id.reader_retry).setOnClickListener(new RetryClickListener(this));
        page.findViewById(R.id.reader_reload_chapter).setOnClickListener(new ReloadChapterClickListener(this));
        page.findViewById(R.id.reader_buy).setOnClickListener(new CallbackClickListener(this));
        page.findViewById(R.id.reader_remove_ad).setOnClickListener(new RemoveAdClickListener(this));
        page.findViewById(R.id.reader_menu_remove_ad).setOnClickListener(new RemoveAdIntentClickListener(this));
        page.findViewById(R.id.reader_community).setOnClickListener(new CommunityClickListener(this));
        tipView.setOnClickListener(new IntroGameClickListener(this, tipView));
        if (advert != null) {
            View adView = page.findViewById(R.id.reader_ad);
            adView.setVisibility(View.VISIBLE);
            adView.setOnClickListener(new AdvertClickListener(this, advert));
        }
    }

    /**
     * The tip under a page: a VIP chapter offers the monthly plan, other pages the book's intro
     * game (or the one for all books), else following the WeChat account.
     */
    void bind(ChapterPager pager, String bookId) {
        this.pager = pager;
        IntroGameDao.init();
        IntroGameInfo game = IntroGameDao.hasIntroGame(bookId) ? IntroGameDao.getIntroGame(bookId)
                : IntroGameDao.getDefaultIntroGame();
        if (pager.getChapter().isVip()) {
            tipView.setText(R.string.reader_vip_tip);
        } else {
            tipView.setText(game != null ? game.getDesc() : followWeixinText);
        }
    }
}
