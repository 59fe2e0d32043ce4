/*
 * Runs the book-help flows end to end through real activities against the server set up by
 * AppTestBase. These cover asking through the title, supplement and tag screens, answering with a
 * book picked by search, following, upvoting, commenting, searching, and paging the home and
 * personal lists. Data from other users is arranged first through ApiClient calls. The user under
 * test is then signed in, and each screen is started from the intent the previous one recorded, so
 * every hop of a navigation chain is checked. Outcomes are read from activity fields and confirmed
 * again through the API.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.AppTestBase;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.spriteapp.fasterreader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookHelpTest extends AppTestBase {

    static final String BOOK = "5a1b2c3d4e5f600000000001";
    /**
     * Answer body in the card markup the app embeds in answers: leading text, then a
     * {{type:book,...}} block with the book's fields; the edit test expects it back verbatim, and
     * the search test expects a card with the same id and title.
     */
    static final String CARD = "推荐{{type:book,id:" + BOOK + ",title:山河旧梦,author:林晚舟,cover:/covers/1.jpg,latelyFollower:5230,wordCount:1200000,retentionRatio:42.5}}";

    /**
     * A null intent becomes a plain explicit intent to the class; setup() brings the activity to
     * resumed before it is returned.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent == null ? new Intent(MyApplication.getInstance(), type) : intent).setup().get();
    }

    private static Intent intent(Class<?> type, String extra, String value) {
        return new Intent(MyApplication.getInstance(), type).putExtra(extra, value);
    }

    /**
     * Every forward step on the ask, supplement, tag, answer and personal screens is the ab_action
     * view inside the custom action bar.
     */
    private static void action(Activity activity) {
        activity.getActionBar().getCustomView().findViewById(R.id.ab_action).performClick();
    }

    /** A question asked by another user, with the tag 玄幻; returns its id. */
    private String askedByOther(String title) throws Exception {
        // Each call signs up a fresh user, so several calls give distinct askers; get(0) of that
        // user's mine list is the new question because the user has asked only this one.
        String token = server.createUser("asker");
        assertTrue(ApiClient.getApi().postQuestion(title, "", "t1", token).isOk());
        return ApiClient.getApi().getQuestions(token, "mine", null, 10).getQuestions().get(0).getId();
    }

    private String answeredByOther(String questionId) throws Exception {
        String token = server.createUser("helper");
        // The answer is posted by a new user each time, and its id is taken from the head of the
        // question's newest list.
        assertTrue(ApiClient.getApi().postBookAnswer(questionId, CARD, token, null).isOk());
        return ApiClient.getApi().fetchAnswers(questionId, token, "newest", null, 10).getAnswers().get(0).getId();
    }

    private static String rowText(ListView list, int position, int id) {
        // The adapter builds a fresh row with the list as parent, so the text can be read even
        // when the list has not laid out its children.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void aPostedQuestionShowsUnderAllAndUnderMyQuestions() throws Exception {
        signIn("reader");
        NewBookHelpFirstPageActivity2 home = start(NewBookHelpFirstPageActivity2.class, null);
        // The home header first reads zero questions, so the server holds none before this test
        // asks one.
        waitFor(() -> home.questionCount.getText().toString().equals("0提问"));
        // On this page the search_cancel view in the custom action bar is the one that starts
        // AddQuestionActivity.
        home.getActionBar().getCustomView().findViewById(R.id.search_cancel).performClick();
        AddQuestionActivity ask = start(AddQuestionActivity.class, shadowOf(home).getNextStartedActivity());
        ask.questionEdit.setText("有什么好看的玄幻小说");
        action(ask);
        Intent next = shadowOf(ask).getNextStartedActivity();
        // A question mark is appended to the typed title before it is passed on as questionTitle.
        assertEquals("有什么好看的玄幻小说?", next.getStringExtra("questionTitle"));
        AddQuestionSupplement supplement = start(AddQuestionSupplement.class, next);
        supplement.supplementEdit.setText("最好是完结的");
        action(supplement);
        ChooseQuestionTags tags = start(ChooseQuestionTags.class, shadowOf(supplement).getNextStartedActivity());
        // The tag screen fills tagsLayout with eight tags from the server; the first is picked
        // before sending.
        waitFor(() -> tags.tagsLayout.getChildCount() == 8);
        tags.tagsLayout.getChildAt(0).performClick();
        action(tags);
        waitFor(tags::isFinishing);
        // Sending from the tag screen also finishes the ask and supplement screens, and home
        // switches to page 1 with the rb_all tab checked.
        assertTrue(ask.isFinishing() && supplement.isFinishing());
        assertEquals(1, home.viewPager.getCurrentItem());
        assertEquals(R.id.rb_all, ((android.widget.RadioGroup) home.findViewById(R.id.bookhelp_tab)).getCheckedRadioButtonId());

        // Tab fragments are found by their title tags, index 1 being the all list; RefreshHandler
        // is called directly instead of a pull gesture.
        NewBookHelpFragment2 all = (NewBookHelpFragment2) home.getSupportFragmentManager().findFragmentByTag(home.tabTitles[1]);
        new RefreshHandler(home).onRefreshBegin(home.refreshLayout);
        waitFor(() -> all.questions.size() == 1);
        assertEquals("有什么好看的玄幻小说?", rowText(all.listView, 0, R.id.title));

        MyBookHelpActivity mine = start(MyBookHelpActivity.class, null);
        // Fragment 0 of the personal page lists the questions the signed-in user asked.
        MyBookHelpFragment asked = mine.getFragment(0);
        waitFor(() -> asked.questions.size() == 1);
        assertEquals("有什么好看的玄幻小说?", asked.questions.get(0).getTitle());
    }

    @Test
    public void blankLinesInTheSupplementBecomeOneLineBreak() throws Exception {
        AddQuestionSupplement supplement = start(AddQuestionSupplement.class, intent(AddQuestionSupplement.class, "questionTitle", "有什么好看的玄幻小说?"));
        supplement.supplementEdit.setText("最好是完结的\n\n字数多一点");
        action(supplement);
        // Two line breaks in a row collapse to one in the supplement extra; this step needs no
        // signed-in user.
        assertEquals("最好是完结的\n字数多一点", shadowOf(supplement).getNextStartedActivity().getStringExtra("supplement"));
    }

    @Test
    public void aShortTitleOrAnEmptyAnswerIsRefusedWithAToast() throws Exception {
        signIn("reader");
        AddQuestionActivity ask = start(AddQuestionActivity.class, null);
        ask.questionEdit.setText("玄幻");
        action(ask);
        // A two-character title fails the length check with a toast, and no next screen is
        // recorded.
        assertEquals("标题必须大于4个字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ask).getNextStartedActivity());

        AddAnswerActivity answer = start(AddAnswerActivity.class, intent(AddAnswerActivity.class, "questionId", askedByOther("有什么好看的玄幻小说")));
        // With no text the answer is refused, then with text but no book card it is refused again;
        // the screen stays open both times.
        action(answer);
        assertEquals("回答内容不能为空", ShadowToast.getTextOfLatestToast());
        answer.answerInput.setText("随便看看");
        action(answer);
        assertEquals("请添加一本相关书籍", ShadowToast.getTextOfLatestToast());
        assertFalse(answer.isFinishing());
    }

    @Test
    public void anAnswerWithABookPickedBySearchShowsOnTheQuestion() throws Exception {
        String questionId = askedByOther("有什么好看的玄幻小说");
        signIn("reader");
        NewBookHelpQuestionDetailActivity detail = start(NewBookHelpQuestionDetailActivity.class, intent(NewBookHelpQuestionDetailActivity.class, "questionId", questionId));
        // Before any answer the detail page shows its empty view.
        waitFor(() -> detail.emptyView.getVisibility() == View.VISIBLE);
        detail.goAnswerContainer.performClick();
        AddAnswerActivity answer = start(AddAnswerActivity.class, shadowOf(detail).getNextStartedActivity());
        answer.findViewById(R.id.add_book).performClick();
        // The book picker is started for a result, and the same request intent is kept so the
        // result can be delivered back to it.
        Intent pick = shadowOf(answer).getNextStartedActivityForResult().intent;
        AddBookActivity books = start(AddBookActivity.class, pick);
        books.getActionBar().getCustomView().findViewById(R.id.search_input_edit).performClick();
        AddBookSearchActivity search = start(AddBookSearchActivity.class, shadowOf(books).getNextStartedActivity());
        search.searchInput.setText("山河");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.bookListAdapter.getCount() > 0);
        // Position getHeaderViewsCount() is the first result row; picking it closes the book
        // screen too, with result code 88.
        search.resultListView.performItemClick(null, search.resultListView.getHeaderViewsCount(), 0);
        waitFor(books::isFinishing);
        assertEquals(88, shadowOf(books).getResultCode());
        // Results are not passed between separately built activities here, so the book screen's
        // code and result intent are handed to the answer screen by hand.
        shadowOf(answer).receiveResult(pick, 88, shadowOf(books).getResultIntent());
        String text = answer.answerInput.getText().toString();
        assertTrue(text, text.contains("{{type:book,id:" + BOOK + ",title:山河旧梦,"));
        // Text typed before the card becomes the answer's opening, which the detail check expects
        // in front of the card.
        answer.answerInput.getText().insert(0, "这本好看");
        action(answer);
        waitFor(answer::isFinishing);

        // The detail page, still open, picks up the new answer, and the first-page info counts one
        // answer in total.
        waitFor(() -> detail.answers.size() == 1);
        assertTrue(detail.answers.get(0).getContent().startsWith("这本好看{{type:book"));
        assertEquals(1, ApiClient.getApi().getFirstPageInfo().getInfo().getAnswerCount());
    }

    @Test
    public void aRowFollowsAndUnfollowsWithTheCountAtOnce() throws Exception {
        askedByOther("有什么好看的玄幻小说");
        String token = signIn("reader");
        NewBookHelpFirstPageActivity2 home = start(NewBookHelpFirstPageActivity2.class, null);
        NewBookHelpFragment2 hot = (NewBookHelpFragment2) home.getSupportFragmentManager().findFragmentByTag(home.tabTitles[0]);
        // Tab 0's list is the one read here; it holds the single question.
        waitFor(() -> hot.questions.size() == 1);
        View row = hot.adapter.getView(0, null, hot.listView);
        CheckBox follow = (CheckBox) row.findViewById(R.id.attention);
        follow.performClick();
        // The count label changes on the click itself, before the request finishes; the toast
        // shows that the request has come back.
        assertEquals("2 人关注问题", ((TextView) row.findViewById(R.id.attention_count)).getText().toString());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The server's follow list confirms the follow, and after the second click it is empty
        // again.
        assertEquals(1, ApiClient.getApi().getQuestions(token, "follow", null, 10).getQuestions().size());
        follow.performClick();
        assertEquals("0 人关注问题", ((TextView) row.findViewById(R.id.attention_count)).getText().toString());
        waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ApiClient.getApi().getQuestions(token, "follow", null, 10).getQuestions().isEmpty());
    }

    @Test
    public void anAnswerIsUpvotedOnceFromTheQuestion() throws Exception {
        String questionId = askedByOther("有什么好看的玄幻小说");
        String answerId = answeredByOther(questionId);
        signIn("reader");
        NewBookHelpQuestionDetailActivity detail = start(NewBookHelpQuestionDetailActivity.class, intent(NewBookHelpQuestionDetailActivity.class, "questionId", questionId));
        waitFor(() -> detail.answers.size() == 1);
        // The row is built with the pull-to-refresh list's inner view as parent, and the click
        // goes to that row's own prise view.
        View row = detail.adapter.getView(0, null, detail.answerListView.getRefreshableView());
        row.findViewById(R.id.prise).performClick();
        assertEquals("1 人", ((TextView) row.findViewById(R.id.prise_count)).getText().toString());
        // The count shows 1 at once, and prise is disabled so the same row cannot upvote twice.
        assertFalse(row.findViewById(R.id.prise).isEnabled());
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ApiClient.getApi().getAnswerDetail(answerId, null).getAnswer().getUpvoteCount());
    }

    @Test
    public void aCommentOnAnAnswerShowsAtOnceAndLoadsWithTheAnswer() throws Exception {
        String answerId = answeredByOther(askedByOther("有什么好看的玄幻小说"));
        signIn("reader");
        // answerCount is passed in so the header can read 1个回答 >.
        Intent open = intent(NewBookHelpAnswerDetailActivity.class, "answerId", answerId).putExtra("answerCount", 1);
        NewBookHelpAnswerDetailActivity answer = start(NewBookHelpAnswerDetailActivity.class, open);
        // The comment is sent only once the answer, the comment load task and the loading view
        // have all settled, so it cannot race the first comment load.
        waitFor(() -> answer.answer != null && answer.commentLoadTask != null && answer.loadingView.getVisibility() == View.GONE);
        assertEquals("有什么好看的玄幻小说", answer.questionTitle.getText().toString());
        assertEquals("1个回答 >", answer.otherAnswersText.getText().toString());
        ((TextView) answer.findViewById(R.id.comment_input)).setText("谢谢推荐");
        answer.findViewById(R.id.comment_send).performClick();
        waitFor(() -> answer.comments.size() == 1);
        assertEquals("谢谢推荐", answer.comments.get(0).getContent());
        assertEquals(1, ApiClient.getApi().getAnswerComments(answerId, null, null).getComments().length);

        // A second instance loads the comment from the server, so it was stored and not only added
        // to the local list.
        NewBookHelpAnswerDetailActivity again = start(NewBookHelpAnswerDetailActivity.class, open);
        waitFor(() -> again.comments.size() == 1);
    }

    @Test
    public void questionsAreFoundByAWordAndByTheirTag() throws Exception {
        askedByOther("有什么好看的玄幻小说");
        askedByOther("求一本都市小说");
        signIn("reader");
        NewBookHelpSearchActivity search = start(NewBookHelpSearchActivity.class, null);
        search.searchInput.setText("都市");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> search.questions.size() == 1);
        assertEquals("求一本都市小说", search.questions.get(0).getTitle());
        // The searched word goes to the head of the history list.
        assertEquals("都市", search.historyWords.get(0));

        // Opened with a tag extra, the page lists by tag; askedByOther gives every question the
        // same tag, so both match.
        NewBookHelpSearchActivity byTag = start(NewBookHelpSearchActivity.class, intent(NewBookHelpSearchActivity.class, "tag", "玄幻"));
        waitFor(() -> byTag.questions.size() == 2);
    }

    @Test
    public void theNewestLabelSortsNewestFirstAndScrollingOnlySyncsTheLabels() throws Exception {
        String questionId = askedByOther("有什么好看的玄幻小说");
        String first = answeredByOther(questionId);
        String token = server.createUser("voter");
        // The first answer gets one upvote, so the default order lists it first although the
        // second is newer.
        ApiClient.getApi().praiseAnswer(first, token);
        String second = answeredByOther(questionId);
        signIn("reader");
        NewBookHelpQuestionDetailActivity detail = start(NewBookHelpQuestionDetailActivity.class, intent(NewBookHelpQuestionDetailActivity.class, "questionId", questionId));
        waitFor(() -> detail.answers.size() == 2);
        assertEquals(first, detail.answers.get(0).getId());
        detail.headerAnswerNewestText.performClick();
        // Picking newest sets sortType, makes its label unclickable so the same sort is not asked
        // for again, and resets the newest paging cursor to empty.
        assertEquals("newest", detail.sortType);
        assertFalse(detail.headerAnswerNewestText.isClickable());
        assertEquals("", detail.newestNext);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the spinner's reload delay
        waitFor(() -> detail.answers.get(0).getId().equals(second) && !detail.answerListView.isRefreshing());

        // The current load task is kept so it can be compared after the scroll.
        LoadAnswersTask loaded = detail.loadAnswersTask;
        // Passes first visible 2, visible 3 and total 4, which takes the header off screen. The
        // sticky total-answer bar appears with its newest label also unclickable, and the same
        // task remains, so scrolling only syncs the labels.
        new DetailScrollListener(detail).onScroll(null, 2, 3, 4);
        waitFor(() -> detail.totalAnswerContainer.getVisibility() == View.VISIBLE);
        assertTrue(loaded == detail.loadAnswersTask);
        assertFalse(detail.newestText.isClickable());
    }

    @Test
    public void aNewSearchStartsFromItsFirstPageAndFocusLeavesTheHistoryButton() throws Exception {
        // Eleven matching questions are more than the ten the first page holds.
        for (int i = 0; i < 11; i++) {
            askedByOther("求一本玄幻小说" + i);
        }
        askedByOther("求一本都市小说");
        signIn("reader");
        NewBookHelpSearchActivity search = start(NewBookHelpSearchActivity.class, null);
        search.searchInput.setText("玄幻");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // After the first page, userId reads "10".
        waitFor(() -> search.questions.size() == 10 && "10".equals(search.userId));
        search.searchInput.setText("都市");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A new word shows its own first page of 1 row, not that row added to the 10 already
        // there.
        waitFor(() -> search.questions.size() == 1);

        search.searchInput.setText("");
        // The focus listener is called directly with empty input; clear_history must still be
        // enabled afterwards.
        search.searchInput.getOnFocusChangeListener().onFocusChange(search.searchInput, true);
        assertTrue(search.findViewById(R.id.clear_history).isEnabled());
    }

    @Test
    public void myBookHelpEmptyStatesLeadToAskingAndToTheHome() throws Exception {
        signIn("reader");
        MyBookHelpActivity mine = start(MyBookHelpActivity.class, null);
        MyBookHelpFragment asked = mine.getFragment(0);
        // With no questions asked, fragment 0 shows its empty view, whose button starts the ask
        // screen.
        waitFor(() -> asked.getView().findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        asked.getView().findViewById(R.id.empty_btn).performClick();
        assertEquals(AddQuestionActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        // The action-bar button on the personal page leads to the book-help home.
        action(mine);
        assertEquals(NewBookHelpFirstPageActivity2.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myAnswerIsEditedFromTheQuestionAndTheQuestionIsReported() throws Exception {
        String questionId = askedByOther("有什么好看的玄幻小说");
        String token = signIn("reader");
        // The reader answers through the API, so go-answer on the detail page opens editing with
        // the existing text as myAnswer.
        assertTrue(ApiClient.getApi().postBookAnswer(questionId, CARD, token, null).isOk());
        NewBookHelpQuestionDetailActivity detail = start(NewBookHelpQuestionDetailActivity.class, intent(NewBookHelpQuestionDetailActivity.class, "questionId", questionId));
        waitFor(() -> detail.answers.size() == 1);
        detail.goAnswerContainer.performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(CARD, edit.getStringExtra("myAnswer"));
        AddAnswerActivity answer = start(AddAnswerActivity.class, edit);
        // The editor shows the old text followed by a line break, but the saved content has no
        // trailing break.
        assertEquals(CARD + "\n", answer.answerInput.getText().toString());
        answer.answerInput.getText().insert(0, "改一下：");
        action(answer);
        waitFor(answer::isFinishing);
        assertEquals("改一下：" + CARD, ApiClient.getApi().fetchAnswers(questionId, token, "newest", null, 10).getAnswers().get(0).getContent());
        // Editing replaces the answer, so the total answer count stays at 1.
        assertEquals(1, ApiClient.getApi().getFirstPageInfo().getInfo().getAnswerCount());

        // resort_more in the question header opens a dialog whose report entry reports the
        // question to the server.
        detail.questionHeaderView.findViewById(R.id.resort_more).performClick();
        android.app.Dialog share = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        share.findViewById(R.id.report_text).performClick();
        waitFor(() -> server.isReported(questionId));
    }

    @Test
    public void aRowOpensTheBestAnswerOrAsksToSignInBeforeAnswering() throws Exception {
        String answerId = answeredByOther(askedByOther("有什么好看的玄幻小说"));
        askedByOther("求一本都市小说");
        // No user is signed in for this test.
        NewBookHelpFirstPageActivity2 home = start(NewBookHelpFirstPageActivity2.class, null);
        ((android.widget.RadioButton) home.findViewById(R.id.rb_all)).setChecked(true);
        assertEquals(1, home.viewPager.getCurrentItem());
        NewBookHelpFragment2 all = (NewBookHelpFragment2) home.getSupportFragmentManager().findFragmentByTag(home.tabTitles[1]);
        waitFor(() -> all.questions.size() == 2);
        // Answering from row 0, the later question, opens the sign-in screen; the content of row
        // 1, the answered question, opens its answer by id.
        all.adapter.getView(0, null, all.listView).findViewById(R.id.answer_view).performClick();
        assertEquals(com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        all.adapter.getView(1, null, all.listView).findViewById(R.id.content).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(NewBookHelpAnswerDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(answerId, open.getStringExtra("answerId"));
    }

    @Test
    public void askingSuggestsSimilarQuestionsAndLeavingWithATitleAsksFirst() throws Exception {
        String questionId = askedByOther("有什么好看的玄幻小说");
        signIn("reader");
        AddQuestionActivity ask = start(AddQuestionActivity.class, null);
        ask.questionEdit.setText("玄幻小说推荐");
        // Typing a title asks for similar questions, and the one existing question is the single
        // suggestion.
        waitFor(() -> ask.promptAdapter.getCount() == 1);
        assertEquals("有什么好看的玄幻小说", ask.promptAdapter.suggestions.get(0));
        // Clicking the suggestion opens that question by its id.
        ask.promptAdapter.onItemClick(null, null, 0, 0);
        assertEquals(questionId, shadowOf(ask).getNextStartedActivity().getStringExtra("questionId"));

        // Back with a title typed asks first through an alert instead of closing; the positive
        // button then closes the screen.
        ask.onBackPressed();
        assertFalse(ask.isFinishing());
        android.app.AlertDialog leave = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        leave.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(ask::isFinishing);
    }

    @Test
    public void theAnswerPageOpensItsAuthorUpvotesAndShowsTheRepliedCommentAsHot() throws Exception {
        String answerId = answeredByOther(askedByOther("有什么好看的玄幻小说"));
        signIn("reader");
        Intent open = intent(NewBookHelpAnswerDetailActivity.class, "answerId", answerId);
        NewBookHelpAnswerDetailActivity answer = start(NewBookHelpAnswerDetailActivity.class, open);
        waitFor(() -> answer.answer != null);
        answer.avatar.performClick();
        Intent profile = shadowOf(answer).getNextStartedActivity();
        // The avatar opens the author's profile with the name passed as USER_NAME.
        assertEquals("helper", profile.getStringExtra("USER_NAME"));
        answer.praiseBox.performClick();
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ApiClient.getApi().getAnswerDetail(answerId, null).getAnswer().getUpvoteCount());

        ((TextView) answer.findViewById(R.id.comment_input)).setText("第一");
        answer.findViewById(R.id.comment_send).performClick();
        waitFor(() -> answer.comments.size() == 1);
        // Clicking the first comment row makes it the reply target, so the next comment replies to
        // floor 1.
        answer.listView.performItemClick(null, answer.listView.getHeaderViewsCount(), 0);
        ((TextView) answer.findViewById(R.id.comment_input)).setText("同意楼上");
        answer.findViewById(R.id.comment_send).performClick();
        waitFor(() -> answer.comments.size() == 2);
        // The reply sits at index 0, so the newest comment is listed first.
        assertEquals(1, answer.comments.get(0).getReplyTo().getFloor());

        // On a fresh load the comment that was replied to shows in the hot list, as its only
        // entry.
        NewBookHelpAnswerDetailActivity again = start(NewBookHelpAnswerDetailActivity.class, open);
        waitFor(() -> again.findViewById(R.id.hot_comment_label).getVisibility() == View.VISIBLE);
        assertEquals(1, ((android.view.ViewGroup) again.findViewById(R.id.hot_comment_list)).getChildCount());
    }

    @Test
    public void theSearchKeepsSixWordsInItsFileUntilCleared() throws Exception {
        signIn("reader");
        NewBookHelpSearchActivity search = start(NewBookHelpSearchActivity.class, null);
        for (int i = 1; i <= 7; i++) {
            search.searchInput.setText("词" + i);
            search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        // Seven searches keep six words with 词7 first, so the oldest, 词1, is dropped.
        assertEquals(6, search.historyWords.size());
        assertEquals("词7", search.historyWords.get(0));
        // A new instance reads the same words back from storage, and after clearing a third
        // instance starts with none.
        NewBookHelpSearchActivity reopened = start(NewBookHelpSearchActivity.class, null);
        assertEquals(search.historyWords, reopened.historyWords);
        reopened.findViewById(R.id.clear_history).performClick();
        assertTrue(start(NewBookHelpSearchActivity.class, null).historyWords.isEmpty());
    }

    @Test
    public void theHomePagesItsTabsAndReloadsThemAfterAnAnswer() throws Exception {
        String first = askedByOther("求一本玄幻小说0");
        for (int i = 1; i < 11; i++) {
            askedByOther("求一本玄幻小说" + i);
        }
        signIn("reader");
        NewBookHelpFirstPageActivity2 home = start(NewBookHelpFirstPageActivity2.class, null);
        // The tab at index 2 first loads ten of the eleven unanswered questions.
        NewBookHelpFragment2 wait = (NewBookHelpFragment2) home.getSupportFragmentManager().findFragmentByTag(home.tabTitles[2]);
        waitFor(() -> wait.questions.size() == 10);
        StickHeaderScrollListener bottom = new StickHeaderScrollListener(wait);
        // A scroll that reaches the end, 2 + 9 = 11 of 11, followed by idle state 0, loads the
        // next page, whose one row is the oldest question.
        bottom.onScroll(2, 9, 11);
        bottom.onScrollStateChanged(0);
        waitFor(() -> wait.questions.size() == 11);
        assertEquals(first, wait.questions.get(10).getId());

        answeredByOther(first);
        // Posting PostAnswerEvent reloads the tab from its first page; the answered question no
        // longer counts, so ten rows remain while the header still counts 11 questions.
        com.sollalix.zhuishushenqi.event.BusProvider.getInstance().post(new com.sollalix.zhuishushenqi.event.PostAnswerEvent());
        waitFor(() -> wait.questions.size() == 10);
        assertEquals("11提问", home.questionCount.getText().toString());
    }

    @Test
    public void theQuestionTagsAreBoundInTheHeaderEvenWhenItIsOffTheList() throws Exception {
        String questionId = askedByOther("有什么好看的玄幻小说");
        answeredByOther(questionId);
        NewBookHelpQuestionDetailActivity detail = start(NewBookHelpQuestionDetailActivity.class, intent(NewBookHelpQuestionDetailActivity.class, "questionId", questionId));
        waitFor(() -> detail.answers.size() == 1);
        android.view.ViewGroup tags = (android.view.ViewGroup) detail.questionHeaderView.findViewById(R.id.tags_layout);
        // The tags are cleared and the header removed from the list before the reload, so the tag
        // coming back shows that binding does not need the header to be attached.
        tags.removeAllViews();
        detail.answerListView.getRefreshableView().removeHeaderView(detail.questionHeaderView);
        detail.loadQuestion();
        waitFor(() -> tags.getChildCount() == 1);
        assertEquals("玄幻", ((TextView) tags.getChildAt(0)).getText().toString());
    }
}
