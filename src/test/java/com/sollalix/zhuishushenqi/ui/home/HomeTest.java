/*
 * Home screen tests under Robolectric, plus static helpers that the other home test classes reuse.
 * start() walks the real launch path: it resolves the launcher intent, sets up the splash, taps
 * skip and builds HomeActivity from the intent the splash queued. tab(), title(), community() and
 * pull() then switch tabs, read the header, wait for the community blocks and fire a
 * pull-to-refresh. The tests cover tab switching, start-up notices and account refresh against the
 * test server, forced update, back-press exit, first-run gender choice, the shelf, and the
 * community blocks with their saved order.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sollalix.zhuishushenqi.AppTestBase;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.ui.GenderActivity;
import com.sollalix.zhuishushenqi.ui.post.CommonPostListActivity;
import com.sollalix.zhuishushenqi.ui.post.ReviewListActivity;
import com.sollalix.zhuishushenqi.ui.post.TweetTabActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.spriteapp.fasterreader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

    /**
     * Id of the book shelved locally in the shelf test. The synced book uses the same form with a
     * different last digit.
     */
    static final String BOOK = "5a1b2c3d4e5f600000000001";

    /** Launcher, splash, skip: the home screen the splash hands over to. */
    static HomeActivity start() {
        MyApplication app = MyApplication.getInstance();
        // The launcher intent is resolved through the package manager, so the splash starts the
        // way the app icon would start it.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(com.sollalix.zhuishushenqi.ui.SplashActivity.class, launcher).setup().get();
        // Skip hands over at once instead of waiting out the splash. The intent it starts is only
        // queued on the shadow, not run.
        splash.findViewById(R.id.splash_skip).performClick();
        // The queued intent builds a fresh HomeActivity controller, so any extras the splash set
        // reach home. setup() takes it through create, start, resume and visible.
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    @Before
    public void genderChosen() {
        PreferenceUtil.putBoolean(MyApplication.getInstance(), "gender_select_key", true);
    }

    /** The community tab, once its blocks are in. */
    static LinearLayout community(HomeActivity home) throws InterruptedException {
        tab(home, "community");
        LinearLayout blocks = (LinearLayout) home.findViewById(R.id.ll_container);
        // The block container fills after the tab is shown, so the helper waits until it holds six
        // blocks, the same count the sort screen lists.
        waitFor(() -> blocks.getChildCount() == 6);
        return blocks;
    }

    static void tab(HomeActivity home, String tag) {
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        // Idling the main looper runs whatever the tab switch posted, so the header and fragment
        // state are settled before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    static String title(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.home_title)).getText().toString();
    }

    @Test
    public void tabsSwitchTheHeaderAndTheContent() {
        HomeActivity home = start();
        // The shelf is the first tab shown, with the right header button visible and no title
        // text.
        assertEquals("shelf", home.getCurrentTab());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_right_button).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_title).getVisibility());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("shelf").isVisible());

        tab(home, "community");
        assertEquals("社区", title(home));
        tab(home, "mine");
        assertEquals("我的", title(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_mine_group).getVisibility());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("mine").isVisible());
        tab(home, "community");
        assertEquals(View.GONE, home.findViewById(R.id.home_right_button).getVisibility());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("community").isVisible());
        assertFalse(home.getSupportFragmentManager().findFragmentByTag("shelf").isVisible());
        // back to a tab already shown: its view is made again, its bus registration kept
        tab(home, "mine");
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("mine").isVisible());
    }

    @Test
    public void startUpShowsTheServerNoticeAndRefreshesTheAccount() throws Exception {
        // A server notice plus a newer version code make start-up show two dialogs, which are
        // found by title at the end.
        server.setServerNotice("服务器维护中");
        server.setLatestVersionCode(2);
        String token = signIn("读者");
        server.makeBlockManager(server.userIdOf(token));
        // This stored recommend record must be posted to the server during start-up, where
        // recommends() exposes it.
        PreferenceUtil.putString(MyApplication.getInstance(), "recommend_json", "{\"recommended\":\"u1\",\"op\":\"share\"}");
        HomeActivity home = start();
        // Each clause is a separate start-up request finishing: the ad-free duration and bean
        // balance are stored as 0, the recommend is posted, and user data under key "1" is saved
        // for this account.
        waitFor(() -> PreferenceUtil.getLong(home, "remove_ad_duration", -1) == 0 && PreferenceUtil.getInt(home, "user_bean_balance", -1) == 0
                && !server.recommends().isEmpty() && server.userData(server.userIdOf(token), "1") != null);
        // The block-manager flag, set on the server above, reaches the local user only through the
        // account refresh, so it is polled on its own.
        waitFor(HomeTest::adminSet);
        assertEquals("u1", server.recommends().get(0).get("recommended").getAsString());
        assertEquals("share", server.recommends().get(0).get("op").getAsString());
        // The default is true, so a pass here can only come from a stored false.
        assertEquals(Boolean.FALSE, PreferenceUtil.getBoolean(home, "user_account_monthly", true));

        assertEquals("有新版本可用，是否更新？", shadowOf(dialog("发现新版本")).getMessage().toString());
        assertEquals("服务器维护中", shadowOf(dialog("通知")).getMessage().toString());
    }

    /** A pull released past the threshold: the view hands it to its refresh listener. */
    @SuppressWarnings("unchecked")
    static void pull(PullToRefreshBase<?> view) throws ReflectiveOperationException {
        // The refresh listener field is private in the library. Calling the listener directly
        // skips the drag gesture and its threshold.
        java.lang.reflect.Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener<View>) listener.get(view)).onRefresh((PullToRefreshBase<View>) view);
    }

    private static AlertDialog dialog(String title) {
        // get() throws NoSuchElementException when no shown dialog has this title, so a missing
        // dialog fails at the lookup.
        return (AlertDialog) ShadowAlertDialog.getShownDialogs().stream()
                .filter(d -> title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))).findFirst().get();
    }

    private static boolean adminSet() {
        try {
            java.lang.reflect.Field f = com.sollalix.zhuishushenqi.model.User.class.getDeclaredField("blockManager");
            f.setAccessible(true);
            // Reads a private boolean on the current account's user. A null account would fail
            // here with a NullPointerException.
            return f.getBoolean(UserSession.getAccount().getUser());
        } catch (ReflectiveOperationException e) {
            // ReflectiveOperationException is checked and cannot leave a method reference used as
            // a waitFor condition, so it is rethrown as an AssertionError.
            throw new AssertionError(e);
        }
    }

    @Test
    public void aForcedUpdateClosesHomeUnlessTheUpdateIsTaken() throws Exception {
        // The online config entry is set before start, and the listener is then read from a static
        // field, hence get(null).
        com.umeng.a.b.onlineConfig.put("force_update_until_version", "2");
        HomeActivity home = start();
        java.lang.reflect.Field listener = com.umeng.update.b.class.getDeclaredField("dialogListener");
        listener.setAccessible(true);
        com.umeng.update.a_2 dialogClosed = (com.umeng.update.a_2) listener.get(null);
        dialogClosed.a(5); // update taken
        assertFalse(home.isFinishing());
        dialogClosed.a(6); // put off
        assertTrue(home.isFinishing());
    }

    @Test
    public void backAsksThenExitsOrClearsTheCacheAndExits() {
        // Each pass starts a fresh home and clicks a different dialog button. Both the positive
        // and the neutral button must end in finishing.
        for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL }) {
            HomeActivity home = start();
            home.onBackPressed();
            // The back press shows a confirm dialog instead of finishing, as the next assertion
            // checks before any button is clicked.
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertFalse(home.isFinishing());
            dialog.getButton(button).performClick();
            // Idling runs any work the button posted before finishing is checked.
            ShadowLooper.idleMainLooper();
            assertTrue(home.isFinishing());
        }
    }

    @Test
    public void firstRunAsksTheGenderWhichTheStoreReads() {
        // Clearing the flag overrides the @Before value, so in this test home starts the gender
        // screen.
        PreferenceUtil.putBoolean(MyApplication.getInstance(), "gender_select_key", false);
        HomeActivity home = start();
        // The gender screen is started for a result, so it is taken from the for-result queue
        // rather than the plain one.
        Intent gender = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(GenderActivity.class.getName(), gender.getComponent().getClassName());
        GenderActivity pick = Robolectric.buildActivity(GenderActivity.class, gender).setup().get();
        pick.findViewById(R.id.gender_female).performClick();
        assertTrue(pick.isFinishing());
        // The result is handed back to home by hand, because activities built separately in
        // Robolectric do not deliver results to each other.
        shadowOf(home).receiveResult(gender, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // Picking female stores actionbarmale as false. The default is true, so only a stored
        // value passes.
        assertFalse(PreferenceUtil.getBoolean(home, "actionbarmale", true));
        assertTrue(PreferenceUtil.getBoolean(home, "gender_select_key", false));
        // chosen once: the next start asks no more
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drain what was started before
        }
        HomeActivity next = start();
        // Every intent the second start queued is checked, and none may target the gender screen.
        for (Intent i; (i = shadowOf(next).getNextStartedActivity()) != null; ) {
            assertFalse(i.getComponent().getClassName().equals(GenderActivity.class.getName()));
        }

        // Built without an intent, the gender screen's has-account button still leads to sign-in.
        GenderActivity again = Robolectric.buildActivity(GenderActivity.class).setup().get();
        again.findViewById(R.id.gender_has_account).performClick();
        assertEquals(AuthLoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shelfListsItsBooksSyncsWithTheAccountAndATapOpensTheBook() throws Exception {
        String token = signIn("读者");
        // One book is on the local shelf and the account's user data under key "1" lists a second
        // id. After sync the list shows both books and the server stores both ids.
        BookReadRecord.putOnShelf(BOOK, null);
        server.storeUserData(server.userIdOf(token), "1", "[\"5a1b2c3d4e5f600000000002\"]");
        HomeActivity home = start();
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) home.findViewById(R.id.shelf_list)).getRefreshableView();
        // The adapter count includes header and footer views, so they are added to the two
        // expected books.
        waitFor(() -> list.getAdapter().getCount() == 2 + list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals(2, server.userData(server.userIdOf(token), "1").getAsJsonArray().size());
        assertEquals(View.GONE, home.findViewById(R.id.shelf_empty).getVisibility());

        // the text book, shelved before the synced one, opens in the text reader
        shadowOf(list).performItemClick(list.getHeaderViewsCount() + 1);
        // The reader opens only after the click's work completes, so the queue is peeked, without
        // removing anything, until it has an entry.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(com.sollalix.zhuishushenqi.reader.ReaderActivity.class.getName(), open.getComponent().getClassName());

        // the sign entry opens the task centre, asking it to sign
        home.findViewById(R.id.home_left_button).performClick();
        Intent sign = shadowOf(home).getNextStartedActivity();
        assertEquals("com.sollalix.zhuishushenqi.ui.welfare.TaskCenterActivity", sign.getComponent().getClassName());
        assertTrue(sign.getBooleanExtra("needShowSign", false));

        // the menu syncs again; pull to refresh reloads after a second
        home.findViewById(R.id.home_right_button).performClick();
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        // The local record is deleted before the pull, so the reload should show one book fewer.
        BookReadRecord.get(BOOK).delete();
        pull(home.findViewById(R.id.shelf_list));
        // Idling for one second of looper time runs the delayed reload without a real sleep.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Only the synced book remains, plus the headers and footers.
        assertEquals(1 + list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getAdapter().getCount());
        // The synced record is deleted too, leaving neither test book on the local shelf.
        BookReadRecord.get("5a1b2c3d4e5f600000000002").delete();
    }

    @Test
    public void communityShowsTheBlocksEachOpeningItsBoardAndTheGirlsBoardIsLocked() throws Exception {
        HomeActivity home = start();
        LinearLayout blocks = community(home);
        // Block 1 shows its post count, which is zero on the test server.
        assertEquals("0帖", ((TextView) blocks.getChildAt(1).findViewById(R.id.tv_topic_update_time)).getText().toString());

        blocks.getChildAt(0).performClick();
        assertEquals(TweetTabActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        blocks.getChildAt(3).performClick();
        assertEquals(ReviewListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Block 5 opens the common post list for board key "original", the same key that ends the
        // saved sort order in the next test.
        blocks.getChildAt(5).performClick();
        Intent board = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonPostListActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("original", board.getStringExtra("post_block"));
        // logged out, the locked girls' board asks for sign-in
        blocks.getChildAt(4).performClick();
        assertEquals(AuthLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // signed in as a woman, the tab reloads and the girls' board opens; signed in otherwise it stays shut
        // a real account: the other tabs check the token with the server, and a bad one signs out
        String token = server.createUser("女读者");
        MyApplication.getInstance().setAccount(new com.google.gson.Gson().fromJson(
                "{\"token\":\"" + token + "\",\"user\":{\"_id\":\"" + server.userIdOf(token) + "\",\"gender\":\"female\"}}",
                com.sollalix.zhuishushenqi.model.Account.class));
        // The current view is kept so the wait below can tell a rebuilt block from the old one.
        View shown = blocks.getChildAt(4);
        // Posting the login event on the bus is what the following wait depends on. Setting the
        // account alone is not checked to rebuild anything.
        com.sollalix.zhuishushenqi.event.BusProvider.getInstance().post(new com.sollalix.zhuishushenqi.event.LoginSuccessEvent(UserSession.getAccount()));
        // the tab rebuilds its blocks after the sign-in
        waitFor(() -> blocks.getChildCount() == 6 && blocks.getChildAt(4) != shown);
        blocks.getChildAt(4).performClick();
        assertEquals(com.sollalix.zhuishushenqi.ui.post.GirlTopicListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The account now belongs to a male reader, and the login event is posted again so the tab
        // rebuilds for it.
        signIn("男读者");
        View shownToWoman = blocks.getChildAt(4);
        com.sollalix.zhuishushenqi.event.BusProvider.getInstance().post(new com.sollalix.zhuishushenqi.event.LoginSuccessEvent(UserSession.getAccount()));
        waitFor(() -> blocks.getChildCount() == 6 && blocks.getChildAt(4) != shownToWoman);
        blocks.getChildAt(4).performClick();
        // A male reader clicking the girls' board gets only this toast.
        assertEquals("都说不要偷看了╮(╯_╰)╭", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reorderedBlocksKeepTheirNewOrder() throws Exception {
        HomeActivity home = start();
        LinearLayout blocks = community(home);
        // The sort button's intent builds the sort screen, whose changes are written to the
        // LocalBlockSort preference.
        home.findViewById(R.id.home_topic_sort).performClick();
        Intent sortIntent = shadowOf(home).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<SortHomeTopicActivity> sort = Robolectric.buildActivity(SortHomeTopicActivity.class, sortIntent).setup();
        ListView rows = (ListView) sort.get().findViewById(R.id.dslvList);
        assertEquals(6, rows.getAdapter().getCount());
        // the feed stays first; 综合讨论 is dragged below 精彩书评
        new DragSortListener(sort.get()).drop(1, 3);
        // The saved order joins block keys, each followed by "##". The first two characters are
        // left out of the comparison.
        assertEquals("help##review##ramble##girl##original##", PreferenceUtil.getString(home, "LocalBlockSort", "").substring(2));
        // The sort screen is taken through pause, stop and destroy before the wait, and home's
        // blocks are checked in the new order only after that.
        sort.pause().stop().destroy();
        // Keys help, review and ramble now sit at blocks 1 to 3, shown as 书荒互助, 精彩书评 and 综合讨论.
        waitFor(() -> blocks.getChildCount() == 6 && "书荒互助".equals(blockTitle(blocks, 1)));
        assertEquals("精彩书评", blockTitle(blocks, 2));
        assertEquals("综合讨论", blockTitle(blocks, 3));
    }

    private static String blockTitle(LinearLayout blocks, int i) {
        return ((TextView) blocks.getChildAt(i).findViewById(R.id.tv_topic_title)).getText().toString();
    }
}
