/*
 * Robolectric tests for the post editors and the user's own post list. Each editor is started
 * directly with the one extra it reads. publish taps the action-bar button, and results are
 * checked both in the UI and in server.posts(), read as JSON objects with board, content and kind
 * fields. The list tests seed posts through ApiClient, then drive the pull-to-refresh list's
 * scroll callbacks to load a second page.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.AppTestBase;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.TopicPost;
import com.sollalix.zhuishushenqi.ui.user.UserTopicActivity;
import com.sollalix.zhuishushenqi.util.PostHelper;
import com.spriteapp.fasterreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostsTest extends AppTestBase {

    static final String BOOK = "5a1b2c3d4e5f600000000001";

    /**
     * Builds and fully sets up the activity, using an intent that carries exactly one string
     * extra.
     */
    private static <T extends Activity> T start(Class<T> type, String extra, String value) {
        return Robolectric.buildActivity(type, new Intent(MyApplication.getInstance(), type).putExtra(extra, value)).setup().get();
    }

    /**
     * The publish button lives in the action bar's custom view, not in the content layout.
     */
    private static void publish(Activity activity) {
        activity.getActionBar().getCustomView().findViewById(R.id.ab_action).performClick();
    }

    // No screen in the tree starts the editors: each is started by the extra it reads.
    @Test
    public void theKeyboardActionPostsToTheGameBoardAfterTheConfirm() throws Exception {
        signIn("player");
        AddGamePostActivity activity = start(AddGamePostActivity.class, "post_game_id", "g100");
        // The surrounding spaces must be trimmed: the server receives "第三关怎么过？".
        activity.contentInput.setText("  第三关怎么过？ ");
        // The keyboard's send action publishes only after the confirm dialog's positive button is
        // pressed.
        activity.contentInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject post = server.posts().get(0);
        assertEquals("g100", post.get("board").getAsString());
        assertEquals("第三关怎么过？", post.get("content").getAsString());
    }

    @Test
    public void anEmptyPostOrALowLevelUploadIsRefused() throws Exception {
        signIn("player");
        AddGamePostActivity game = start(AddGamePostActivity.class, "post_game_id", "g100");
        // Publishing with no content must show a dialog with the post_empty message and leave the
        // editor open.
        publish(game);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.post_empty), shadowOf(notice).getMessage().toString());
        assertTrue(!game.isFinishing());

        // A second account is signed in and its level set to 0 on the server before the book-help
        // editor starts.
        String token = signIn("newbie");
        server.setLevel(token, 0);
        AddBookHelpActivity help = start(AddBookHelpActivity.class, "book_id", BOOK);
        pickPicture(help);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The upload must be refused with a toast, leaving nothing in the picture editor and no
        // post on the server.
        assertEquals("亲,你的等级不够哦~~", ShadowToast.getTextOfLatestToast());
        assertEquals("", help.pictureEditor.getText().toString());
        assertTrue(server.posts().isEmpty());
    }

    /**
     * Writes a 4×4 PNG to the cache directory and taps the picture button, which must start
     * ACTION_GET_CONTENT. It then returns the file's Uri as a RESULT_OK result. The file is
     * returned so callers can compare the uploaded bytes.
     */
    private static File pickPicture(AddBookHelpActivity activity) throws Exception {
        File file = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.book_help_post_picture).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file;
    }

    @Test
    public void anUploadedPictureIsInsertedAndGoesWithTheBookHelpPost() throws Exception {
        signIn("reader");
        AddBookHelpActivity activity = start(AddBookHelpActivity.class, "book_id", BOOK);
        byte[] picture = Files.readAllBytes(pickPicture(activity).toPath());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
        String text = activity.pictureEditor.getText().toString();
        // The editor holds a marker of the form {{type:image,url:...}} pointing at the test
        // server's /pictures/ path.
        assertTrue(text, text.startsWith("{{type:image,url:http://127.0.0.1:" + server.port() + "/pictures/"));
        // "{{type:image,url:" is 17 characters, so substring(17, indexOf("}}")) leaves only the
        // URL. The bytes downloaded from it must equal the picked file byte for byte.
        try (InputStream in = new URL(text.substring(17, text.indexOf("}}"))).openStream()) {
            assertTrue(Arrays.equals(picture, in.readAllBytes()));
        }

        ((EditText) activity.findViewById(R.id.book_help_post_title)).setText("求类似的书");
        publish(activity);
        waitFor(() -> server.posts().size() == 1);
        assertEquals(BOOK, server.posts().get(0).get("board").getAsString());
        // The posted content must equal the editor text with outer whitespace trimmed.
        assertEquals(text.trim(), server.posts().get(0).get("content").getAsString());
    }

    @Test
    public void myPostsListTenAPageAndLoadMoreAtTheLastRow() throws Exception {
        String token = signIn("reader");
        // Seeds 11 posts, one more than the first page shows.
        for (int i = 1; i <= 11; i++) {
            ApiClient.getApi().submitPost(token, BOOK, "帖子" + i, "内容");
        }
        // started by its intent: the mine tab's 话题 row (home screen) is not in the build yet
        UserTopicActivity activity = Robolectric.buildActivity(UserTopicActivity.class).setup().get();
        PullToRefreshListView list = activity.findViewById(R.id.my_topic_list);
        ListView rows = list.getRefreshableView();
        // Header and footer views are added to the adapter count. Only 10 posts load at first.
        waitFor(() -> rows.getAdapter().getCount() == 10 + rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        // Reports the list as scrolled so its visible count equals the total, which makes the last
        // row visible. The idle scroll state then triggers loading the next page, bringing the
        // list to 11.
        list.onScroll(rows, 0, rows.getAdapter().getCount(), rows.getAdapter().getCount());
        list.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> rows.getAdapter().getCount() == 11 + rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        // newest first; the author's avatar opens the author's page
        int first = rows.getHeaderViewsCount();
        // Newest first, so the first data row is "帖子11". Its avatar must start a page with USER_ID
        // set to the server's id for this token.
        assertEquals("帖子11", ((TopicPost) rows.getAdapter().getItem(first)).getTitle());
        rows.getAdapter().getView(first, null, rows).findViewById(R.id.avatar).performClick();
        assertEquals(server.userIdOf(token), shadowOf(activity).getNextStartedActivity().getStringExtra("USER_ID"));
    }

    @Test
    public void aPostWithoutABookIsLeftOutAndLoadingMoreRepeatsNone() throws Exception {
        String token = signIn("reader");
        for (int i = 1; i <= 10; i++) {
            ApiClient.getApi().submitPost(token, BOOK, "帖子" + i, "内容");
        }
        // The "ramble" post is the newest of 11. The first page of 10 returned posts is ramble
        // plus 帖子10 to 帖子2, and dropping ramble leaves 9 rows.
        ApiClient.getApi().submitPost(token, "ramble", "闲聊", "内容");
        UserTopicActivity activity = Robolectric.buildActivity(UserTopicActivity.class).setup().get();
        PullToRefreshListView list = activity.findViewById(R.id.my_topic_list);
        ListView rows = list.getRefreshableView();
        // Header and footer counts are taken once and assumed to stay the same across both loads.
        int extra = rows.getHeaderViewsCount() + rows.getFooterViewsCount();
        waitFor(() -> rows.getAdapter().getCount() == 9 + extra);
        list.onScroll(rows, 0, rows.getAdapter().getCount(), rows.getAdapter().getCount());
        list.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> rows.getAdapter().getCount() > 9 + extra);
        // The second page adds only 帖子1, giving exactly 10 rows, so no post from the first page
        // repeats. 帖子1 sits at data index 9.
        assertEquals(10 + extra, rows.getAdapter().getCount());
        assertEquals("帖子1", ((TopicPost) rows.getAdapter().getItem(9 + rows.getHeaderViewsCount())).getTitle());
    }

    @Test
    public void signedOutMyPostsAskToSignInAndFeedbackReachesTheServer() throws Exception {
        UserTopicActivity activity = Robolectric.buildActivity(UserTopicActivity.class).setup().get();
        // With no one signed in, the list must show the sign-in prompt text.
        assertEquals("请登录后查看", ((TextView) activity.findViewById(R.id.my_topic_empty)).getText().toString());

        // PostHelper.submitFeedback is called with no one signed in. The server must still record
        // it with kind "feedback" and the given content.
        PostHelper.submitFeedback("android-feedback", "闪退", "打开书架时闪退");
        waitFor(() -> server.posts().size() == 1);
        assertEquals("feedback", server.posts().get(0).get("kind").getAsString());
        assertEquals("打开书架时闪退", server.posts().get(0).get("content").getAsString());
    }
}
