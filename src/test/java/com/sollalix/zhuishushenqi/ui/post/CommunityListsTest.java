/*
 * Robolectric tests for the community screens: the review board, a book's review and short-comment
 * tabs, the community tab's blocks and the lists they open, book-help questions and feedback. The
 * helpers chain screens as a user would. home starts the launcher's splash and skips to
 * HomeActivity on a tab, follow taps a view and builds the activity its intent names, and list
 * waits for a PostListFragment to hold an exact row count. openRow taps a data row and builds the
 * ReviewActivity it starts. Tests that need content post it through ApiClient first, so block
 * counts and rows reflect that server state.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.AppTestBase;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.BookReview;
import com.sollalix.zhuishushenqi.model.TopicPost;
import com.sollalix.zhuishushenqi.newbookhelp.NewBookHelpFirstPageActivity2;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.spriteapp.fasterreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityListsTest extends AppTestBase {

    /**
     * The book whose detail page, tabs and short comments the tests open. The same id is passed to
     * BookInfoActivity and BookPostTabActivity.
     */
    static final String BOOK = "5a1b2c3d4e5f600000000001";

    /** The home screen the launcher's splash hands over to, on a tab. */
    private static HomeActivity home(String tab) {
        // Sets gender_select_key before the splash starts, then builds the splash from the
        // package's launch intent, the same intent a launcher would send.
        MyApplication app = MyApplication.getInstance();
        PreferenceUtil.putBoolean(app, "gender_select_key", true);
        Activity splash = Robolectric.buildActivity(com.sollalix.zhuishushenqi.ui.SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Tapping splash_skip must start HomeActivity, which follow checks by class name.
        HomeActivity home = follow(splash, splash.findViewById(R.id.splash_skip), HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tab);
        // Runs the main-thread tasks queued by the tab switch, so the returned home screen already
        // shows the chosen tab.
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** The screen the tap on view opened. */
    private static <T extends Activity> T follow(Activity from, View view, Class<T> type) {
        // The tap must come before reading the intent, because getNextStartedActivity only holds
        // what has already been started. If nothing started, next is null and the assertion line
        // throws NullPointerException.
        view.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The screen's list, once it holds count rows. */
    private static PostListFragment list(FragmentActivity activity, int count) throws InterruptedException {
        // The fragment must already sit in post_list_container. The wait needs both a created
        // adapter and the exact count, so a list that settles on a different count never satisfies
        // it.
        PostListFragment list = (PostListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.post_list_container);
        waitFor(() -> list.adapter != null && list.adapter.getCount() == count);
        return list;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * row counts data rows from 0, and header views come first in the ListView. For example, with
     * one header, row 1 is position 2.
     */
    private static ReviewActivity openRow(PostListFragment list, int row) {
        ListView rows = list.listView.getRefreshableView();
        int position = rows.getHeaderViewsCount() + row;
        // getView builds a fresh row for the click. The started intent is assumed to open
        // ReviewActivity, with no class check here.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, 0);
        Intent next = shadowOf(list.getActivity()).getNextStartedActivity();
        return Robolectric.buildActivity(ReviewActivity.class, next).setup().get();
    }

    @Test
    public void theReviewBoardListsEveryReviewNewestFirstAndOneOpensWithItsText() throws Exception {
        ReviewListActivity board = Robolectric.buildActivity(ReviewListActivity.class).setup().get();
        // The board must hold exactly 3 reviews, with "值得一读" first. Row 1 must open with the
        // title, author, rating stars and text checked below.
        PostListFragment list = list(board, 3);
        assertEquals("值得一读", ((BookReview) list.adapter.getItem(0)).title);
        ReviewActivity review = openRow(list, 1);
        waitFor(() -> text(review, R.id.review_content).length() > 0);
        assertEquals("中段稍慢", text(review, R.id.review_title));
        assertEquals("夜读人", text(review, R.id.review_author));
        assertEquals("★★★★☆", text(review, R.id.review_rating));
        assertEquals("中段略拖，但结尾回收得好。", text(review, R.id.review_content));
    }

    @Test
    public void allReviewsOfABookOpenOnItsReviewsTab() throws Exception {
        BookInfoActivity detail = Robolectric.buildActivity(BookInfoActivity.class,
                BookInfoActivity.createIntent(MyApplication.getInstance(), BOOK)).setup().get();
        // The best-reviews block appears only after the book loads, so the test waits for it to
        // exist and be visible before tapping its "more" link.
        waitFor(() -> detail.findViewById(R.id.best_reviews_root) != null
                && detail.findViewById(R.id.best_reviews_root).getVisibility() == View.VISIBLE);
        BookPostTabActivity tabs = follow(detail, detail.findViewById(R.id.best_reviews_more), BookPostTabActivity.class);
        ViewPager pager = tabs.findViewById(R.id.simple_tab_pager);
        // The tab screen must open on page 2, the 书评 page, whose fragment is found by that tag.
        // Its first row must carry review id r3.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("书评", pager.getAdapter().getPageTitle(2));
        PostListFragment reviews = (PostListFragment) tabs.getSupportFragmentManager().findFragmentByTag("书评");
        waitFor(() -> reviews.adapter.getCount() == 3);
        assertEquals("r3", openRow(reviews, 0).getIntent().getStringExtra("extraReviewId"));
    }

    @Test
    public void aBlockAndTheFeedListAPostMadeOnTheBlock() throws Exception {
        // Posts to the "ramble" board before the home screen loads, so the community blocks count
        // that post.
        ApiClient.getApi().submitPost(signIn("读者"), "ramble", "有什么好书推荐", "最近书荒");
        HomeActivity home = home("community");
        LinearLayout blocks = home.findViewById(R.id.ll_container);
        // The community tab must show 6 blocks. Child 1 is the one the post lands in, shown as
        // "1帖".
        waitFor(() -> blocks.getChildCount() == 6);
        assertEquals("1帖", ((TextView) blocks.getChildAt(1).findViewById(R.id.tv_topic_update_time)).getText().toString());
        // Both follow calls use home, and each pops only the intent its own tap started. Block 1
        // opens the board list, block 0 opens the feed, and both must hold the one post.
        PostListFragment ramble = list(follow(home, blocks.getChildAt(1), CommonPostListActivity.class), 1);
        assertEquals("有什么好书推荐", ((TopicPost) ramble.adapter.getItem(0)).getTitle());
        assertEquals("读者", ((TopicPost) ramble.adapter.getItem(0)).getAuthor().getNickname());
        PostListFragment feed = list(follow(home, blocks.getChildAt(0), TweetTabActivity.class), 1);
        assertEquals("有什么好书推荐", ((TopicPost) feed.adapter.getItem(0)).getTitle());
    }

    @Test
    public void theReviewAndBookHelpBlocksCountWhatTheirListsShow() throws Exception {
        ApiClient.getApi().postQuestion("求一本玄幻小说", "", "t1", signIn("读者"));
        HomeActivity home = home("community");
        LinearLayout blocks = home.findViewById(R.id.ll_container);
        waitFor(() -> blocks.getChildCount() == 6);
        // Blocks are found by title, not position, so the review and book-help blocks can sit
        // anywhere among the 6.
        View reviews = block(blocks, "精彩书评");
        View help = block(blocks, "书荒互助");
        // Each block's count must match its list: "3帖" against 3 reviews, and "1帖" against the 1
        // posted question.
        assertEquals("3帖", ((TextView) reviews.findViewById(R.id.tv_topic_update_time)).getText().toString());
        list(follow(home, reviews, ReviewListActivity.class), 3);
        assertEquals("1帖", ((TextView) help.findViewById(R.id.tv_topic_update_time)).getText().toString());
        FragmentActivity bookHelp = follow(home, help, NewBookHelpFirstPageActivity2.class);
        ListView questions = bookHelp.getSupportFragmentManager()
                .findFragmentByTag(bookHelp.getResources().getStringArray(R.array.newbookhelp_tab)[0]).getView().findViewById(R.id.ptr_list);
        // The question list's adapter counts header and footer views. Subtracting both leaves the
        // single posted question.
        waitFor(() -> questions.getAdapter().getCount() - questions.getHeaderViewsCount() - questions.getFooterViewsCount() == 1);
    }

    @Test
    public void aShortCommentRowReusedForAnotherCommentNoLongerShowsTheLike() throws Exception {
        // Adds a short comment by this reader, so the tab holds 2 comments.
        ApiClient.getApi().postShortComment(signIn("读者"), BOOK, "4", "人物写得真好");
        BookPostTabActivity tabs = Robolectric.buildActivity(BookPostTabActivity.class,
                BookPostTabActivity.createIntent(MyApplication.getInstance(), BOOK, "山河旧梦")).setup().get();
        PostListFragment comments = (PostListFragment) tabs.getSupportFragmentManager().findFragmentByTag("短评");
        waitFor(() -> comments.adapter.getCount() == 2);
        ListView rows = comments.listView.getRefreshableView();
        // Builds row 1 directly from the adapter and likes it, waiting until the like icon is
        // selected.
        View row = comments.adapter.getView(1, null, rows);
        row.findViewById(R.id.book_short_like).performClick();
        waitFor(() -> row.findViewById(R.id.helpful_count_image).isSelected());
        // Reuses the same row view for comment 0, as a scrolling list would. The like state must
        // be reset, not carried over.
        comments.adapter.getView(0, row, rows);
        assertFalse(row.findViewById(R.id.helpful_count_image).isSelected());
    }

    /**
     * Scans children in order and skips any child without a tv_topic_title view. It fails with the
     * wanted title as the message when no block matches.
     */
    private static View block(LinearLayout blocks, String title) {
        for (int i = 0; i < blocks.getChildCount(); i++) {
            TextView name = blocks.getChildAt(i).findViewById(R.id.tv_topic_title);
            if (name != null && title.equals(name.getText().toString())) {
                return blocks.getChildAt(i);
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void feedbackSentFromTheMineTabShowsInItsList() throws Exception {
        HomeActivity home = home("mine");
        CommonPostListActivity feedback = follow(home, home.findViewById(R.id.user_feedback), CommonPostListActivity.class);
        // The feedback list must start empty before anything is sent.
        list(feedback, 0);
        ((EditText) feedback.findViewById(R.id.feedback_input)).setText("希望加个夜间模式");
        feedback.findViewById(R.id.feedback_send).performClick();
        assertEquals(feedback.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
        // After sending, the list must reload to 1 row whose title is the sent text.
        PostListFragment list = list(feedback, 1);
        assertEquals("希望加个夜间模式", ((TopicPost) list.adapter.getItem(0)).getTitle());
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        // Starts the feedback list directly for the "android-feedback" board, and fills the input
        // with spaces only.
        CommonPostListActivity feedback = Robolectric.buildActivity(CommonPostListActivity.class,
                CommonPostListActivity.createIntent(MyApplication.getInstance(), "android-feedback", "意见反馈")).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_input)).setText("   ");
        feedback.findViewById(R.id.feedback_send).performClick();
        assertEquals(feedback.getString(R.string.post_empty), ShadowToast.getTextOfLatestToast());
        // A fixed 200 ms pause gives any background send time to reach the server before the test
        // asserts that no post arrived.
        Thread.sleep(200);
        assertTrue(server.posts().isEmpty());
    }
}
