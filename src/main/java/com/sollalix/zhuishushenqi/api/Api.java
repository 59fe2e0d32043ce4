package com.sollalix.zhuishushenqi.api;

import com.sollalix.zhuishushenqi.model.BindPromoterResult;
import com.sollalix.zhuishushenqi.model.ConfigInfo;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.model.HongBaoResult;
import com.sollalix.zhuishushenqi.model.IntentAddressResponse;
import com.sollalix.zhuishushenqi.model.IntroGameResult;
import com.sollalix.zhuishushenqi.model.InviteIDBean;
import com.sollalix.zhuishushenqi.model.ShortCommentLike;
import com.sollalix.zhuishushenqi.model.WXPayOrder;
import com.sollalix.zhuishushenqi.model.XunFeiAuthResult;
import com.sollalix.zhuishushenqi.model.YyfPayOrder;

import java.io.IOException;

/**
 * The server's endpoints, one method each, as the app calls them. ApiClient sends a call as
 * POST {base}/{method name} with the arguments as a JSON array and reads the JSON answer.
 */
public interface Api {

    ConfigInfo getConfigInfo() throws IOException;

    IntentAddressResponse getIntentAddress() throws IOException;

    IntroGameResult getIntroGames() throws IOException;

    InviteIDBean getInviteId(String userAgent, String token) throws IOException;

    HongBaoResult getHongBao(String token, String inviteId, String springboardQuery) throws IOException;

    BindPromoterResult bindPromoter(String inviteId, String token) throws IOException;

    void uploadAppEvent(String eventJson) throws IOException;

    XunFeiAuthResult getXunFeiAuth(String payId, String deviceInfoJson, String token) throws IOException;

    DeleteResult deleteXunFeiSpeaker(String payId, String token) throws IOException;

    WXPayOrder createChargeWxPayOrder(String token, String planId) throws IOException;

    WXPayOrder createMonthWxPayOrder(String token, String userId, String planId) throws IOException;

    WXPayOrder createSignWxPayOrder(String day, String activityId, String token) throws IOException;

    WXPayOrder createXunFeiWxPayOrder(String token, String packId, String price, String resId) throws IOException;

    YyfPayOrder createYyfPayOrder(String token, float amount) throws IOException;

    void submitBookRequest(String bookId, String content) throws IOException;

    void submitFeedback(String id, String title, String content) throws IOException;

    void submitPost(String token, String id, String title, String content) throws IOException;

    void submitTokenRequest(String token, String id, String value) throws IOException;

    ShortCommentLike likeShortComment(String commentId, String token) throws IOException;

    /** Reports a post, answer or comment by id; refused (non-200) when it is not taken. */
    void reportComment(String token, String id) throws IOException;

    /** Sends a sign-in code to the phone by SMS. */
    com.sollalix.zhuishushenqi.model.SmsCodeResult sendSmsCode(String phone) throws IOException;

    /** Signs in with a phone and the SMS code sent to it; the first sign-in creates the account. */
    com.sollalix.zhuishushenqi.model.Account loginByPhone(String phone, String code) throws IOException;

    /** Signs in with a third-party platform's user id and access token; the first creates the account. */
    com.sollalix.zhuishushenqi.model.Account loginByPlatform(String platform, String platformUserId, String platformToken) throws IOException;

    com.sollalix.zhuishushenqi.model.UserInfo getUserInfo(String token) throws IOException;

    /** Stores this device's data of a kind ("1" = bookshelf book ids, JSON) with the account; refused (non-200) for a bad token. */
    void syncUserData(String token, String type, String dataJson) throws IOException;

    /** Keeps the nickname, gender ("male" / "female") and birthday (ms, 0 = none); answers the profile. */
    com.sollalix.zhuishushenqi.model.UserInfo updateUserInfo(String token, String nickname, String gender, long birthday) throws IOException;

    /** Uploads the picture as the user's avatar; answers its URL. */
    com.sollalix.zhuishushenqi.model.UpLoadPicture uploadAvatar(String token, java.io.File file) throws IOException;

    /** Binds the phone to the account with the SMS code sent to it (sendSmsCode). */
    com.sollalix.zhuishushenqi.model.SmsCodeResult bindPhone(String token, String phone, String code) throws IOException;

    // book detail
    com.sollalix.zhuishushenqi.model.BookInfo getBookInfo(String bookId) throws IOException;

