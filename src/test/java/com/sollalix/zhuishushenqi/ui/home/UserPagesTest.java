/*
 * Robolectric tests for the pages reached from the home screen's mine tab and from the task
 * centre: level, personal centre, profile editing, phone binding and the monthly subscription.
 * Each test signs in and often changes server state through ApiClient.getApi() before any screen
 * starts. It then opens a page through the home screen or directly and follows each started intent
 * with follow, which builds the next activity from the intent the previous one recorded. Page data
 * arrives after setup, so every check on view text goes through waitFor polling rather than a
 * single read.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.sollalix.zhuishushenqi.MoneyTestBase;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.ui.CropPhotoActivity;
import com.sollalix.zhuishushenqi.ui.user.BindPhoneActivity;
import com.sollalix.zhuishushenqi.ui.user.ModifyUserInfoActivity;
import com.sollalix.zhuishushenqi.ui.user.UserInfoActivity;
import com.sollalix.zhuishushenqi.ui.user.UserLevelActivity;
import com.sollalix.zhuishushenqi.ui.welfare.TaskCenterActivity;
import com.sollalix.zhuishushenqi.ui.welfare.WelfareJobsTest;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.spriteapp.fasterreader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserPagesTest extends MoneyTestBase {

    /**
     * Runs before each test, so the preference is already true when HomeActivity or any other page
     * first reads gender_select_key.
     */
    @Before
    public void genderChosen() {
        PreferenceUtil.putBoolean(MyApplication.getInstance(), "gender_select_key", true);
    }

    /**
     * Casts the found view to TextView. A wrong id gives ClassCastException, and a missing view
     * gives NullPointerException rather than an assertion failure.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Waits for both a non-empty level text and a coin balance of "0", so callers see the tab
     * after its first load. It then drains every intent the start recorded, so a test's next
     * getNextStartedActivity returns only what the test itself triggered.
     */
    private static HomeActivity mineTab() throws Exception {
        HomeActivity home = HomeTest.start();
        HomeTest.tab(home, "mine");
        waitFor(() -> !text(home, R.id.tv_user_vip_level).isEmpty() && "0".equals(text(home, R.id.tv_user_coin)));
        // Each call pops one recorded intent, and the loop ends at the first null, so the empty
        // body is intended.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the start opened
        }
        return home;
    }

    /**
     * Pops the next intent started from the given activity and compares the class names. If
     * nothing was started, the method fails with a NullPointerException instead of the
     * assertEquals. The activity is built through the base class's open from that exact intent, so
     * any extras it carries reach the new page.
     */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next).get();
    }

    @Test
    public void levelAndExperienceFollowTheClaimedTasks() throws Exception {
        // The token from signIn is needed for the direct API calls that seed the server before any
        // screen exists.
        String token = signIn("读者");
        // Reporting comes before claiming the "fl-invite" task. The claimed reward is what lifts
        // the account to level 2 with 10 experience.
        ApiClient.getApi().reportTask(token, "fl-invite");
        ApiClient.getApi().claimTask(token, "fl-invite");
        HomeActivity home = mineTab();
        // the level arrives with its own load, after the coin balance that mineTab waits for
        waitFor(() -> "2级".equals(text(home, R.id.tv_user_vip_level)));
        home.findViewById(R.id.user_level_block).performClick();
        UserLevelActivity level = follow(home, UserLevelActivity.class);
        // The level page loads on its own, so the test waits again instead of reusing the home
        // screen's value. At 10 experience, the page must say 20 more are needed for level 3.
        waitFor(() -> "2级".equals(text(level, R.id.user_level)));
        assertEquals("经验值：10", text(level, R.id.user_level_exp));
        assertEquals("距3级还需20经验", text(level, R.id.user_level_next));
    }

    @Test
    public void personalCentreShowsNicknameLevelAndGender() throws Exception {
        String token = signIn("读者");
        // The server stores gender as "female", and the personal centre must render it as "女".
        ApiClient.getApi().updateUserInfo(token, "书虫", "female", 0L);
        HomeActivity home = HomeTest.start();
        HomeTest.tab(home, "store");
        WebView page = ((PullToRefreshWebView) home.findViewById(R.id.wv_web_page)).getRefreshableView();
        // Drains what the home start recorded, so follow below sees only the intent the bridge URL
        // causes.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the start opened
        }
        // Passes a jsbridge URL straight to the web view's client, as the store page's script
        // would. Its JSON param asks for the native personalCenter page, which must start
        // UserInfoActivity.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "jsbridge://jump?param={\"jumpType\":\"native\",\"pageType\":\"personalCenter\"}");
        UserInfoActivity user = follow(home, UserInfoActivity.class);
        waitFor(() -> "书虫".equals(text(user, R.id.user_center_nickname)));
        assertEquals("1级", text(user, R.id.user_center_level));
        assertEquals("女", text(user, R.id.user_center_gender));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void modifiedNicknameAndAvatarShowOnTheMineTab() throws Exception {
        signIn("读者");
        HomeActivity home = mineTab();
        home.findViewById(R.id.user_info_avatar_layout).performClick();
        ModifyUserInfoActivity modify = follow(home, ModifyUserInfoActivity.class);
        EditText nickname = modify.findViewById(R.id.modify_nickname);
        waitFor(() -> "读者".equals(nickname.getText().toString()));

        // the avatar: a picked image, cropped, uploaded
        File photo = new File(modify.getCacheDir(), "photo.png");
        // Writes a 300×300 PNG into the page's cache directory. Its file Uri is returned below as
        // if a picker had chosen it.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        modify.findViewById(R.id.modify_avatar).performClick();
        // The avatar tap must start an ACTION_GET_CONTENT request for a result. receiveResult
        // delivers the file Uri with RESULT_OK to that exact request.
        ShadowActivity.IntentForResult pick = shadowOf(modify).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(modify).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picked image leads the page to start a crop screen for a result. The test builds
        // CropPhotoActivity from that intent, taps its action-bar button, and passes the crop
        // screen's own result code and intent back to the edit page.
        ShadowActivity.IntentForResult crop = shadowOf(modify).getNextStartedActivityForResult();
        CropPhotoActivity cropPage = open(CropPhotoActivity.class, crop.intent).get();
        cropPage.getActionBar().getCustomView().findViewById(R.id.ab_action).performClick();
        shadowOf(modify).receiveResult(crop.intent, shadowOf(cropPage).getResultCode(), shadowOf(cropPage).getResultIntent());
        // The upload has gone through only once the signed-in session's avatar URL contains
        // "/pictures/".
        waitFor(() -> UserSession.getAccount().getUser().getAvatar().contains("/pictures/"));

        nickname.setText("新昵称");
        // Saving goes through the action bar's custom view, not the content layout. The home
        // screen's name text must change without the test reopening the tab.
        modify.getActionBar().getCustomView().findViewById(R.id.ab_action).performClick();
        waitFor(() -> "新昵称".equals(text(home, R.id.tv_user_info_name)));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(modify.isFinishing());
    }

    @Test
    public void bindingAPhoneMakesTheTaskClaimable() throws Exception {
        signIn("读者");
        // The task centre is built from a plain intent, without going through the home screen.
        TaskCenterActivity centre = open(TaskCenterActivity.class, new Intent(MyApplication.getInstance(), TaskCenterActivity.class)).get();
        waitFor(() -> WelfareJobsTest.button(centre, "绑定手机") != null);
        assertEquals("去绑定", WelfareJobsTest.button(centre, "绑定手机").getText().toString());
        WelfareJobsTest.button(centre, "绑定手机").performClick();
        BindPhoneActivity bind = follow(centre, BindPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.edit_phone)).setText("13800138000");
        bind.findViewById(R.id.btn_get_code).performClick();
        // The test server records the code sent to each phone. The test reads that code back
        // instead of typing a fixed one.
        waitFor(() -> server.sentCode("13800138000") != null);
        ((EditText) bind.findViewById(R.id.edit_code)).setText(server.sentCode("13800138000"));
        bind.findViewById(R.id.btn_bind_phone).performClick();
        // Waits for the button to be found again and to read "领奖励", because the row may be missing
        // while the list reloads after binding.
        waitFor(() -> WelfareJobsTest.button(centre, "绑定手机") != null && "领奖励".equals(WelfareJobsTest.button(centre, "绑定手机").getText().toString()));
        assertTrue(bind.isFinishing());
    }

    @Test
    public void anEmptyOrShortPhoneIsRefusedWithTheSignInMessage() throws Exception {
        signIn("读者");
        // An empty phone field must be refused as soon as a code is requested.
        BindPhoneActivity bind = open(BindPhoneActivity.class, new Intent(MyApplication.getInstance(), BindPhoneActivity.class)).get();
        bind.findViewById(R.id.btn_get_code).performClick();
        assertEquals("请输入合法的手机号！", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.edit_phone)).setText("1380013");
        ((EditText) bind.findViewById(R.id.edit_code)).setText("123456");
        // Clears the earlier toast, so the next assertion can only pass on a toast raised by the
        // bind tap. "1380013" has 7 digits and must be refused the same way, with no code sent and
        // the page left open.
        ShadowToast.reset();
        bind.findViewById(R.id.btn_bind_phone).performClick();
        assertEquals("请输入合法的手机号！", ShadowToast.getTextOfLatestToast());
        assertNull(server.sentCode("1380013"));
        assertFalse(bind.isFinishing());
    }

    @Test
    public void aPaidMonthlySubscriptionShowsItsEndOnTheMineTab() throws Exception {
        String token = signIn("读者");
        // Creates a WeChat monthly order for "month-1" and marks it paid on the server before the
        // home screen loads.
        server.completeOrder(ApiClient.getApi().createMonthWxPayOrder(token, server.userIdOf(token), "month-1").getOrderId());
        HomeActivity home = mineTab();
        // Waits until the app has stored a positive user_account_monthly_time, then pulls to
        // refresh the user block.
        waitFor(() -> PreferenceUtil.getLong(home, "user_account_monthly_time", 0L) > 0L);
        HomeTest.pull(home.findViewById(R.id.user_info_content));
        // The L suffix keeps the product in long arithmetic: 30 × 86400000 = 2,592,000,000, which
        // exceeds the int maximum of 2,147,483,647. The expected end is today's time plus 30 days,
        // formatted as yyyy-MM-dd.
        String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30 * 86400000L));
        waitFor(() -> (end + "到期").equals(text(home, R.id.user_monthly_status_text)));
        assertEquals("续费", text(home, R.id.user_monthly_open_text));
        assertEquals(View.VISIBLE, home.findViewById(R.id.user_info_month_tag_iv).getVisibility());
    }
}
