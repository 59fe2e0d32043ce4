/*
 * Tests for TaskCenterActivity: the daily sign-in row over seven days, make-up signs that take
 * effect only once paid, and the task list whose buttons start other screens and then claim
 * vouchers. The helpers rows, button and icon read the page's views, and openLoaded waits until
 * both the sign state and the task list are present. Server state is prepared through signIn,
 * payMakeUp, recordPayment and direct API calls. ReloadEvent and PayFinishEvent posted on the bus
 * make an open page reload. The @After method refreshes ConfigCache after every test, because one
 * test changes config inputs and refreshes the cache.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.Constants;
import com.sollalix.zhuishushenqi.MoneyTestBase;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.config.ConfigCache;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayFinishEvent;
import com.sollalix.zhuishushenqi.event.ReloadEvent;
import com.sollalix.zhuishushenqi.event.SignSuccessEvent;
import com.sollalix.zhuishushenqi.ui.AdWebViewActivity;
import com.sollalix.zhuishushenqi.ui.NewChargeActivity;
import com.sollalix.zhuishushenqi.ui.ShareBookTopicActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.ui.user.BindPhoneActivity;
import com.spriteapp.fasterreader.R;
import com.squareup.otto.Subscribe;
import com.tencent.stat.StatConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelfareJobsTest extends MoneyTestBase {

    /**
     * needShowSign true stands for opening from the shelf's sign entry, which the tests expect to
     * sign at once on an unsigned day.
     */
    private static Intent taskCentre(boolean needShowSign) {
        return new Intent(MyApplication.getInstance(), TaskCenterActivity.class).putExtra("needShowSign", needShowSign);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(TaskCenterActivity page, int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    private static int icon(TaskCenterActivity page, int id) {
        // Returns the drawable resource the image was created from, so tests can compare it with
        // R.drawable constants.
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The task rows in order, as "title:button". */
    private static List<String> rows(TaskCenterActivity page) {
        List<String> rows = new ArrayList<>();
        LinearLayout list = page.findViewById(R.id.ll_container);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every child of the container must hold both text views, or findViewById returns null
            // and this throws.
            rows.add(text(list.getChildAt(i), R.id.tv_task_name) + ":" + text(list.getChildAt(i), R.id.bt_task_center_status));
        }
        return rows;
    }

    /** The task's button, null while the list reloads. */
    public static TextView button(TaskCenterActivity page, String title) {
        LinearLayout list = page.findViewById(R.id.ll_container);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.tv_task_name).equals(title)) {
                // The first row with a matching title wins; null comes back when no row matches,
                // as while the container is being rebuilt.
                return list.getChildAt(i).findViewById(R.id.bt_task_center_status);
            }
        }
        return null;
    }

    private TaskCenterActivity openLoaded(boolean needShowSign) throws Exception {
        TaskCenterActivity page = open(TaskCenterActivity.class, taskCentre(needShowSign)).get();
        // The sign data and the task rows are checked separately, so tests may read either right
        // after this returns.
        waitFor(() -> page.currentSignId != null && ((LinearLayout) page.findViewById(R.id.ll_container)).getChildCount() > 0);
        return page;
    }

    /** Test-only payment: the make-up sign's order for a day, paid. */
    private void payMakeUp(String token, int daysAgo) throws Exception {
        // Creates the make-up sign order for the day daysAgo before today, in yyyy-MM-dd form
        // under daily-sign-in, and has the server complete it. That marks the day signed without
        // going through the app.
        server.completeOrder(ApiClient.getApi().createSignWxPayOrder(LocalDate.now().minusDays(daysAgo).toString(), "daily-sign-in", token).getOrderId());
    }

    private static int vouchers(String token) throws Exception {
        return ApiClient.getApi().getPayBalance(token, false).getVoucherBalance();
    }

    public static class SignEvents {
        int count;

        @Subscribe
        public void onSign(SignSuccessEvent event) {
            // Counts every SignSuccessEvent delivered while registered; tests wait on this count.
            count++;
        }
    }

    @After
    public void forgetConfig() {
        ConfigCache.refresh(MyApplication.getInstance());
    }

    @Test
    public void taskCentreOfflineShowsTheErrorPanelOnlineLoadsAndReloadsOnEvent() throws Exception {
        String token = signIn("reader");
        // With no active network the page shows the error panel instead of the content, and
        // tapping the error text only shows a toast.
        shadowOf((ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TaskCenterActivity offline = open(TaskCenterActivity.class, taskCentre(false)).get();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.task_page_error).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.task_content).getVisibility());
        offline.findViewById(R.id.task_page_error_txt).performClick();
        assertEquals("请联网后再操作", ShadowToast.getTextOfLatestToast());

        // A connected Wi-Fi network is restored before the second page opens, so it loads
        // normally.
        shadowOf((ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, true));
        TaskCenterActivity page = openLoaded(false);
        assertEquals("首次充值:去充值", rows(page).get(1));

        // After the server records the payment, a ReloadEvent makes the open page refresh, and the
        // first-charge task turns claimable.
        server.recordPayment(token, 6, 600);
        BusProvider.getInstance().post(new ReloadEvent());
        waitFor(() -> rows(page).contains("首次充值:领奖励"));
        // an old user: daily and activity tasks first; two are hidden by default, the red bag is off
        assertEquals(List.of("每日分享:去分享", "分享书帖:去分享", "邀请好友:去邀请", "绑定手机:去绑定", "首次充值:领奖励"), rows(page));
    }

    @Test
    public void dailySignInShowsTheRowSignsWithADialogAndEveryseventhDayGivesMonthly() throws Exception {
        String token = signIn("reader");
        // Days 1 to 6 back are paid except day 3, which gives five signed days. Slot N shows today
        // minus N-1 days: slot 1 is today, still signable; slot 2 is yesterday, signed; slot 4 is
        // three days back, open for a make-up.
        for (int daysAgo = 1; daysAgo <= 6; daysAgo++) {
            if (daysAgo != 3) {
                payMakeUp(token, daysAgo);
            }
        }
        TaskCenterActivity page = openLoaded(false);
        assertEquals(R.drawable.ic_sign_qian, icon(page, R.id.iv_sign_day1));
        assertEquals(R.drawable.ic_sign_green, icon(page, R.id.iv_sign_day2));
        assertEquals(R.drawable.ic_sign_bu, icon(page, R.id.iv_sign_day4));
        // Yesterday's yyyy-MM-dd date loses the year and its dash becomes a dot, giving the MM.dd
        // label.
        assertEquals(LocalDate.now().minusDays(1).toString().substring(5).replace('-', '.'), text(page, R.id.tv_sign_day2));
        assertEquals("5", text(page, R.id.tv_has_sign_day));
        assertEquals(R.drawable.ic_sign_gift_gray, icon(page, R.id.iv_sign_first_gift));

        SignEvents events = new SignEvents();
        // The listener is registered only around the click and unregistered once one event has
        // arrived.
        BusProvider.getInstance().register(events);
        page.findViewById(R.id.rl_sign_bg).performClick();
        waitFor(() -> events.count == 1);
        BusProvider.getInstance().unregister(events);
        assertEquals(R.drawable.ic_sign_green, icon(page, R.id.iv_sign_day1));
        // Signing today turns slot 1 green and raises the count from 5 to 6.
        assertEquals("6", text(page, R.id.tv_has_sign_day));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("获得10书券\n明天签到即可领取礼包"));

        // the seventh signed day: opened from the shelf's sign entry, it signs at once
        String second = signIn("second");
        // The second user has all six earlier days paid, so the automatic sign on opening makes
        // today the seventh. The wait covers the count, needShowSign being cleared, and the dialog
        // for the seventh day.
        for (int daysAgo = 1; daysAgo <= 6; daysAgo++) {
            payMakeUp(second, daysAgo);
        }
        TaskCenterActivity shelfSign = openLoaded(true);
        waitFor(() -> "7".equals(text(shelfSign, R.id.tv_has_sign_day)) && !shelfSign.needShowSign
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("获得1天包月\n再签到7天可领取礼包"));
        assertTrue(PreferenceUtil.getBoolean(shelfSign, "user_account_monthly", false));
        // The monthly expiry stored in preferences is compared in seconds, hence the current
        // millis divided by 1000.
        assertTrue(PreferenceUtil.getLong(shelfSign, "user_account_monthly_time", 0L) > System.currentTimeMillis() / 1000);
        BusProvider.getInstance().post(new ReloadEvent());
        waitFor(() -> icon(shelfSign, R.id.iv_sign_first_gift) == R.drawable.ic_sign_gift_red);

        // an activity the server no longer has
        TaskCenterActivity old = openLoaded(false);
        // Overwriting the page's fields makes the click send a sign request for an id the server
        // has no activity for, and the server's answer shows as a toast.
        old.currentSignId = "ended-activity";
        old.signState = 1;
        old.findViewById(R.id.rl_sign_bg).performClick();
        waitFor(() -> "活动不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void makeUpSignGoesToThePayPlanAndOnlyAPaymentMarksTheDay() throws Exception {
        String token = signIn("reader");
        TaskCenterActivity page = openLoaded(false);
        page.findViewById(R.id.tv_sign_open).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_sign_contain).getVisibility());
        // Slot 3 is two days back and unsigned for a new user. Confirming closes the dialog and
        // brings up a new payment choice, and picking its first item without a payment fails and
        // keeps the make-up icon.
        page.findViewById(R.id.iv_sign_day3).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_dialog_confirm).performClick();
        assertFalse(confirm.isShowing());
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != confirm);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals("补签失败，请重新尝试", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_sign_bu, icon(page, R.id.iv_sign_day3));

        // Paying two days back covers slot 3. The PayFinishEvent then shows the success toast and
        // reloads the page, leaving 10 vouchers and a balance of 10.
        payMakeUp(token, 2);
        BusProvider.getInstance().post(new PayFinishEvent(true));
        assertEquals("补签成功，补签书券与10书币已入账", ShadowToast.getTextOfLatestToast());
        waitFor(() -> icon(page, R.id.iv_sign_day3) == R.drawable.ic_sign_green);
        assertEquals(10, vouchers(token));
        assertEquals(10, ApiClient.getApi().getPayBalance(token, false).getBalance());

        // a day already made up is refused with the server's code
        page.findViewById(R.id.iv_sign_day3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // The server's error code is shown as the toast text as it is.
        waitFor(() -> "SIGN_CANNOT_RESET".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void taskListOrdersGroupsDoesEachTaskAndClaimsItsVouchers() throws Exception {
        String token = signIn("reader");
        // The hidden-items property removes the invite task, and the red bag preference adds the
        // answer task at the top. The cache is refreshed before the page opens so both take
        // effect.
        StatConfig.customProperties.put("task_center_hidden_items", "邀请好友");
        PreferenceUtil.putString(MyApplication.getInstance(), "red_bag_activity_on2", "1");
        ConfigCache.refresh(MyApplication.getInstance());
        TaskCenterActivity page = openLoaded(false);
        assertEquals(List.of("答题拿赏金:去答题", "绑定手机:去绑定", "首次充值:去充值", "关注追书:去关注", "每日分享:去分享",
                "分享书帖:去分享", "支持追书:去支持"), rows(page));
        // Child 1 is the bind-phone row in the order above.
        View firstRow = ((LinearLayout) page.findViewById(R.id.ll_container)).getChildAt(1);
        assertEquals("+50书券", text(firstRow, R.id.tv_task_coin));
        assertEquals("+10经验", text(firstRow, R.id.tv_task_experience));

        button(page, "答题拿赏金").performClick();
        Intent redBag = shadowOf(page).getNextStartedActivity();
        assertEquals(AdWebViewActivity.class.getName(), redBag.getComponent().getClassName());
        assertEquals(Constants.RED_BAG_URL, redBag.getStringExtra("extra_url"));
        button(page, "绑定手机").performClick();
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        button(page, "分享书帖").performClick();
        assertEquals(ShareBookTopicActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        button(page, "首次充值").performClick();
        // The first-charge button starts NewChargeActivity only after some asynchronous step, so
        // the test waits for the started intent.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(NewChargeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Installing the package together with a launcher entry lets the follow task launch it.
        // The tap shows a toast at once, and the launch and the clipboard text follow two seconds
        // later on the main looper.
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(page.getPackageManager()).installPackage(weixin);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm");
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(launch, new android.content.pm.ResolveInfo() {{
            activityInfo = new android.content.pm.ActivityInfo();
            activityInfo.packageName = "com.tencent.mm";
            activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        }});
        button(page, "关注追书").performClick();
        assertEquals(page.getString(R.string.alarm_follow_to_weixin), ShadowToast.getTextOfLatestToast());
        shadowOf(page.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("com.tencent.mm", shadowOf(page).getNextStartedActivity().getComponent().getPackageName());
        assertEquals("追书小说", ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        button(page, "支持追书").performClick();
        // The support task opens the market page of this app for a result.
        assertEquals("market://details?id=" + page.getPackageName(), shadowOf(page).getNextStartedActivityForResult().intent.getDataString());
        button(page, "每日分享").performClick();
        // each report reloads the page on its own, and the two reloads may land out of order:
        // a later reload (as the next ReloadEvent makes) shows both
        int[] polls = { 0 };
        waitFor(() -> {
            boolean both = rows(page).contains("支持追书:领奖励") && rows(page).contains("每日分享:领奖励");
            if (!both && ++polls[0] % 20 == 0) {
                BusProvider.getInstance().post(new ReloadEvent());
            }
            return both;
        });

        View claim = button(page, "支持追书");
        // The button reads as completed at once, before the reload; the wait then needs a new
        // button view built from the server's answer.
        claim.performClick();
        assertEquals("已完成", ((TextView) claim).getText().toString());
        waitFor(() -> button(page, "支持追书") != null && button(page, "支持追书") != claim); // reloaded from the server
        assertTrue(rows(page).contains("支持追书:已完成"));
        assertEquals(10, vouchers(token));
        assertFalse(button(page, "支持追书").isClickable());
    }

    @Test
    public void signInMarksTodayOnlyWhenARequestIsSentAndAutoSignsOnlyAnUnsignedDay() throws Exception {
        // logged out, the sign button opens login and marks nothing
        TaskCenterActivity loggedOut = open(TaskCenterActivity.class, taskCentre(false)).get();
        // Logged out, the sign button opens login and leaves slot 1 gray with a count of 0.
        loggedOut.findViewById(R.id.rl_sign_bg).performClick();
        assertEquals(AuthLoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.drawable.ic_sign_gray, icon(loggedOut, R.id.iv_sign_day1));
        assertEquals("0", text(loggedOut, R.id.tv_has_sign_day));

        // signed already today, the shelf's sign entry does not count today again
        String token = signIn("reader");
        // Today is signed through the API before the page opens, so the automatic sign must
        // neither raise the count past 1 nor show a dialog.
        ApiClient.getApi().sign(token, "daily-sign-in");
        TaskCenterActivity page = openLoaded(true);
        ShadowLooper.idleMainLooper();
        assertEquals("1", text(page, R.id.tv_has_sign_day));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void signingTwiceOnOneDayGivesOneReward() throws Exception {
        String token = signIn("reader");
        TaskCenterActivity page = openLoaded(false);
        page.findViewById(R.id.rl_sign_bg).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        page.findViewById(R.id.rl_sign_bg).performClick();
        // The second click's request gets time to finish before the looper runs. No dialog is then
        // showing, the vouchers stay at 10 from the one reward, and the sign info reports type 0.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(10, vouchers(token));
        assertEquals("0", ApiClient.getApi().getSignInfo(token).getType() + "");
    }
}