    com.sollalix.zhuishushenqi.model.BookReviewRoot getBestReviews(String bookId) throws IOException;

    com.sollalix.zhuishushenqi.model.ShortComment getShortComments(String bookId, int start, int limit) throws IOException;

    /** The user's own short comment on the book, for editing. */
    com.sollalix.zhuishushenqi.model.ReEditShortComment getShortCommentEdit(String token, String bookId) throws IOException;

    /** Posts the user's short comment on the book, replacing an earlier one; rating "1"-"5". */
    com.sollalix.zhuishushenqi.model.PostShort postShortComment(String token, String bookId, String rating, String content) throws IOException;

    // book search
    com.sollalix.zhuishushenqi.model.HotKeywordResult getHotKeywords() throws IOException;

    com.sollalix.zhuishushenqi.model.SearchHotWords getSearchHotWords() throws IOException;

    /** Completions of a typed keyword: categories, tags, authors and book titles that hold it. */
    com.sollalix.zhuishushenqi.model.SuggestCompleteRoot getSuggestComplete(String keyword) throws IOException;

    /** Books whose title, author or a tag holds the keyword. */
    java.util.List<com.sollalix.zhuishushenqi.model.BookSummary> searchBooksByKeyword(String keyword) throws IOException;

    com.sollalix.zhuishushenqi.model.SearchPromRoot getSearchProm(String keyword) throws IOException;

    /** As searchBooksByKeyword, within the monthly (VIP) books only. */
    com.sollalix.zhuishushenqi.model.SearchResultRoot getSearchResult(String keyword) throws IOException;

    // the book lists that hold a book, a category's books
    com.sollalix.zhuishushenqi.model.RecommendUgcRoot getRecommendBookLists(String bookId, int start, int limit) throws IOException;

    com.sollalix.zhuishushenqi.model.BookListRoot getBookList(String gender, String type, String major, String minor, int start, int limit) throws IOException;

    /** The books of a book list, in the list's order. */
    com.sollalix.zhuishushenqi.model.BookSummary[] getBookListBooks(String listId) throws IOException;

    /** The book lists the user wrote. */
    com.sollalix.zhuishushenqi.model.RecommendUgcRoot getUserBookLists(String token) throws IOException;

    // posts
    /** Posts on a game's board; refused with a code (TOKEN_INVALID, INVALID_PARAM) as a short comment is. */
    com.sollalix.zhuishushenqi.model.PostShort postGamePost(String token, String gameId, String content) throws IOException;

    /** Uploads a picture for a post on the board content; answers its URL, or LV_NOT_ENOUGH below the posting level. */
    com.sollalix.zhuishushenqi.model.UpLoadPicture uploadPicture(String token, java.io.File file, String content, String description) throws IOException;

    /** A page of 10 of the user's posts from offset, newest first. */
    com.sollalix.zhuishushenqi.model.Topic getTopic(String userId, int offset) throws IOException;

    com.sollalix.zhuishushenqi.model.ReviewRoot getReview(String reviewId) throws IOException;

    /** A page of the book's reviews (every book's for a null book), newest first. */
    com.sollalix.zhuishushenqi.model.BookReviewRoot getReviews(String bookId, int start, int limit) throws IOException;

    /** A page of the posts on a board (a block or a book; any community block for null), newest first. */
    com.sollalix.zhuishushenqi.model.Topic getBlockPosts(String board, int start, int limit) throws IOException;
    // account and money
    com.sollalix.zhuishushenqi.model.PayBalance getPayBalance(String token, boolean withMonthly) throws IOException;

    /** The remove-ad (VIP) time left; getUserVipInfo is the same call. */
    com.sollalix.zhuishushenqi.model.UserVipInfo getVipInfo(String token) throws IOException;

    /** The VIP level, its chapter discount and the upgrade progress. */
    com.sollalix.zhuishushenqi.model.UserVipBean getVipLevel(String token) throws IOException;

    com.sollalix.zhuishushenqi.model.VipPlan getVipPlans() throws IOException;

    /** Buys a remove-ad plan with coins; answers the new VIP time, or a code (BALANCE_NOT_ENOUGH). */
    com.sollalix.zhuishushenqi.model.UserVipInfo purchaseVipPlan(String token, String planId) throws IOException;

    /** Redeems a code once; null when the server cannot be reached. */
    com.sollalix.zhuishushenqi.model.ConvertTicketDate convertTicket(String token, String userId, String code, String platform);

