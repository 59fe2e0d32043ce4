/*
 * Robolectric tests that walk from one screen to the next against the test server from the base
 * class: an answer's author to their posts, a book list to its books, a shelf book's share to the
 * welfare task, and a user's own lists. Each test seeds data through ApiClient or BookReadRecord,
 * opens a first activity and clicks a view. It then uses next to wait for the started intent,
 * check its target class and build that activity. Helpers from BookInfoTest, BookListsTest and
 * WelfareJobsTest open screens and read rows and buttons in the same way.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollalix.zhuishushenqi.MoneyTestBase;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.TopicPost;
import com.sollalix.zhuishushenqi.newbookhelp.NewBookHelpAnswerDetailActivity;
import com.sollalix.zhuishushenqi.ui.post.OtherUserActivity;
import com.sollalix.zhuishushenqi.ui.user.UserUGCActivity;
import com.sollalix.zhuishushenqi.ui.welfare.TaskCenterActivity;
import com.sollalix.zhuishushenqi.ui.welfare.WelfareJobsTest;
import com.spriteapp.fasterreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookListBooksTest extends MoneyTestBase {

    /**
     * Reads the text of the ab_title view inside the activity's custom action-bar view. It fails
     * with an exception on a screen without that custom view.
     */
    private static String title(Activity activity) {
        return ((TextView) activity.getActionBar().getCustomView().findViewById(R.id.ab_title)).getText().toString();
    }

    /**
     * Polls until the activity has started another, then pops that intent, so a second call sees
     * the intent after it. It asserts the intent targets type, then passes it to open and returns
     * the built activity.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent).get();
    }

    @Test
    public void anAnswersAuthorOpensTheirPosts() throws Exception {
        // The helper user writes a post first, so their profile later has a post row to show.
        String helper = server.createUser("helper");
        ApiClient.getApi().submitPost(helper, BookInfoTest.BOOK, "好书同享", "内容");
        String asker = server.createUser("asker");
        ApiClient.getApi().postQuestion("求一本玄幻小说", "", "t1", asker);
        // The asker has just posted their only question, so the first entry of their "mine" list
        // is it.
        String questionId = ApiClient.getApi().getQuestions(asker, "mine", null, 10).getQuestions().get(0).getId();
        // The answer text embeds a book reference in the double-brace markup, with the book id and
        // title of BookInfoTest.BOOK.
        ApiClient.getApi().postBookAnswer(questionId, "推荐{{type:book,id:" + BookInfoTest.BOOK + ",title:山河旧梦}}", helper, null);
        String answerId = ApiClient.getApi().fetchAnswers(questionId, helper, "newest", null, 10).getAnswers().get(0).getId();
        // A third user signs in, so the profile opened from the answer is someone else's.
        signIn("reader");

        NewBookHelpAnswerDetailActivity answer = open(NewBookHelpAnswerDetailActivity.class,
                new Intent(MyApplication.getInstance(), NewBookHelpAnswerDetailActivity.class).putExtra("answerId", answerId)).get();
        View avatar = answer.findViewById(R.id.answer_author_avator);
        // The avatar gets its click listener only after the answer has loaded, so clicking earlier
        // would do nothing.
        waitFor(avatar::hasOnClickListeners);
        avatar.performClick();
        OtherUserActivity user = next(answer, OtherUserActivity.class);
        ListView rows = ((PullToRefreshListView) user.findViewById(R.id.my_topic_list)).getRefreshableView();
        // The adapter count includes the header and footer views. With one header and one footer,
        // the wait ends at a count of 3, once at least one post row has arrived.
        waitFor(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        assertEquals("helper", title(user));
        // The first post row sits right after the header views, at index getHeaderViewsCount().
        assertEquals("好书同享", ((TopicPost) rows.getAdapter().getItem(rows.getHeaderViewsCount())).getTitle());
    }

    @Test
    public void aBookListOpensItsBooksAndABookItsDetail() throws Exception {
        BookInfoActivity detail = BookInfoTest.open(BookInfoTest.BOOK);
        detail.findViewById(R.id.btn_book_lists).performClick();
        RecommendBookListActivity lists = BookListsTest.openBookLists(shadowOf(detail).getNextStartedActivity());
        ListView listRows = lists.refreshList.getRefreshableView();
        // Position headers + 1 is the second list row, 古风合集 in BookListsTest, whose title the next
        // screen shows.
        listRows.performItemClick(null, listRows.getHeaderViewsCount() + 1, 0);

        TailBookListActivity books = next(lists, TailBookListActivity.class);
        assertEquals("古风合集", title(books));
        ListView bookRows = books.findViewById(R.id.content_list);
        assertEquals("江南烟雨录", BookListsTest.rowText(bookRows, 0, R.id.tv_title));
        assertEquals("山河旧梦", BookListsTest.rowText(bookRows, 1, R.id.tv_title));
        // Row 0 is 江南烟雨录, so its detail intent carries that book's id, the same id BookListsTest
        // pairs with that title.
        bookRows.performItemClick(null, 0, 0);
        assertEquals("5a1b2c3d4e5f600000000004", shadowOf(books).getNextStartedActivity().getStringExtra("book_id"));
    }

    @Test
    public void sharingAShelfBookMakesTheTaskClaimable() throws Exception {
        signIn("reader");
        // Putting the book on the shelf gives the share screen a row to list.
        BookReadRecord.create(ApiClient.getApi().getBookInfo(BookInfoTest.BOOK), null, null, null, 0, 0, 0, 0, 0);
        TaskCenterActivity centre = open(TaskCenterActivity.class, new Intent(MyApplication.getInstance(), TaskCenterActivity.class)).get();
        // The task list fills in asynchronously, so the test waits for the 分享书帖 button before
        // clicking it.
        waitFor(() -> WelfareJobsTest.button(centre, "分享书帖") != null);
        WelfareJobsTest.button(centre, "分享书帖").performClick();

        ShareBookTopicActivity share = next(centre, ShareBookTopicActivity.class);
        ListView shelf = share.findViewById(R.id.content_list);
        assertEquals("山河旧梦", ((TextView) shelf.getAdapter().getView(0, null, shelf).findViewById(R.id.book_title)).getText().toString());
        // Position 4 of the sheet copies the book link to the clipboard and shows a toast instead
        // of sharing.
        AdapterView<?> channels = shareSheet(shelf);
        channels.performItemClick(null, 4, channels.getItemIdAtPosition(4));
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        assertEquals("http://m.bookapp.example/books/" + BookInfoTest.BOOK + "?shareFrom=app",
                ((ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        // The sheet is opened again for a second pick, and position 0 is the share that completes
        // the task.
        channels = shareSheet(shelf);
        channels.performItemClick(null, 0, channels.getItemIdAtPosition(0));
        // The task centre updates after the share reaches the server, so the test polls until its
        // button for this task reads 领奖励.
        waitFor(() -> WelfareJobsTest.button(centre, "分享书帖") != null && "领奖励".equals(WelfareJobsTest.button(centre, "分享书帖").getText().toString()));
    }

    /**
     * Clicks the first shelf row, which opens a bottom sheet dialog, and returns that sheet's grid
     * of share channels. It takes the latest dialog, so each call returns the sheet just opened.
     */
    private static AdapterView<?> shareSheet(ListView shelf) {
        shelf.performItemClick(null, 0, 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        return (AdapterView<?>) sheet.findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
    }

    @Test
    public void myBookListsAreTheListsIWroteOrTheEmptyText() throws Exception {
        signIn("reader");
        UserUGCActivity none = open(UserUGCActivity.class, new Intent(MyApplication.getInstance(), UserUGCActivity.class)).get();
        // The spinner turns GONE when the first load ends. Only then does the visible empty text
        // show that reader has written no lists.
        waitFor(() -> none.findViewById(R.id.content_loading_pb).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.content_empty_text).getVisibility());

        // the author of the seed list 深夜必读 signs in
        String token = server.signInSeedUser("u-seed-1");
        // The account is built from a minimal JSON with just the token and user id. It replaces
        // the signed-in account without going through a sign-in screen.
        MyApplication.getInstance().setAccount(new Gson().fromJson("{\"token\":\"" + token + "\",\"user\":{\"_id\":\"u-seed-1\"}}", Account.class));
        UserUGCActivity mine = open(UserUGCActivity.class, new Intent(MyApplication.getInstance(), UserUGCActivity.class)).get();
        ListView rows = mine.findViewById(R.id.content_list);
        // Exactly one row, the seed user's single list, and no header rows, so it sits at position
        // 0.
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("深夜必读", BookListsTest.rowText(rows, 0, R.id.tv_title));
        assertEquals(View.GONE, mine.findViewById(R.id.content_empty_text).getVisibility());
        rows.performItemClick(null, 0, 0);
        assertEquals("深夜必读", title(next(mine, TailBookListActivity.class)));
    }
}
