/*
 * Handles a tap on a reader-page text view by reading the view's current text. Text equal to
 * binder.followWeixinText opens UserFollowWeixinActivity. Text containing "VIP" either tracks and
 * reports an event for a logged-in user or opens login. Any other text looks up the book's
 * intro-game record, or the default record when the book has none. It then opens a game detail
 * page when a game id is present, otherwise an advert web page when a URL is present.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.umeng.a.b;
import com.sollalix.zhuishushenqi.db.IntroGame.IntroGameDao;
import com.sollalix.zhuishushenqi.db.IntroGame.IntroGameInfo;
import com.sollalix.zhuishushenqi.ui.AdWebViewActivity;
import com.sollalix.zhuishushenqi.ui.game.GameDetailActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.ui.user.UserFollowWeixinActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.TrackHelper;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.util.HashMap;

final class IntroGameClickListener implements View.OnClickListener {
    private PageBinder binder;
    private TextView textView;

    IntroGameClickListener(PageBinder pageBinder, TextView textView) {
        this.binder = pageBinder;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
        String text = textView.getText().toString();
        if (text != null && text.equals(binder.followWeixinText)) {
            binder.activity.startActivity(new Intent(binder.activity, UserFollowWeixinActivity.class));
            return;
        }
        // This is reached only when the text is not the follow text.
        if (text.contains("VIP")) {
            if (UserSession.isLoggedIn()) {
                new TrackHelper(binder.activity).trackReader("reader");
                HashMap<String, String> params = new HashMap<String, String>();
                // The current book's id is the only report parameter, sent together with the
                // session token.
                params.put("param1", ((ReaderActivity) binder.activity).bookId);
                UserSession.reportEvent(binder.activity, "36", UserSession.getToken(), null, params);
                AnalyticsHelper.trackNewOpenMonthCollectClick(binder.activity, "阅读页面社区提示文字开通包月");
            } else {
                binder.activity.startActivity(AuthLoginActivity.buildIntent(binder.activity));
            }
            return;
        }

        String bookId = ((ReaderActivity) binder.activity).bookId;
        // Without a book id the click does nothing.
        if (bookId != null) {
            // IntroGameDao.init() is called before each DAO access in this method.
            IntroGameDao.init();
            if (IntroGameDao.hasIntroGame(bookId)) {
                IntroGameDao.init();
                IntroGameInfo info = IntroGameDao.getIntroGame(bookId);
                if (info != null) {
                    String gameId = info.getGame_Id();
                    String adUrl = info.getUrl();
                    String adTitle = info.getDesc();
                    // A game id takes priority over the URL, and when both are empty nothing
                    // opens.
                    if (!TextUtils.isEmpty(gameId)) {
                        binder.activity.startActivity(GameDetailActivity.buildIntent(binder.activity, gameId));
                        b.a(binder.activity, "intro_game_click_read");
                    } else if (!TextUtils.isEmpty(adUrl)) {
                        binder.activity.startActivity(AdWebViewActivity.createIntent(binder.activity, adTitle, adUrl));
                        b.a(binder.activity, "intro_ad_click_read");
                    }
                }
            } else {
                IntroGameDao.init();
                // Books without their own record fall back to the default record, which is handled
                // the same way.
                IntroGameInfo defaultInfo = IntroGameDao.getDefaultIntroGame();
                if (defaultInfo != null) {
                    String adTitle = defaultInfo.getDesc();
                    String adUrl = defaultInfo.getUrl();
                    String gameId = defaultInfo.getGame_Id();
                    if (!TextUtils.isEmpty(gameId)) {
                        binder.activity.startActivity(GameDetailActivity.buildIntent(binder.activity, gameId));
                        b.a(binder.activity, "intro_game_click_read");
                    } else if (!TextUtils.isEmpty(adUrl)) {
                        binder.activity.startActivity(AdWebViewActivity.createIntent(binder.activity, adTitle, adUrl));
                        b.a(binder.activity, "intro_ad_click_read");
                    }
                }
            }
        }
    }
}