    com.sollalix.zhuishushenqi.model.PayResult getPayResult(String payId, String token) throws IOException;

    /** The pay ways of a top-up, each with its charge plans. */
    com.sollalix.zhuishushenqi.model.ChargeType[] getChargeTypes() throws IOException;

    com.sollalix.zhuishushenqi.model.MonthChargePlan[] getMonthlyPlans() throws IOException;

    /** Vouchers (bean = false) or bean vouchers of a kind: 0 usable, 1 used, 2 expired; 20 from start. */
    com.sollalix.zhuishushenqi.model.PayVoucherRecord getVoucherRecords(String token, int kind, boolean bean, int start) throws IOException;

    com.sollalix.zhuishushenqi.model.PayChargeRecord getChargeRecords(String token) throws IOException;

    com.sollalix.zhuishushenqi.model.GameRoot getGames() throws IOException;

    /** An intro game's page: name, intro, icon and package address; fails for an unknown game. */
    com.sollalix.zhuishushenqi.model.Game getGameDetail(String gameId) throws IOException;

    /** Deletes a charge record of the token's user. */
    DeleteResult deleteRecord(String recordId, String token) throws IOException;

    // home screen
    /** The device data of a kind ("1" = bookshelf book ids) the account keeps; refused for a bad token. */
    java.util.List<String> getUserData(String token, String type) throws IOException;

    com.sollalix.zhuishushenqi.model.UserAdminRoot getUserAdmin(String token) throws IOException;

    com.sollalix.zhuishushenqi.model.SollalixOnlineConfig getOnlineConfig() throws IOException;

    /** ok when a build newer than the given version code exists, else a message. */
    com.sollalix.zhuishushenqi.model.UpDateApkBean checkApkUpdate(String versionCode) throws IOException;

    /** Reports who recommended this install, and how. */
    com.sollalix.zhuishushenqi.model.ResultServer getRecommend(String userId, String recommended, String op);

    /** Logs the token out. */
    void submit(String token) throws IOException;

    /** The community tab's topic blocks, each with its post count. */
    com.sollalix.zhuishushenqi.model.TopicEntrty getTopicEntry() throws IOException;
    // audiobooks. The audio content that the Ximalaya stand-in (CommonRequest) fetches.
    com.ximalaya.ting.android.opensdk.model.tag.TagList getTags(java.util.Map<String, String> params) throws IOException;

    com.ximalaya.ting.android.opensdk.model.album.AlbumList getAlbumList(java.util.Map<String, String> params) throws IOException;

    com.ximalaya.ting.android.opensdk.model.album.AlbumList getBatch(java.util.Map<String, String> params) throws IOException;

    com.ximalaya.ting.android.opensdk.model.track.TrackList getTracks(java.util.Map<String, String> params) throws IOException;
    // text reader and batch chapter purchase
    /** A text book's table of contents. */
    com.sollalix.zhuishushenqi.model.ReaderToc getReaderToc(String bookId) throws IOException;

    /** A chapter (index from 0), its text encrypted; the key comes with it when it is free or the token's user bought it. */
    com.sollalix.zhuishushenqi.reader.ReaderChapter getChapterText(String token, String tocId, int index) throws IOException;

    /** The books recommended at the end of a book. */
    com.sollalix.zhuishushenqi.model.BookSummary[] getTailRecommendBooks(String bookId) throws IOException;

    /** The batch-purchase levels. */
    com.sollalix.zhuishushenqi.model.BatchResponse getBatchInfo() throws IOException;

    com.sollalix.zhuishushenqi.model.BookPriceInfo getBookPriceInfo(String bookId) throws IOException;

    /** The price of count chapters from chapter start (1 is the first), those not bought yet. */
    com.sollalix.zhuishushenqi.model.BatchPayPriceResponse getBatchPayPrice(String token, String bookId, String tocId, String start, String count) throws IOException;

    /** Buys them from coins and vouchers; answers the keys, or the code BALANCE_NOT_ENOUGH. */
    com.sollalix.zhuishushenqi.model.BatchPayResponse batchPay(String token, String bookId, String tocId, String start, String count) throws IOException;

    // comics
    /** A comic's table of contents. */
    com.sollalix.zhuishushenqi.model.cartoon.CartoonToc getCartoonToc(String bookId) throws IOException;

