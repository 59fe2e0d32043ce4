/*
 * Checks the mine tab for signed-in and signed-out readers, starting home through the shared
 * HomeTest helpers. opened() clicks one row, takes the intent it started and returns the target
 * class name. Tests that use opened() first drain the intents queued at start-up, so each call
 * sees only its own. The tests cover the profile and balances loading, the screen each row opens,
 * sign-out against the test server, and the voice store page's JavaScript bridge, whose reload
 * must wait for the main looper. The last test sends a signed-out reader to sign-in from rows that
 * need an account.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.AppTestBase;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.ui.UserConvertActivity;
import com.sollalix.zhuishushenqi.ui.post.CommonPostListActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.ui.user.ModifyUserInfoActivity;
import com.sollalix.zhuishushenqi.ui.user.PayAccountActivity;
import com.sollalix.zhuishushenqi.ui.user.ReadHistoryActivity;
import com.sollalix.zhuishushenqi.ui.user.SettingActivity;
import com.sollalix.zhuishushenqi.ui.user.UserLevelActivity;
import com.sollalix.zhuishushenqi.ui.user.UserTopicActivity;
import com.sollalix.zhuishushenqi.ui.user.UserUGCActivity;
import com.sollalix.zhuishushenqi.ui.user.UserVIPActivity;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.sollalix.zhuishushenqi.util.xunfeiutil.SpeakerSetting;
import com.spriteapp.fasterreader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends AppTestBase {

    /**
     * Set before each test so that home does not start the gender screen.
     */
    @Before
    public void genderChosen() {
        PreferenceUtil.putBoolean(MyApplication.getInstance(), "gender_select_key", true);
    }

    static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    static String opened(HomeActivity home, int row) {
        home.findViewById(row).performClick();
        // getNextStartedActivity returns null when nothing was started, so a row that opens
        // nothing fails here with a NullPointerException.
        Intent next = shadowOf(home).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void mineShowsTheProfileAndBalancesAndEachRowOpensItsScreen() throws Exception {
        signIn("读者");
        // The share-remove-ad switch is stored and the config cache refreshed before start, and
        // the row clicked near the end of this test depends on it.
        PreferenceUtil.putString(MyApplication.getInstance(), "switch_share_remove_ad", "1");
        com.sollalix.zhuishushenqi.config.ConfigCache.refresh(MyApplication.getInstance());
        HomeActivity home = HomeTest.start();
        HomeTest.tab(home, "mine");
        assertEquals("我的", HomeTest.title(home));
        // The coin balance and VIP level arrive from the server after start, so the tab is
        // asserted only once both show.
        waitFor(() -> "0".equals(text(home, R.id.tv_user_coin)) && "1级".equals(text(home, R.id.tv_user_vip_level)));
        assertEquals("读者", text(home, R.id.tv_user_info_name));
        assertEquals(View.VISIBLE, home.findViewById(R.id.bt_userinfo_logout).getVisibility());
        // The pull calls the refresh listener directly. The wait ends when the view leaves its
        // refreshing state, meaning the reload finished.
        HomeTest.pull(home.findViewById(R.id.user_info_content));
        waitFor(() -> !((com.handmark.pulltorefresh.library.PullToRefreshBase<?>) home.findViewById(R.id.user_info_content)).isRefreshing());
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the start opened
        }

        assertEquals(UserUGCActivity.class.getName(), opened(home, R.id.user_ugc_block));
        assertEquals(UserTopicActivity.class.getName(), opened(home, R.id.user_topic_block));
        assertEquals(PayAccountActivity.class.getName(), opened(home, R.id.user_account_block));
        assertEquals(UserLevelActivity.class.getName(), opened(home, R.id.user_level_block));
        assertEquals(UserVIPActivity.class.getName(), opened(home, R.id.ll_user_vip_level));
        assertEquals(ModifyUserInfoActivity.class.getName(), opened(home, R.id.user_info_avatar_layout));
        assertEquals(UserConvertActivity.class.getName(), opened(home, R.id.user_convert_ticket));
        assertEquals(ReadHistoryActivity.class.getName(), opened(home, R.id.user_read_history));
        assertEquals(SpeakerSetting.class.getName(), opened(home, R.id.user_convert_voice));
        assertEquals(SettingActivity.class.getName(), opened(home, R.id.user_setting_block));
        assertEquals("com.sollalix.zhuishushenqi.ui.user.MyMessageActivity", opened(home, R.id.user_message_block));
        assertEquals("com.sollalix.zhuishushenqi.newbookhelp.MyBookHelpActivity", opened(home, R.id.user_book_help));
        assertEquals("com.sollalix.zhuishushenqi.ui.welfare.TaskCenterActivity", opened(home, R.id.user_task_block));
        home.findViewById(R.id.user_feedback).performClick();
        // Feedback is checked by the board key in its intent rather than by the target class.
        assertEquals("android-feedback", shadowOf(home).getNextStartedActivity().getStringExtra("post_block"));
        assertEquals(com.sollalix.zhuishushenqi.ui.ShareRemoveAdActivity.class.getName(), opened(home, R.id.user_share_remove_ad));
        // 充值: the pay sheet loads the pay ways, then opens the top-up page
        home.findViewById(R.id.user_account_charge).performClick();
        // The pay ways load before the top-up page opens, so the queue is peeked until it fills.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(com.sollalix.zhuishushenqi.ui.NewChargeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.user_follow_weixin).performClick();
        assertEquals(home.getString(R.string.alarm_follow_to_weixin), ShadowToast.getTextOfLatestToast());
        // Following the account copies its name to the clipboard, which is read back as the first
        // item of the primary clip.
        assertEquals("示例公众号", ((android.content.ClipboardManager) home.getSystemService("clipboard")).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void logoutSignsOutOnTheServerClearsTheAccountAndShowsTheLoggedOutLook() throws Exception {
        String token = signIn("读者");
        // A nonzero ad-free duration lets the test show that sign-out resets it to 0.
        PreferenceUtil.putLong(MyApplication.getInstance(), "remove_ad_duration", 5000L);
        HomeActivity home = HomeTest.start();
        HomeTest.tab(home, "mine");
        waitFor(() -> "0".equals(text(home, R.id.tv_user_coin)) && "1级".equals(text(home, R.id.tv_user_vip_level)));
        home.findViewById(R.id.bt_userinfo_logout).performClick();
        assertEquals("已登出", ShadowToast.getTextOfLatestToast());
        // The server forgets the token once sign-out reaches it, so userIdOf returning null marks
        // the request as done.
        waitFor(() -> server.userIdOf(token) == null);
        assertNull(UserSession.getAccount());
        assertEquals(0L, PreferenceUtil.getLong(home, "remove_ad_duration", -1));
        // The signed-out look has the placeholder name, a "--" balance and no logout button.
        assertEquals("点击登录", text(home, R.id.tv_user_info_name));
        assertEquals("--", text(home, R.id.tv_user_coin));
        assertEquals(View.GONE, home.findViewById(R.id.bt_userinfo_logout).getVisibility());
    }

    @Test
    public void voiceStoreChoosesAVoiceAndItsPayFindsNoPayApp() throws Exception {
        signIn("读者");
        HomeActivity home = HomeTest.start();
        HomeTest.tab(home, "mine");
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the start opened
        }
        home.findViewById(R.id.user_convert_voice).performClick();
        SpeakerSetting store = org.robolectric.Robolectric.buildActivity(SpeakerSetting.class, shadowOf(home).getNextStartedActivity()).setup().get();
        android.webkit.WebView page = (android.webkit.WebView) store.findViewById(R.id.webview_speaker);
        // The page's bridge object, registered under "jsHandler", is called only through
        // reflection, so its class is never named here.
        Object bridge = shadowOf(page).getJavascriptInterface("jsHandler");
        java.lang.reflect.Method jsCall = bridge.getClass().getMethod("jsCall", String.class, String.class, String.class, String.class);
        jsCall.setAccessible(true);
        // tag_put_data stores the voice, and tag_get_data returns it for param "speaker".
        jsCall.invoke(bridge, "tag_put_data", "xiaoyan", null, null);
        assertEquals("xiaoyan", jsCall.invoke(bridge, "tag_get_data", "{\"param\":\"speaker\"}", null, null));

        // the page reloads from its bridge's own thread; the WebView is driven from the main one
        int reloads = shadowOf(page).getReloadInvocations();
        // join() makes the call finish before the counts are compared. The count is unchanged
        // until the main looper is idled, so the reload was posted there, not run on the calling
        // thread.
        Thread bridgeThread = new Thread(() -> {
            try {
                jsCall.invoke(bridge, "tag_reload", null, null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        assertEquals(reloads, shadowOf(page).getReloadInvocations());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(reloads + 1, shadowOf(page).getReloadInvocations());

        // tag_pay with a pack, a resource and a price readies the pay choice. With no Alipay app
        // installed, picking it shows a toast and the store stays open.
        jsCall.invoke(bridge, "tag_pay", "p1", "{\"packId\":\"1\",\"resId\":\"2\",\"price\":\"6\"}", null);
        store.findViewById(R.id.iv_alipay).performClick();
        assertEquals("请先安装支付宝客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(store.isFinishing());
    }

    @Test
    public void signedOutRowsThatNeedAnAccountOpenSignIn() {
        HomeActivity home = HomeTest.start();
        HomeTest.tab(home, "mine");
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the start opened
        }
        assertEquals(AuthLoginActivity.class.getName(), opened(home, R.id.user_ugc_block));
        assertEquals(AuthLoginActivity.class.getName(), opened(home, R.id.user_account_block));
    }
}
