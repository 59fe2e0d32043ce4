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

    // issue 6: book detail
    com.sollalix.zhuishushenqi.model.BookInfo getBookInfo(String bookId) throws IOException;

    com.sollalix.zhuishushenqi.model.BookReviewRoot getBestReviews(String bookId) throws IOException;

    com.sollalix.zhuishushenqi.model.ShortComment getShortComments(String bookId, int start, int limit) throws IOException;

    /** The user's own short comment on the book, for editing. */
    com.sollalix.zhuishushenqi.model.ReEditShortComment getShortCommentEdit(String token, String bookId) throws IOException;

    /** Posts the user's short comment on the book, replacing an earlier one; rating "1"-"5". */
    com.sollalix.zhuishushenqi.model.PostShort postShortComment(String token, String bookId, String rating, String content) throws IOException;
    // issue 6b: the book lists that hold a book, a category's books
    com.sollalix.zhuishushenqi.model.RecommendUgcRoot getRecommendBookLists(String bookId, int start, int limit) throws IOException;

    com.sollalix.zhuishushenqi.model.BookListRoot getBookList(String gender, String type, String major, String minor, int start, int limit) throws IOException;

    // issue 16: posts
    /** Posts on a game's board; refused with a code (TOKEN_INVALID, INVALID_PARAM) as a short comment is. */
    com.sollalix.zhuishushenqi.model.PostShort postGamePost(String token, String gameId, String content) throws IOException;

    /** Uploads a picture for a post on the board content; answers its URL, or LV_NOT_ENOUGH below the posting level. */
    com.sollalix.zhuishushenqi.model.UpLoadPicture uploadPicture(String token, java.io.File file, String content, String description) throws IOException;

    /** A page of 10 of the user's posts from offset, newest first. */
    com.sollalix.zhuishushenqi.model.Topic getTopic(String userId, int offset) throws IOException;
    // issue 9: account and money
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

    /** Deletes a charge record of the token's user. */
    DeleteResult deleteRecord(String recordId, String token) throws IOException;
    // issue 15: audiobooks. The audio content that the Ximalaya stand-in (CommonRequest) fetches.
    com.ximalaya.ting.android.opensdk.model.tag.TagList getTags(java.util.Map<String, String> params) throws IOException;

    com.ximalaya.ting.android.opensdk.model.album.AlbumList getAlbumList(java.util.Map<String, String> params) throws IOException;

    com.ximalaya.ting.android.opensdk.model.album.AlbumList getBatch(java.util.Map<String, String> params) throws IOException;

    com.ximalaya.ting.android.opensdk.model.track.TrackList getTracks(java.util.Map<String, String> params) throws IOException;
    // issue 10: text reader and batch chapter purchase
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

    // issue 7: shared screens
    /** A page of the user's notifications of a type ("important" or "unimportant"); the first page marks them seen. */
    com.sollalix.zhuishushenqi.model.NotificationRoot getNotifications(String token, String type, int start, int limit) throws IOException;

    /** How many notifications of each type the user has not seen. */
    com.sollalix.zhuishushenqi.model.NotificationCount getNotificationCount(String token) throws IOException;

    /** A page (from 1) of the live-stream rooms. */
    com.sollalix.zhuishushenqi.model.MemeDataRoot getMemeRooms(int page, int pageSize) throws IOException;

    // issue 11: EPUB reader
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