    /** The keys of the VIP chapters the token's user may read, by order (1 is the first). */
    com.sollalix.zhuishushenqi.model.cartoon.ChapterKeys getCartoonChapterKeys(String token, String bookId) throws IOException;

    /** A chapter's page images, by the chapter's link. */
    com.sollalix.zhuishushenqi.model.cartoon.CartoonImages getCartoonChapter(String link) throws IOException;

    /** Buys the VIP chapter of the given order from coins; answers the keys, or the code BALANCE_NOT_ENOUGH. */
    com.sollalix.zhuishushenqi.model.cartoon.ChapterKeys payCartoonChapter(String token, String bookId, String order, String autoBuy) throws IOException;

    /** A monthly subscriber's keys. */
    com.sollalix.zhuishushenqi.model.cartoon.ChapterKeys getCartoonVipKey(String token, String bookId, String order) throws IOException;

    /** Uploads reading positions, a JSON array of RemoteBookShelf.ReadRecord. */
    com.sollalix.zhuishushenqi.model.UpReadRecord updateReadRecord(String token, String recordsJson) throws IOException;

    /** The user's reading position of a book as last uploaded (the cloud record). */
    com.sollalix.zhuishushenqi.model.ReadRecordResult getReadRecord(String token, String bookId) throws IOException;

    /** Claims the reading-time red packet. */
    com.sollalix.zhuishushenqi.model.ReadingPacketBean getReadPacket(String token, String userId, String now, String start, String duration) throws IOException;

    /** The price of count comic chapters from chapter start (1 is the first), those not bought yet. */
    com.sollalix.zhuishushenqi.model.BatchPayPriceResponse getCartoonBatchPrice(String token, String bookId, String start, String count) throws IOException;

    /** Buys them from coins; answers the keys, or the code BALANCE_NOT_ENOUGH. */
    com.sollalix.zhuishushenqi.model.BatchPayResponse cartoonBatchPay(String token, String bookId, String start, String count) throws IOException;

    /** The price of the comic chapters of the given orders ("3,5"). */
    com.sollalix.zhuishushenqi.model.BatchPayPriceResponse getCartoonOrdersPrice(String token, String bookId, String orders) throws IOException;

    /** Buys the comic chapters of the given orders. */
    com.sollalix.zhuishushenqi.model.BatchPayResponse cartoonPayOrders(String token, String bookId, String orders) throws IOException;
    // shared screens
    /** A page of the user's notifications of a type ("important" or "unimportant"); the first page marks them seen. */
    com.sollalix.zhuishushenqi.model.NotificationRoot getNotifications(String token, String type, int start, int limit) throws IOException;

    /** How many notifications of each type the user has not seen. */
    com.sollalix.zhuishushenqi.model.NotificationCount getNotificationCount(String token) throws IOException;

    /** A page (from 1) of the live-stream rooms. */
    com.sollalix.zhuishushenqi.model.MemeDataRoot getMemeRooms(int page, int pageSize) throws IOException;

    // welfare centre
    /** The daily sign-in: activity id, days signed, today's state and the last 7 days' log. */
    com.sollalix.zhuishushenqi.model.SignEntrty getSignInfo(String token) throws IOException;

    /** Signs today once; a code (ACTIVITY_DOES_NOT_EXIST, ALREADY_SIGNED, TOKEN_INVALID) otherwise. */
    com.sollalix.zhuishushenqi.model.UserSignResult sign(String token, String activityId) throws IOException;

    /** Whether the missed day (yyyy-MM-dd) may be made up; it is then paid for (createSignWxPayOrder). */
    com.sollalix.zhuishushenqi.model.ResetSignInfo resetSign(String activityId, String date, String token) throws IOException;

    com.sollalix.zhuishushenqi.model.UserWelfare getUserWelfare(String token) throws IOException;

    /** Marks the task of this key (fl-support, fl-dayShare, ...) as done. */
    void reportTask(String token, String key) throws IOException;

    /** Claims a done task's vouchers, once. */
    void claimTask(String token, String key) throws IOException;
    // book help. A list is paged by a cursor: next of one page asks for the page after it.
    /** The book-help home's intro and counts. */
    com.sollalix.zhuishushenqi.model.NewBookHelpFirstBean getFirstPageInfo() throws IOException;

    /** 10-a-page questions of a tab: "hot", "all", "wait" (no answer yet), "mine" or "follow" (the token's user). */
    com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean getQuestions(String token, String tab, String next, int limit) throws IOException;

