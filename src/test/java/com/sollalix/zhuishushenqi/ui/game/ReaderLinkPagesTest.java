/*
 * Robolectric tests for the pages that readers' tip links open: the follow-WeChat page and a
 * game's detail page. The follow page shows an account name and copies it to the clipboard with a
 * toast. The game page loads its name and intro from the test server. After a confirm, it queues
 * the game's APK with the system DownloadManager. text reads a TextView's text by id on either
 * page.
 */
package com.sollalix.zhuishushenqi.ui.game;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.AppTestBase;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.ui.user.UserFollowWeixinActivity;
import com.spriteapp.fasterreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The pages the readers' tip links open: the follow-WeChat page and an intro game's page. */
@RunWith(RobolectricTestRunner.class)
public class ReaderLinkPagesTest extends AppTestBase {

    /**
     * Casts the view with the given id to TextView and returns its text. A missing id throws.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theFollowPageShowsAndCopiesTheAccountNameOfTheMineTab() {
        UserFollowWeixinActivity page = Robolectric.buildActivity(UserFollowWeixinActivity.class,
                UserFollowWeixinActivity.createIntent(MyApplication.getInstance(), "阅读界面")).setup().get();
        assertEquals("示例公众号", text(page, R.id.follow_weixin_name));
        page.findViewById(R.id.follow_weixin_copy).performClick();
        // The copy button puts the same account name shown on the page into the clipboard.
        assertEquals("示例公众号", ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("公众号名称已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGamePageShowsTheServedGameAndDownloadsItAfterTheConfirm() throws Exception {
        GameDetailActivity page = Robolectric.buildActivity(GameDetailActivity.class,
                GameDetailActivity.buildIntent(MyApplication.getInstance(), "g100")).setup().get();
        // The game's data arrives asynchronously. The test waits for the content container to
        // become visible before reading it.
        waitFor(() -> page.findViewById(R.id.loading_content).getVisibility() == View.VISIBLE);
        assertEquals("读书闯关", text(page, R.id.game_name));
        assertEquals("闯过书中的关卡，赢取追书券", text(page, R.id.game_intro));
        page.findViewById(R.id.game_download).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the enqueue that follows the confirm finish before the
        // query.
        ShadowLooper.idleMainLooper();
        Cursor queued = ((DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        assertEquals(1, queued.getCount());
        queued.moveToFirst();
        // The single queued download points at the server's /games/g100.apk, built from the game
        // id.
        assertEquals("http://127.0.0.1:" + server.port() + "/games/g100.apk", queued.getString(queued.getColumnIndex("uri")));
    }
}
