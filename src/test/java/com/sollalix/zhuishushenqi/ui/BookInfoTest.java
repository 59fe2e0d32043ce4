/*
 * Checks the book detail screen against the test server: its text fields, the shelf button, the
 * cover, an unknown book, reading history, best reviews and short comments. open builds the detail
 * for a book id and waits until its loading bar is gone, and text reads a TextView's string by id.
 * openEditor follows the write-comment intent into an EditShortCommentActivity, and post presses
 * its action bar button and confirms the dialog. Shelf state is read both from BookReadRecord and
 * through BookShelfLoader, and history from ReadHistoryDb.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.AppTestBase;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.db.ReadHistory;
import com.sollalix.zhuishushenqi.ui.post.ReviewActivity;
import com.sollalix.zhuishushenqi.ui.user.EditShortCommentActivity;
import com.sollalix.zhuishushenqi.ui.user.ReadHistoryActivity;
import com.sollalix.zhuishushenqi.util.shelf.BookShelfLoader;
import com.spriteapp.fasterreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookInfoTest extends AppTestBase {

    static final String BOOK = "5a1b2c3d4e5f600000000001";

    static BookInfoActivity open(String bookId) throws InterruptedException {
        BookInfoActivity activity = Robolectric.buildActivity(BookInfoActivity.class,
                BookInfoActivity.createIntent(MyApplication.getInstance(), bookId)).setup().get();
        // The loading bar is gone both after success and after an error, which lets
        // anUnknownBookShowsTheErrorText use this too.
        waitFor(() -> activity.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        return activity;
    }

    static String text(BookInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheBookAndTheShelfButtonAddsAndRemovesIt() throws Exception {
        BookInfoActivity activity = open(BOOK);
        assertEquals("山河旧梦", text(activity, R.id.book_title));
        assertEquals("作者：林晚舟", text(activity, R.id.book_author));
        assertEquals("120万字", text(activity, R.id.book_word_count));
        assertEquals("5230人在追", text(activity, R.id.book_followers));

        // The shelf button toggles: the first click stores the record and relabels the button, the
        // second removes the record and restores the label.
        activity.findViewById(R.id.btn_shelf).performClick();
        assertEquals("山河旧梦", BookReadRecord.getOnShelf(BOOK).getTitle());
        // The shelf loader must list this book first, not just the record store.
        assertEquals(BOOK, new BookShelfLoader(activity).load().get(0).getBookRecord().getBookId());
        assertEquals("不追了", text(activity, R.id.btn_shelf));

        activity.findViewById(R.id.btn_shelf).performClick();
        assertNull(BookReadRecord.getOnShelf(BOOK));
        assertEquals("追更新", text(activity, R.id.btn_shelf));
    }

    @Test
    public void theCoverShowsThePictureTheServerServes() throws Exception {
        android.widget.ImageView cover = open(BOOK).findViewById(R.id.book_cover);
        // the stand-in's covers are 90 x 120; the default cover is another size
        waitFor(() -> ((android.graphics.drawable.BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() == 90);
    }

    @Test
    public void anUnknownBookShowsTheErrorText() throws Exception {
        BookInfoActivity activity = open("no-such-book");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.load_error).getVisibility());
        // On the error screen a shelf click must add nothing.
        activity.findViewById(R.id.btn_shelf).performClick();
        assertTrue(new BookShelfLoader(activity).load().isEmpty());
    }

    @Test
    public void readingABookWritesItsHistoryRow() throws Exception {
        BookInfoActivity activity = open(BOOK);
        // The history row is checked straight after the click, with no wait.
        activity.findViewById(R.id.btn_read).performClick();
        assertEquals("山河旧梦", ReadHistory.ReadHistoryDb.getAll().get(0).getBook_Name());
    }

    @Test
    public void bestReviewsShowTheTopTwoAndOpenAReview() throws Exception {
        BookInfoActivity activity = open(BOOK);
        // The reviews block stays hidden until its data has arrived.
        waitFor(() -> activity.findViewById(R.id.best_reviews_root).getVisibility() == View.VISIBLE);
        // The header counts all three reviews while the list shows only two rows.
        assertEquals("最热书评(3)", text(activity, R.id.best_reviews_header));
        LinearLayout list = activity.findViewById(R.id.best_reviews_list);
        assertEquals(2, list.getChildCount());
        assertEquals("开篇很抓人", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReviewActivity.class.getName(), next.getComponent().getClassName());
        // The review's id reaches ReviewActivity in the extraReviewId extra.
        assertEquals("r1", next.getStringExtra("extraReviewId"));
    }

    private EditShortCommentActivity openEditor(BookInfoActivity detail) throws InterruptedException {
        detail.findViewById(R.id.btn_write_short_comment).performClick();
        // The intent the detail started is used to build the editor, as the system would.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        EditShortCommentActivity editor = Robolectric.buildActivity(EditShortCommentActivity.class, intent).setup().get();
        // Drain, sleep 300 ms, drain again, so work started on other threads has time to post back
        // before the test types.
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        return editor;
    }

    private void post(EditShortCommentActivity editor) {
        // The post action lives in the action bar's custom view, not in the content layout.
        EditShortCommentActivity.class.cast(editor).getActionBar().getCustomView().findViewById(R.id.ab_action).performClick();
        // Posting asks for confirmation, and the positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aWrittenShortCommentShowsOnTheDetailAndALikeCountsOnce() throws Exception {
        signIn("reader");
        BookInfoActivity detail = open(BOOK);
        EditShortCommentActivity editor = openEditor(detail);
        ((RatingBar) editor.findViewById(R.id.short_comment_rating)).setRating(4);
        assertEquals("非常喜欢", ((TextView) editor.findViewById(R.id.short_comment_rating_label)).getText().toString());
        ((EditText) editor.findViewById(R.id.short_comment_content)).setText("人物写得真好");
        // The six-character text gives the 6/300 counter.
        assertEquals("6/300", ((TextView) editor.findViewById(R.id.short_comment_count)).getText().toString());
        post(editor);
        waitFor(editor::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        LinearLayout comments = detail.findViewById(R.id.short_comment_list);
        // Two rows: the new comment first, then the one already on the server.
        waitFor(() -> comments.getChildCount() == 2);
        View mine = comments.getChildAt(0);
        assertEquals("人物写得真好", ((TextView) mine.findViewById(R.id.content)).getText().toString());

        View seedComment = comments.getChildAt(1);
        seedComment.findViewById(R.id.book_short_like).performClick();
        // One like raises that comment's count to 4.
        waitFor(() -> "4".equals(((TextView) seedComment.findViewById(R.id.helpful_count)).getText().toString()));
        // liking again is refused by the server: the count stays
        detail.onShortCommentPosted(null);
        waitFor(() -> comments.getChildCount() == 2 && "4".equals(((TextView) comments.getChildAt(1).findViewById(R.id.helpful_count)).getText().toString()));
        comments.getChildAt(1).findViewById(R.id.book_short_like).performClick();
        // A refused like gives nothing to wait for, so the test sleeps and drains, then expects
        // the count still at 4.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals("4", ((TextView) comments.getChildAt(1).findViewById(R.id.helpful_count)).getText().toString());
    }

    @Test
    public void aShortCommentWithoutRatingOrTextIsNotPosted() throws Exception {
        signIn("reader");
        EditShortCommentActivity editor = openEditor(open(BOOK));
        // With no rating and no text, posting ends in a failure toast and the editor stays open.
        post(editor);
        waitFor(() -> "发布失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!editor.isFinishing());
    }

    @Test
    public void historyListsAnOpenedBookAndDeletesItOnLongPress() throws Exception {
        open(BOOK).findViewById(R.id.btn_read).performClick();
        ReadHistoryActivity history = Robolectric.buildActivity(ReadHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.read_history_list);
        // One opened book gives one history row.
        assertEquals(1, list.getAdapter().getCount());

        // Clicking the row opens that book, passing its id as book_id.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(BOOK, shadowOf(history).getNextStartedActivity().getStringExtra("book_id"));

        list.performLongClick();
        View row = list.getChildAt(0);
        // The long-click listener is called directly with row 0 to bring up the delete dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming removes the row from the adapter and from ReadHistoryDb.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(ReadHistory.ReadHistoryDb.getAll().isEmpty());
    }
}