    /** Questions whose title or tags hold the keyword ("search") or that carry the tag ("tag"). */
    com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean searchQuestions(String type, String keyword, String token, String next, int limit) throws IOException;

    /** Up to 10 questions whose title shares words with a typed title. */
    com.sollalix.zhuishushenqi.model.SuggestAddQuestion getSuggestQuestions(String title) throws IOException;

    com.sollalix.zhuishushenqi.model.QuestionTag getQuestionTags() throws IOException;

    /** Asks a question with 1-3 tag ids, comma-separated; the asker follows it. */
    com.sollalix.zhuishushenqi.model.PostQuestionResult postQuestion(String title, String desc, String tagIds, String token) throws IOException;

    /** A question; its bestAnswer is the token's user's own answer. */
    com.sollalix.zhuishushenqi.model.QuestionDetailBean getQuestionDetail(String questionId, String token) throws IOException;

    com.sollalix.zhuishushenqi.model.AttentionResult followQuestion(String questionId, String token) throws IOException;

    com.sollalix.zhuishushenqi.model.AttentionResult unfollowQuestion(String questionId, String token) throws IOException;

    /** Answers sorted "trend" (most upvoted) or "newest". */
    com.sollalix.zhuishushenqi.model.NewBookHelpAnswers fetchAnswers(String questionId, String token, String sort, String next, int limit) throws IOException;

    /** Posts an answer, or edits the user's answer answerId; it must hold a book card. */
    com.sollalix.zhuishushenqi.model.PostQuestionResult postBookAnswer(String questionId, String content, String token, String answerId) throws IOException;

    /** Upvotes an answer once per user. */
    com.sollalix.zhuishushenqi.model.PriseAnswerResult praiseAnswer(String answerId, String token) throws IOException;

    com.sollalix.zhuishushenqi.model.NewbookHelpAnswerDetail getAnswerDetail(String answerId, String token) throws IOException;

    /** 20-a-page comments of an answer, newest first. */
    com.sollalix.zhuishushenqi.model.AnswerCommentList getAnswerComments(String answerId, String token, String next) throws IOException;

    /** The answer's comments with the most replies, up to 3. */
    com.sollalix.zhuishushenqi.model.AnswerCommentList getAnswerHotComments(String answerId, String token) throws IOException;

    /** A comment on an answer; replyFloor is the floor of the comment it answers, 0 for none. */
    com.sollalix.zhuishushenqi.model.PostQuestionResult replyAnswer(String token, String answerId, String content, int replyFloor) throws IOException;

    /** Books that carry the tag. */
    java.util.List<com.sollalix.zhuishushenqi.model.BookSummary> searchBooksByTag(String tag) throws IOException;

    /** The books of exactly this author. */
    java.util.List<com.sollalix.zhuishushenqi.model.BookSummary> searchBooksByAuthor(String author) throws IOException;
    // EPUB reader
    /** An EPUB book's table of contents (host and chapters). */
    com.sollalix.zhuishushenqi.model.Toc getEpubToc(String tocId) throws IOException;

    /** The keys of the chapters the token's user (or anyone, without a token) may open. */
    com.sollalix.zhuishushenqi.model.EpubChapterKey getEpubChapterKeys(String token, String bookId) throws IOException;

    /** The same after signing in, in both the "keys" and the new user's "chapters" form. */
    com.sollalix.zhuishushenqi.model.EpubChapterKey syncEpubChapterKeys(String token, String bookId, boolean monthly) throws IOException;

    com.sollalix.zhuishushenqi.model.NewUserEpubChapterKey syncNewUserEpubChapterKeys(String token, String bookId, boolean monthly) throws IOException;

    /** A chapter as an EPUB file encrypted with its key, in Base64. */
    String getEpubChapter(String bookId, String tocId, String link) throws IOException;

    void reportReadError(String bookId, String source, String chapter, String text, String sourceTag) throws IOException;

    /** Claims the reading-time red packet for reading from start to end (seconds) on a book. */
    com.sollalix.zhuishushenqi.model.ReadingPacketBean getReadingPacket(String token, String bookId, String end, String start, String duration) throws IOException;

    /** Keeps the user's reading positions (a JSON array of read records) in the cloud. */
    void uploadReadRecords(String token, String records) throws IOException;

    void reportBookOpen(String bookId) throws IOException;
}
