package com.sollalix.zhuishushenqi.ui.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.sollalix.zhuishushenqi.AppConfig;
import com.sollalix.zhuishushenqi.AppTestBase;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.LoginSuccessEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.ui.JsBridge;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.search.NewSearchActivity;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.spriteapp.fasterreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipZoneTest extends AppTestBase {

    @Test
    public void vipZoneLoadsByGenderWithTokenAndAnswersThePagesRequests() {
        // from_splash is what makes the final back press start HomeActivity.
        Intent intent = H5ActionbarWebViewActivity.createIntent(MyApplication.getInstance(), "VIP专区", null).putExtra("from_splash", true);
        H5ActionbarWebViewActivity page = Robolectric.buildActivity(H5ActionbarWebViewActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.wv_web_page);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(AppConfig.monthlyMaleUrl, shadow.getLastLoadedUrl());

        // signing in reloads the page with the token
        String token = signIn("reader");
        Account account = UserSession.getAccount();
        // The account is serialized and the avatar key is inserted before nickname in the JSON
        // text, so the account gains avatar a.png with no setter. The getUserInfo answer later
        // reports this avatar.
        MyApplication.getInstance().setAccount(new Gson().fromJson(new Gson().toJson(account).replace("\"nickname\"", "\"avatar\":\"a.png\",\"nickname\""), Account.class));
        // The event's subscriber reloads the page with &token= appended once the main looper is
        // idled.
        BusProvider.getInstance().post(new LoginSuccessEvent(UserSession.getAccount()));
        ShadowLooper.idleMainLooper();
        assertEquals(AppConfig.monthlyMaleUrl + "&token=" + token, shadow.getLastLoadedUrl());
        assertTrue(shadow.getJavascriptInterface("ZssqAndroidApi") instanceof JsBridge);

        page.findViewById(R.id.iv_female_area).performClick();
        assertEquals(AppConfig.monthlyFemaleUrl + "&token=" + token, shadow.getLastLoadedUrl());

        shadow.setCanGoBack(true);
        // The key listener is read by reflection from View's internal listener info, since View
        // has no getter for it. With canGoBack set, back is consumed and goBack runs once.
        View.OnKeyListener back = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        assertTrue(back.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadow.getGoBackInvocations());

        // the page's requests come as the addresses it loads
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "zssq://getUserInfo&callback=showUser");
        assertEquals("javascript:showUser({nickname:\"reader\",avatar:\"a.png\",isMonthOpen:\"false\",isMonthTime:\"0\"})", shadow.getLastLoadedUrl());
        // A native bookDetail jump starts BookInfoActivity with the id from param and positionId
        // "20".
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "zssq://jump?param={\"jumpType\":\"native\",\"pageType\":\"bookDetail\",\"id\":\"5a1b2c3d4e5f600000000001\"}");
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5a1b2c3d4e5f600000000001", detail.getStringExtra("book_id"));
        assertEquals("20", detail.getStringExtra("positionId"));

        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "zssq://share?param={\"title\":\"包月\",\"content\":\"好书\",\"link\":\"http://127.0.0.1/s\",\"icon\":\"\"}");
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The share request opens a bottom sheet, and the item at grid position 2 completes the
        // share with a success toast.
        AdapterView<?> grid = (AdapterView<?>) sheet.findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
        grid.performItemClick(null, 2, grid.getItemIdAtPosition(2));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        String apk = "http://127.0.0.1:" + server.port() + "/files/app.apk";
        // A download asks for confirmation first; after the positive button and an idle looper,
        // the URL is in the application's set of downloading URLs.
        shadow.getDownloadListener().onDownloadStart(apk, "", "", "application/octet-stream", 10);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(MyApplication.getInstance().getDownloadingUrls().contains(apk));

        page.findViewById(R.id.iv_search).performClick();
        Intent search = shadowOf(page).getNextStartedActivity();
        assertEquals(NewSearchActivity.class.getName(), search.getComponent().getClassName());
        // The search icon opens search with searchparam h5jump.
        assertEquals("h5jump", search.getStringExtra("searchparam"));

        page.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
