/*
 * Checks the launch path. The launcher intent must open SplashActivity, which stores settings
 * fetched from the server and fills the IntroGameInfo table. It then opens HomeActivity after
 * three seconds, or at once when skip is clicked. Time is advanced only by idling the main looper,
 * so the tests decide exactly when the delayed hand-over may run.
 */
package com.sollalix.zhuishushenqi;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.db.manager.DatabaseManager;
import com.sollalix.zhuishushenqi.ui.SplashActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.spriteapp.fasterreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @SuppressWarnings("unchecked")
    private Activity launch() throws Exception {
        MyApplication app = MyApplication.getInstance();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The first activity comes from the manifest's launcher entry rather than a fixed class,
        // so a changed launcher shows up as a failed instanceof check.
        Class<? extends Activity> first = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        return Robolectric.buildActivity(first, launcher).setup().get();
    }

    @Test
    public void launcherShowsSplashFetchesAndHandsOverToHomeAfterThreeSeconds() throws Exception {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        // The splash has finished its fetch only when both preferences hold the server's values
        // and the table has two rows; each check is re-run by waitFor.
        waitFor(() -> PreferenceUtil.getInt(splash, "monthly_book_number", 0) == 1200
                && PreferenceUtil.getBoolean(splash, "support_city", false) && introGameRows() == 2);

        // 2.9 seconds of looper time must not start anything, while 0.2 more, 3.1 in total, must
        // start home; together they pin the delay to about three seconds.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.app_name), home.getActionBar().getTitle());
    }

    @Test
    public void skipOpensHomeAtOnce() throws Exception {
        Activity splash = launch();
        splash.findViewById(R.id.splash_skip).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // the pending timeout opens nothing more
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Returns 0 when the query throws because the table is not made yet, so the count can be
     * polled before the splash creates it.
     */
    private static int introGameRows() {
        try (Cursor c = DatabaseManager.getInstance().rawQuery("select count(*) from IntroGameInfo", null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } catch (RuntimeException tableNotYetMade) {
            return 0;
        }
    }
}
