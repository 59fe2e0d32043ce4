/*
 * Checks behaviour on several screens: sharing from the red packet sheet, the unread badge on the
 * mine tab, repeated and failed likes on a short comment, and the store header's search entry.
 * home() reaches home the way a launch does, through the splash skip button. It then selects a
 * tab, runs the main looper and discards every activity start queued so far. That way, each test's
 * next getNextStartedActivity is the one its own click caused.
 */
package com.sollalix.zhuishushenqi;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.ui.ShareRemoveAdActivity;
import com.sollalix.zhuishushenqi.ui.SplashActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.search.NewSearchActivity;
import com.sollalix.zhuishushenqi.ui.user.MyMessageActivity;
import com.spriteapp.fasterreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Slips found by use, each through the screen that shows it. */
@RunWith(RobolectricTestRunner.class)
public class SlipsTest extends AppTestBase {

    /** From the launcher to home, on the tab given. */
    private static ActivityController<HomeActivity> home(String tab) {
        // The gender flag is stored before the splash is built, so the splash reads it on its
        // first run.
        PreferenceUtil.putBoolean(MyApplication.getInstance(), "gender_select_key", true);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.splash_skip).performClick();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        ((TabHost) home.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag(tab);
        // Runs work posted to the main looper by setup and the tab switch, so any starts it makes
        // are queued before the drain below.
        ShadowLooper.idleMainLooper();
        // Each call removes one queued intent, so the loop ends only when the queue is empty.
        while (shadowOf(home.get()).getNextStartedActivity() != null) {
            // what the start opened
        }
        return home;
    }

    @Test
    public void theRedPacketSheetSharesToWeibo() {
        signIn("reader");
        ShareRemoveAdActivity page = Robolectric.buildActivity(ShareRemoveAdActivity.class).setup().get();
        page.findViewById(R.id.share_remove_ad_btn).performClick();
        // The share sheet is the latest dialog. The success toast is read without waiting, so it
        // must be raised during the click.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_sina).performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMineTabCountsUnseenMessagesUntilTheyAreRead() throws Exception {
        signIn("读者");
        ActivityController<HomeActivity> home = home("mine");
        TextView badge = home.get().findViewById(R.id.message_count);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // The badge shows the unseen count as text once it becomes visible.
        assertEquals("23", badge.getText().toString());

        home.get().findViewById(R.id.user_message_block).performClick();
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
        // More than 20 rows means the messages have loaded. Resuming home afterwards must hide the
        // badge with INVISIBLE, not GONE.
        waitFor(() -> ((ListView) messages.findViewById(android.R.id.list)).getCount() > 20);
        home.pause().resume(); // back from the messages
        waitFor(() -> badge.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void aSecondLikeOnAShortCommentAndAFailedOneAreTold() throws Exception {
        String token = signIn("reader");
        BookInfoActivity detail = Robolectric.buildActivity(BookInfoActivity.class,
                BookInfoActivity.createIntent(MyApplication.getInstance(), "5a1b2c3d4e5f600000000001")).setup().get();
        LinearLayout comments = detail.findViewById(R.id.short_comment_list);
        // The book has one short comment. The first like raises its helpful count to 4, and a
        // second like on it is refused with a toast.
        waitFor(() -> comments.getChildCount() == 1);
        View like = comments.getChildAt(0).findViewById(R.id.book_short_like);
        like.performClick();
        // Child 0 and its count view are looked up afresh on each check rather than kept from
        // before the click.
        waitFor(() -> "4".equals(((TextView) comments.getChildAt(0).findViewById(R.id.helpful_count)).getText().toString()));
        like.performClick();
        waitFor(() -> "你已经赞过这条短评了".equals(ShadowToast.getTextOfLatestToast()));
        // Submitting the token ends its session on the server, so the third like reaches the
        // server signed out and fails.
        ApiClient.getApi().submit(token); // signed out on the server
        like.performClick();
        waitFor(() -> "点赞失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theStoreHeaderSearchesAllBooks() {
        HomeActivity home = home("store").get();
        // The store tab shows the header group. Clicking it must queue NewSearchActivity, whose
        // action bar custom view shows tv_select_all_month.
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_store_group).getVisibility());
        home.findViewById(R.id.home_store_group).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NewSearchActivity.class.getName(), next.getComponent().getClassName());
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, search.getActionBar().getCustomView().findViewById(R.id.tv_select_all_month).getVisibility());
    }
}
