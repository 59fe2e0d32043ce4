/*
 * Robolectric tests for small shared screens and views: share dialogs that report the chosen
 * channel, the share-to-remove-ads page, the disclaimer, photo cropping, rounded and night-masked
 * images, and the titled web pages. The share tests collect reported channel codes into channels
 * through a method reference and check them in order. The image tests run in native graphics mode
 * and use files in the temporary folder. The web tests drive each page's WebView through its
 * Robolectric shadow.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sollalix.zhuishushenqi.AppTestBase;
import com.sollalix.zhuishushenqi.config.ConfigCache;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.ui.user.OpenMonthWebActivity;
import com.spriteapp.fasterreader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharedScreensTest extends AppTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Receives each channel code a share dialog reports, in report order. JUnit makes a new test
     * instance per test, so the list starts empty each time.
     */
    private final List<Integer> channels = new ArrayList<>();

    @Test
    public void shareSheetsReportTheChannelPickedAndClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Dialog post = new SharePostDialog(activity, channels::add).buildDialog();
        post.show();
        AdapterView<?> grid = (AdapterView<?>) post.findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
        // Grid position 4 of the post sheet reports channel 5, the first entry of the expected
        // list.
        grid.performItemClick(null, 4, grid.getItemIdAtPosition(4));

        Dialog help = new BookHelpShareDialog(activity, channels::add).buildDialog();
        help.show();
        // The QZone button reports 4 and closes the dialog, so the dialog is shown again before
        // the next click.
        help.findViewById(R.id.share_QZone).performClick();
        assertFalse(help.isShowing());
        help.show();
        // The report text reports 99, a code apart from the share channels.
        help.findViewById(R.id.report_text).performClick();

        // The order 5, 4, 99 matches the three clicks above.
        assertEquals(List.of(5, 4, 99), channels);
    }

    @Test
    public void shareToRemoveAdsAsksToSignInThenSharesThroughTheChannelPicked() {
        Intent intent = ShareRemoveAdActivity.newIntent(Robolectric.buildActivity(Activity.class).get(), "removeAd");
        ShareRemoveAdActivity page = Robolectric.buildActivity(ShareRemoveAdActivity.class, intent).setup().get();
        // With no account, the share button opens the sign-in screen instead of the share sheet.
        page.findViewById(R.id.share_remove_ad_btn).performClick();
        assertEquals(AuthLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.share_remove_ad_toggle).performClick();
        // The toggle flips atTop from its initial value to false.
        assertFalse(page.atTop);

        signIn("reader");
        // The share-type setting is stored and the config cache reloaded before the next click,
        // because the sheet reads which channels to show from that cache.
        PreferenceUtil.putString(page, "hongbao_sharetype", "1#0#1#1");
        ConfigCache.refresh(page);
        page.findViewById(R.id.share_remove_ad_btn).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // With this setting the WeChat button is hidden.
        assertEquals(View.GONE, sheet.findViewById(R.id.share_wechat).getVisibility());
        sheet.findViewById(R.id.share_QQ).performClick();
        // Picking QQ closes the sheet and reports success with a toast.
        assertFalse(sheet.isShowing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void disclaimerShowsItsText() {
        DisclaimerActivity page = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        assertEquals(page.getString(R.string.disclaimer), ((TextView) page.findViewById(R.id.disclaimer)).getText().toString());
        // The page's action-bar title is the disclaimer_title string.
        assertEquals(page.getString(R.string.disclaimer_title), ((TextView) page.getActionBar().getCustomView().findViewById(R.id.ab_title)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cropWritesASmallPngAndReturnsOk() throws Exception {
        File photo = folder.newFile("photo.png");
        File out = new File(folder.getRoot(), "avatar.png");
        try (FileOutputStream stream = new FileOutputStream(photo)) {
            // A 600x400 PNG as the photo to crop.
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // The photo comes as the intent data, and the output extra names where the cropped image
        // is written.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(photo)).putExtra("output", Uri.fromFile(out));
        CropPhotoActivity crop = Robolectric.buildActivity(CropPhotoActivity.class, intent).setup().get();

        // The action-bar action runs the crop, writes the file, sets RESULT_OK and finishes.
        crop.getActionBar().getCustomView().findViewById(R.id.ab_action).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
        Bitmap avatar = BitmapFactory.decodeStream(new FileInputStream(out));
        // The 600x400 source comes out as a 200x200 image.
        assertEquals(200, avatar.getWidth());
        assertEquals(200, avatar.getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageViewsRoundTheirCornersAndMaskAtNight() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File photo = folder.newFile("cover.png");
        Bitmap white = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (FileOutputStream stream = new FileOutputStream(photo)) {
            white.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        CornerImageView corner = new CornerImageView(activity);
        corner.setImageUrl(Uri.fromFile(photo).toString(), R.drawable.cover_default);
        // The image loads asynchronously from the file URI. The test waits until the view holds
        // the rounded drawable the loader's display step produces.
        waitFor(() -> corner.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);

        // The night-theme preference is set before the view is constructed, so the new view picks
        // up night mode.
        PreferenceUtil.putBoolean(activity, "customer_night_theme", true);
        MaskAbleImageView masked = new MaskAbleImageView(activity);
        masked.setImageBitmap(white);
        // The view needs bounds before draw. Otherwise it has zero size and draws nothing.
        masked.layout(0, 0, 100, 100);
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        masked.draw(new android.graphics.Canvas(drawn));
        // Over a white source, where red is 255, a red value below 200 at the center shows a
        // darkening mask was drawn on top.
        assertTrue(Color.red(drawn.getPixel(50, 50)) < 200);
    }

    @Test
    public void titledWebPagesLoadTheirAddressWithBridgeProgressBackAndDownload() {
        String url = "http://127.0.0.1:" + server.port() + "/page";
        Activity app = Robolectric.buildActivity(Activity.class).get();
        OpenMonthWebActivity month = Robolectric.buildActivity(OpenMonthWebActivity.class,
                OpenMonthWebActivity.createIntent(app, "包月", url)).setup().get();
        LuckyGameWebActivity lucky = Robolectric.buildActivity(LuckyGameWebActivity.class, new Intent()
                .putExtra("extra_title", "幸运游戏").putExtra("extra_url", url)).setup().get();
        // Both activities take a title and a URL and share the same layout ids, so one loop checks
        // them both.
        for (Activity page : new Activity[] { month, lucky }) {
            WebView web = (WebView) page.findViewById(R.id.wv_web_page);
            ShadowWebView shadow = shadowOf(web);
            assertEquals(url, shadow.getLastLoadedUrl());
            // The page registers a JsBridge under the name ZssqAndroidApi.
            assertTrue(shadow.getJavascriptInterface("ZssqAndroidApi") instanceof JsBridge);
            // Finishing the page load hides the progress bar.
            shadow.getWebViewClient().onPageFinished(web, url);
            assertEquals(View.GONE, page.findViewById(R.id.pb_loading).getVisibility());
            shadow.setCanGoBack(true);
            // The back-key listener is read from the WebView's internal listener info, because
            // View has no public getter for it.
            View.OnKeyListener back = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
            assertTrue(back.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            // Both the down and the up events are consumed, but only one of them calls goBack, so
            // the count is 1.
            assertTrue(back.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
            assertEquals(1, shadow.getGoBackInvocations());
        }

        WebCommonActivity common = Robolectric.buildActivity(WebCommonActivity.class, new Intent()
                .putExtra("migu", "活动").putExtra("url", url)).setup().get();
        WebView commonWeb = (WebView) common.findViewById(R.id.web_view_common);
        assertEquals(url, shadowOf(commonWeb).getLastLoadedUrl());
        // The client returns true and loads the new URL itself, so the WebView's last loaded URL
        // becomes url + "/next".
        assertTrue(shadowOf(commonWeb).getWebViewClient().shouldOverrideUrlLoading(commonWeb, url + "/next"));
        assertEquals(url + "/next", shadowOf(commonWeb).getLastLoadedUrl());

        AdWebViewActivity rules = Robolectric.buildActivity(AdWebViewActivity.class,
                AdWebViewActivity.createIntent(app, "VIP等级规则", url)).setup().get();
        WebView rulesWeb = (WebView) rules.findViewById(R.id.wv_web_page);
        assertEquals(url, shadowOf(rulesWeb).getLastLoadedUrl());
        // A download from the page is passed to the system DownloadManager as one request.
        shadowOf(rulesWeb).getDownloadListener().onDownloadStart(url + "/app.apk", "", "", "application/octet-stream", 10);
        assertEquals(1, shadowOf((android.app.DownloadManager) rules.getSystemService(android.content.Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void aTitledPageDownloadsAFileFromAnAddressWithoutAPath() {
        String url = "http://127.0.0.1:" + server.port();
        Activity app = Robolectric.buildActivity(Activity.class).get();
        AdWebViewActivity rules = Robolectric.buildActivity(AdWebViewActivity.class,
                AdWebViewActivity.createIntent(app, "VIP等级规则", url)).setup().get();
        WebView rulesWeb = (WebView) rules.findViewById(R.id.wv_web_page);
        // The address has no path part, and the download still yields one request.
        shadowOf(rulesWeb).getDownloadListener().onDownloadStart(url, "", "", "application/octet-stream", 10);
        assertEquals(1, shadowOf((android.app.DownloadManager) rules.getSystemService(android.content.Context.DOWNLOAD_SERVICE)).getRequestCount());
    }
}
