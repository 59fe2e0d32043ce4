/*
 * Checks the store tab's web page after starting home through the shared HomeTest helpers. Its
 * loaded URL carries gender=male, and URLs with the jsbridge scheme are handled by the page's
 * WebViewClient instead of being loaded. A getUserInfo answer comes back as a javascript: URL that
 * calls the named callback, and a callback that is not a bare name gets nothing. The login command
 * starts sign-in, and a native bookDetail jump passes its id. A second test reaches the page's key
 * listener and checks that a back key's down and up are both consumed while the page goes back
 * once.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.sollalix.zhuishushenqi.AppTestBase;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.spriteapp.fasterreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreTabTest extends AppTestBase {

    @Test
    public void storePageAnswersUserInfoAndItsCommandsOpenLoginAndBooks() {
        PreferenceUtil.putBoolean(MyApplication.getInstance(), "gender_select_key", true);
        String token = signIn("读者");
        HomeActivity home = HomeTest.start();
        HomeTest.tab(home, "store");
        assertEquals("书城", HomeTest.title(home));
        WebView page = ((PullToRefreshWebView) home.findViewById(R.id.wv_web_page)).getRefreshableView();
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("gender=male"));
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what the start opened
        }

        // Calling shouldOverrideUrlLoading directly stands in for the page navigating to this URL.
        // The answer is read back as the last loaded URL.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "jsbridge://do?action=getUserInfo&callback=cb");
        String answer = shadowOf(page).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:cb({nick:") && answer.contains("token:\"" + token + "\""));
        // a callback that is not a plain function name gets no answer
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "jsbridge://do?action=getUserInfo&callback=cb()");
        // The last loaded URL is still the earlier answer, so nothing was loaded for "cb()".
        assertEquals(answer, shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "jsbridge://do?action=login&callback=cb");
        assertEquals(AuthLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "jsbridge://jump?param={\"jumpType\":\"native\",\"pageType\":\"bookDetail\",\"id\":\"5a1b2c3d4e5f600000000001\"}");
        assertEquals("5a1b2c3d4e5f600000000001", shadowOf(home).getNextStartedActivity().getStringExtra("book_id"));
    }

    @Test
    public void oneBackPressStepsTheStorePageBackOnce() {
        PreferenceUtil.putBoolean(MyApplication.getInstance(), "gender_select_key", true);
        HomeActivity home = HomeTest.start();
        HomeTest.tab(home, "store");
        WebView page = ((PullToRefreshWebView) home.findViewById(R.id.wv_web_page)).getRefreshableView();
        // Marking the page able to go back lets the back key step the page instead of leaving the
        // tab.
        shadowOf(page).setCanGoBack(true);

        // The key listener is not exposed, so it is read by reflection from View's private
        // mListenerInfo.
        View.OnKeyListener back = ReflectionHelpers.getField(ReflectionHelpers.getField(page, "mListenerInfo"), "mOnKeyListener");
        assertTrue(back.onKey(page, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(back.onKey(page, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        // Down and up both return true, yet goBack runs once, so only one of the two events steps
        // the page back.
        assertEquals(1, shadowOf(page).getGoBackInvocations());
    }
}
