/*
 * Exercises app-wide jobs under Robolectric. These cover invite links tied to the device, the
 * sign-in prompt and red packet dialog on home, reporting of app entry and backgrounding, moving
 * the API to another address through online config, failure against an unreachable address,
 * background init, and analytics switch defaults. Invite tests first call the server's springboard
 * endpoint with the same user agent the app's WebView reports, and only then start a screen. Each
 * test then waits on the server's records, stored preferences, or shown toasts and dialogs.
 */
package com.sollalix.zhuishushenqi;

import android.app.AlertDialog;
import android.os.Environment;
import android.webkit.WebView;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.xunfeiutil.SpeakerStorage;
import com.tencent.stat.StatConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest extends AppTestBase {

    /** The invited person's browser opens the invite link; the server remembers it by its user agent. */
    private void openInviteLink(String promoterId) throws IOException {
        // The agent is read from a WebView on the app context, so the header sent here equals the
        // one the app itself reports.
        String userAgent = new WebView(MyApplication.getInstance()).getSettings().getUserAgentString();
        // from%3Dinvite is the URL-encoded form of from=invite, which later appears decoded in the
        // springboard_query preference.
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/springboard?promoter=" + promoterId + "&query=from%3Dinvite").openConnection();
        conn.setRequestProperty("User-Agent", userAgent);
        // getResponseCode sends the request and blocks for the answer, so the visit is recorded
        // before any screen is built.
        assertEquals(200, conn.getResponseCode());
    }

    private String promoter() {
        // A separate user is created as the inviter, so the reader who signs in later is a
        // different account.
        return server.userIdOf(server.createUser("inviter"));
    }

    @Test
    public void invitedButSignedOutIsAskedToSignInAndAppEntryIsReported() throws Exception {
        String promoter = promoter();
        openInviteLink(promoter);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // the home start's update check toasts too
        waitFor(() -> ShadowToast.showedToast("登录后，即可参与答题领红包活动，现金等你拿哟!"));
        // While signed out, the promoter id and the decoded query are still kept in preferences
        // for use after sign-in.
        assertEquals(promoter, PreferenceUtil.getString(home.get(), "invite_hongbao_id", ""));
        assertEquals("from=invite", PreferenceUtil.getString(home.get(), "springboard_query", ""));
        // Entering the app gives one event. Pausing and stopping home adds a second, whose first
        // record's event_id is compared with its quotes because Gson's toString of a JSON string
        // keeps them.
        waitFor(() -> server.events().size() == 1);

        home.pause().stop();
        waitFor(() -> server.events().size() == 2);
        assertEquals("\"2\"", server.events().get(1).getAsJsonArray("event_record").get(0).getAsJsonObject().get("event_id").toString());
        assertTrue(MyApplication.hasEnteredBackground);
    }

    @Test
    public void invitedAndSignedInGetsTheRedPacketOnceAndIsBoundToTheInviter() throws Exception {
        String promoter = promoter();
        openInviteLink(promoter);
        String token = signIn("reader");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Once signed in, home shows the red packet dialog, and the server ends up binding the
        // reader to the promoter.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        waitFor(() -> promoter.equals(server.promoterOf(server.userIdOf(token))));

        // leaving and coming back asks again: this time the server answers with tips
        home.pause().stop();
        // Both shadows are reset before the restart, so any dialog or toast seen afterwards comes
        // from the second request.
        ShadowAlertDialog.reset();
        ShadowToast.reset(); // the home start's update check toasts too
        home.restart().resume();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("邀请红包已领取过了", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The default "x" tells an absent key from an emptied one: the invite id must be stored as
        // an empty string.
        assertEquals("", PreferenceUtil.getString(home.get(), "invite_hongbao_id", "x"));
    }

    @Test
    public void invitedAndSignedInIsBoundToTheInviterBeforeAnyScreenResumes() throws Exception {
        String promoter = promoter();
        openInviteLink(promoter);
        String token = signIn("reader");
        // Only create and start run, with no resume, so the binding must come from that earlier
        // part of the lifecycle.
        Robolectric.buildActivity(HomeActivity.class).create().start();
        waitFor(() -> promoter.equals(server.promoterOf(server.userIdOf(token))));
    }

    @Test
    public void invitedOnTheSplashGetsTheRedPacketOnHome() throws Exception {
        openInviteLink(promoter());
        signIn("reader");
        ActivityController<com.sollalix.zhuishushenqi.ui.SplashActivity> splash =
                Robolectric.buildActivity(com.sollalix.zhuishushenqi.ui.SplashActivity.class).setup();
        // The skip click queues the next screen's intent, and home is built from it. No wait
        // follows, so the dialog must already be showing when setup returns.
        waitFor(() -> PreferenceUtil.getString(splash.get(), "invite_hongbao_id", "").length() > 0);
        splash.get().findViewById(com.spriteapp.fasterreader.R.id.splash_skip).performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(splash.get()).getNextStartedActivity();
        Robolectric.buildActivity(HomeActivity.class, next).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }

    @Test
    public void onlineConfigSwitchesTheServerAddress() throws Exception {
        // A second server is built from the same seed file on a free port. The main one is
        // stopped, so the config call can only succeed at the new address.
        StandInServer other = new StandInServer("stubs/server/seed.json");
        other.start(0);
        try {
            server.stop();
            com.umeng.a.b.onlineConfig.put("set_default_api", "http://127.0.0.1:" + other.port());
            // This applies the stored set_default_api value to the client, so getApi() afterwards
            // talks to the other server.
            com.umeng.a.b.updateOnlineConfig(MyApplication.getInstance());
            assertEquals(1200, ApiClient.getApi().getConfigInfo().getMonthlyBookCount());
        } finally {
            other.stop();
            // The main server is started again whatever happened, so later tests have one.
            server.start(0);
        }
    }

    @Test
    public void unreachableOrUnknownEndpointFailsWithIOException() throws Exception {
        // Nothing is expected to listen on loopback port 1, so the request must end in an
        // IOException rather than a result.
        ApiClient.setDefaultApi("http://127.0.0.1:1");
        try {
            ApiClient.getApi().getConfigInfo();
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void backgroundInitCopiesVoiceFilesAndAppliesUmengSampling() throws Exception {
        // Storage is reported mounted and one voice file is written under the iflytek folder.
        // After init, a file of the same name must exist in the local folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File iflytek = new File(SpeakerStorage.iflytekDir);
        iflytek.mkdirs();
        Files.write(new File(iflytek, "common.jet").toPath(), new byte[] { 1, 2, 3 });
        // With the sampling property at -2 and the stored switch at "false", init leaves analytics
        // off and the stored value unchanged.
        StatConfig.customProperties.put("umeng_statistical_proportion_official", "-2");
        PreferenceUtil.putString(MyApplication.getInstance(), "is_on_umeng_analytics", "false");

        MyApplication.runBackgroundInit(MyApplication.getInstance());

        assertTrue(new File(SpeakerStorage.localDir, "common.jet").isFile());
        assertFalse(MyApplication.umengAnalyticsEnabled);
        assertEquals("false", PreferenceUtil.getString(MyApplication.getInstance(), "is_on_umeng_analytics", ""));
        // The static flag is set back to true so later tests in the same process start with
        // analytics on.
        MyApplication.umengAnalyticsEnabled = true;
    }

    @Test
    public void analyticsSwitchesKeepTheirDefaultsUntilConfigured() {
        assertTrue(AnalyticsHelper.isGameCenterEnabledAtChannel());
        // Both switches read true while no property is set. Listing channels in
        // game_center_disabled_at_channel turns the game center off.
        assertTrue(AnalyticsHelper.isChapterEncryptionForced());
        StatConfig.customProperties.put("game_center_disabled_at_channel", "other,official");
        assertFalse(AnalyticsHelper.isGameCenterEnabledAtChannel());
    }
}
