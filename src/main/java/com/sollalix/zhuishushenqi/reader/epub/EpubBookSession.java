/*
 * Holds the state of one EPUB reading session as a shared singleton and drives chapter loading.
 * initSession stores the book and source and fetches the cover if it is not cached. loadToc then
 * uses the cached table of contents or requests it, prepareChapters finds the chapter title map,
 * and initChapters builds the chapter lookup and either opens the start chapter or tells
 * cartoonPageListener it is ready. Network results come back through callback objects built with
 * this session, and the package-private members let those classes read state and continue the
 * chain.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.bm;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.sollalix.zhuishushenqi.AppConfig;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.callback.ImageLoadCallback;
import com.sollalix.zhuishushenqi.data.remote.BookRequestManager;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonChapterListener;
import com.sollalix.zhuishushenqi.reader.cartoon.ReaderActionListener;
import com.sollalix.zhuishushenqi.ui.post.BookPostTabActivity;
import com.sollalix.zhuishushenqi.util.ShareUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.peltario.sdk.EpubReaderManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class EpubBookSession
{

	/**
	 * Created lazily by getInstance; clearInstance drops it, so the next call starts with every
	 * field reset.
	 */
	private static EpubBookSession instance;
	Context context;

	ReaderActionListener cartoonPageListener;
	String bookId;
	String sourceId;
	private String coverKey;
	private int sourceType;
	private ChapterLink[] chapters;
	private Map<String, ChapterLink> chapterMap;
	Map<Integer, String> chapterTitles;
	private String host;
	boolean offline;
	private int currentIndex;
	private int startIndex;
	private String bookTitle;
	private ArrayList<String> downloadedFiles;
	Toc toc;
	CartoonChapterListener cartoonChapterListener;
	private boolean monthlyVip = false;

	/**
	 * Stays null until setCategoryFile runs, and getCurrentIndex and openChapterComments both read
	 * its index.
	 */
	private EpubReaderManager.CategoryFile categoryFile = null;

	private EpubBookSession()
	{
	}

	public static EpubBookSession getInstance()
	{
		if (instance == null)
			instance = new EpubBookSession();
		return instance;
	}

	public static void clearInstance()
	{
		if (instance != null) {
			instance = null;
		}
	}

	public final void initSession(String bookId, String bookTitle, String sourceId,
			boolean offline, String coverKey, int sourceType, int startIndex, int currentIndex)
	{
		this.bookTitle = bookTitle;
		this.bookId = bookId;
		this.sourceId = sourceId;
		this.offline = offline;
		this.coverKey = coverKey;
		this.sourceType = sourceType;
		this.currentIndex = currentIndex;
		this.startIndex = startIndex;
		
		PreferenceUtil.createDirs(AppConfig.imageCacheDir);
		PreferenceUtil.createDirs("/ZhuiShuShenQi/Chapter/Epub");
		// The cover is saved as imageCacheDir + bookId + ".jpg". If that file already exists no
		// download starts; otherwise BitmapSaveCallback is given this path for the loaded image.
		String str = AppConfig.imageCacheDir + bookId + ".jpg";
		if ((PreferenceUtil.fileExists(str)) || (bm.g(coverKey)))
		{
			return;
		}
		ToastUtil.loadImage(ApiClient.IMG_BASE_URL + coverKey + "-coverl", new BitmapSaveCallback(
				this, str));
	}

	public final void setContext(Context context)
	{
		this.context = context;
	}

	public final void loadToc()
	{
		// Reads the cached table of contents for this book and source. A missing cache, or a
		// currentIndex beyond its chapter count (for example index 120 with 100 cached chapters),
		// triggers a network fetch instead.
		toc = ((Toc) PreferenceUtil.readCache(bookId, sourceId, "toc"));
		
		if (this.toc == null)
			fetchTocFromNet();
		else if (this.currentIndex > this.toc.getChapters().length)
		{
			fetchTocFromNet();
		}else {
			prepareChapters();
		}
	}

	final void prepareChapters()
	{
		chapterTitles = loadChapterTitlesFromCache();
		// An empty title map is treated like a missing one, and the request then depends on
		// whether an account with a token is present.
		if( chapterTitles==null || (chapterTitles != null && chapterTitles.size() == 0))
		{
			if (UserSession.getAccount() == null || UserSession.getAccount().getToken() == null)
			{
				fetchToc(false);
			} else
			{
				fetchToc(true);
			}
		}else  {
			initChapters();
		}

	}

	private void fetchToc(boolean login)
	{
		BookRequestManager.getInstance().requestChapterKeys(bookId, new ChapterKeyCallback(this, login));
	}

	private boolean isChapterDownloaded(int index)
	{
		boolean bool = false;
		try
		{
			// The match is by file name, encodeName(link) + ".epub". Any exception, including an
			// index out of range, counts as not downloaded.
			String chapterId = UserSession.encodeName(chapters[index]
					.getLink()) + ".epub";
			// getDownloadedFiles re-lists the directory, so each check reads the file system.
			ArrayList<String> localChapterList = getDownloadedFiles();
			for (int i = 0; i < localChapterList.size(); i++) {
				if (chapterId.equals(localChapterList.get(i))) {
					bool = true;
					break;
				}
			}
		} catch (Exception e) {
		}
		return bool;
	}

	public final ArrayList<String> getDownloadedFiles()
	{
		// Lists the files under storageRoot/ZhuiShuShenQi/Chapter/Epub/bookId/sourceId and
		// replaces the stored list on every call.
		downloadedFiles = PreferenceUtil
				.listFileNames(new File(AppConfig.storageRoot, "/ZhuiShuShenQi/Chapter/Epub" + File.separator + bookId + File.separator + sourceId));
		return this.downloadedFiles;
	}

	public final void recordReadProgress(int chapterOrder, int pageOrder, int chapterOffset, int numPages)
	{
		BookInfo curBook = MyApplication.getInstance().getCurrentBookInfo();
		// Progress is stored only when the app's current book is this book. host is set by
		// initChapters, so it is still null before the table of contents is applied.
		if ((curBook == null) || (curBook.getId() == null) || (!curBook.getId().equals(bookId)))
		{
			return;
		}
		BookReadRecord.create(curBook, sourceId, host, bookTitle, chapterOrder, pageOrder, chapterOffset, numPages
				,  sourceType);
	}

	public final boolean isOnShelf()
	{
		BookReadRecord record = BookReadRecord.getOnShelf(bookId);
		return record != null;
	}
	/**
	 * 验证包月会员是否过期
	 */
	public final boolean checkMonthlyVip(boolean vip){
		// mm stays true only while the saved time is later than now in seconds: a saved 1000 with
		// a clock of 900 gives 900 - 1000 < 0. The result also needs the vip argument and is kept
		// in monthlyVip.
		boolean mm = PreferenceUtil.getBoolean(MyApplication.getInstance(), "user_account_monthly", false);
		long mmTime =  PreferenceUtil.getLong(MyApplication.getInstance(), "user_account_monthly_time", 0L);
		mm = mm && (System.currentTimeMillis()/1000-mmTime)<0;
		monthlyVip = mm && vip;
		return monthlyVip;
	}
	public final String getBookId()
	{
		return bookId;
	}

	public final Map<Integer, String> getChapterTitles()
	{
		// Loads lazily from the cache. The cache may return null, and then the next call tries
		// again.
		if (chapterTitles==null) {
			chapterTitles = loadChapterTitlesFromCache();
		}
		return chapterTitles;
	}

	public final void setCategoryFile(EpubReaderManager.CategoryFile categoryFile) {
		this.categoryFile = categoryFile;
	}

	public final int getCurrentIndex() {
		// Throws if setCategoryFile has not been called, since categoryFile starts null.
		return categoryFile.index;
	}

	public final int getChapterCount() {
		return chapters != null ? chapters.length : 0;
	}

	public final ChapterLink[] getChapterLinks()
	{
		// Returns a copy of the array, so callers such as the table-of-contents dialog can reverse
		// it without changing the session's chapter order. The ChapterLink objects themselves are
		// shared.
		return chapters != null ? (ChapterLink[]) chapters.clone() : null;
	}

	public final Map<Integer, String> getOrCreateChapterTitles() {
		if (chapterTitles == null) {
			// Unlike getChapterTitles this never returns null, so callers can query it before
			// titles are loaded.
			chapterTitles = new HashMap<>();
		}
		return chapterTitles;
	}

	public final void reloadChapterTitles() {
		chapterTitles = loadChapterTitlesFromCache();
	}

	public final void loadChapterContent(int index, ImageLoadCallback callback)
	{
		// index must fall within the chapter array built by initChapters.
		BookRequestManager.getInstance().downloadChapter(bookId, sourceId, chapters[index].getLink(), new DelegatingCallback(this, callback));
	}

	private void fetchTocFromNet()
	{
		BookRequestManager.getInstance().requestToc(this.sourceId, new TocCallback(this));
	}

	public final ChapterLink[] getChapterArray()
	{
		// Returns the live array, not a copy, so changes made through it affect the session.
		return chapters;
	}

	final void initChapters()
	{
		host = toc.getHost();
		ChapterLink[] chapters_ = toc.getChapters();
		chapters = chapters_;
		// Sizing by length / 0.7 avoids a resize under the default 0.75 load factor. For 70
		// chapters the capacity of 100 rounds up to 128 buckets, whose threshold of 96 stays above
		// 70.
		chapterMap = new HashMap<String, ChapterLink>((int) (chapters_.length / 0.7D));
		
		for (ChapterLink link : chapters_)
		{
			String chapterKey = null;
			try
			{
				chapterKey = link.getId();
			} catch (Exception e)
			{
				// A null link fails here, so its key stays null and the map stores a null entry
				// under the null key, which HashMap permits.
				e.printStackTrace();
			}
			// Without an id, the last path segment of the link is used as the key
			if ((bm.g(chapterKey)) && (link != null) && (link.getLink() != null))
			{
				String[] parts = link.getLink().split("/");
				chapterKey = parts[(parts.length - 1)];
			}
			this.chapterMap.put(chapterKey, link);
		}
		// Title keys are looked up as index + 1. If key startIndex + 1 exists the start chapter is
		// used; otherwise reading restarts from chapter 0. Either chapter is downloaded first if
		// its .epub file is not on disk; otherwise cartoonPageListener, which must already be set,
		// is told at once.
		if (getChapterTitles().containsKey(this.startIndex+1))
		{
			if (!isChapterDownloaded(this.startIndex))
				BookRequestManager.getInstance().downloadChapter(this.bookId, this.sourceId, this.chapters[this.startIndex].getLink(), new ChapterLoadCallback(this));
			else
			{
				cartoonPageListener.onLoadSuccess();
			}
		}else if (!isChapterDownloaded(0))
			BookRequestManager.getInstance().downloadChapter(this.bookId, this.sourceId, this.chapters[0].getLink(), new ChapterLoadRetryCallback(this));
		else
		{
			cartoonPageListener.onLoadSuccessFromStart();
		}
	}

	public final void syncReadingData()
	{
		BookRequestManager manager = BookRequestManager.getInstance();
		// Assumes a logged-in account, since the result of getAccount() is dereferenced without a
		// check.
		String token = UserSession.getAccount().getToken();
		String bookId_ = bookId;
		boolean isOffline = offline;
		manager.syncChapterKeys(token, bookId_, isOffline, new ChapterKeyCallback2(this));
	}

	public final boolean isOffline()
	{
		return offline;
	}

	final HashMap<Integer, String> loadChapterTitlesFromCache()
	{
		HashMap<Integer, String> localHashMap;
		// Offline books read the map stored as an object in monthEpubDir. Online books use the
		// monthly or the regular chapter-key store, depending on whether the user is a monthly
		// member. Any of the three may yield null.
		if (offline) {
			String bookId_ = bookId;
			localHashMap = (HashMap<Integer, String>) PreferenceUtil
					.readObject(AppConfig.monthEpubDir, bookId_);
		} else
		{
			boolean isMonthlyUser = UserSession
					.isMonthlyUser(MyApplication.getInstance()) ;
			if (isMonthlyUser)
			{
				localHashMap = (HashMap<Integer, String>) PreferenceUtil
						.getMonthlyChapterKeys(bookId);
			} else {
				localHashMap = (HashMap<Integer, String>) PreferenceUtil
						.getChapterKeys(bookId);
			}
		}
		return localHashMap;
	}

	public final void openChapterComments(String reportText)
	{
		String storage = PreferenceUtil.getSourceName(this.sourceType);
		String sourceTag;
		// Sources other than "zhuishuvip" get the host in parentheses after their name and the
		// other tag, so the report names the host that served the text.
		if (!"zhuishuvip".equals(storage))
		{
			sourceTag = "其他源";
			storage = storage + "(" + this.host + ")";
		} else {
			sourceTag = "正版源";
		}
		// The chapter number sent is categoryFile.index as text, so setCategoryFile must have run
		// first.
		BookRequestManager.getInstance().reportError(this.context, this.bookId, storage, "" + categoryFile.index, reportText, sourceTag);
	}

	public final void openBookPosts()
	{
		Intent intent = BookPostTabActivity.createIntent(this.context, this.bookId, this.bookTitle);
		this.context.startActivity(intent);
	}

	public final String getBookTitle()
	{
		return this.bookTitle;
	}

	public final void shareBook(int platform)
	{
		String shareTitle = "";
		String coverUrl = "";

		BookReadRecord record = BookReadRecord.get(bookId);
		// Title and cover come from the shelf record first, then from the current app book if it
		// is this one; otherwise both stay empty strings.
		if (record != null)
		{
			shareTitle = record.getTitle();
			coverUrl = record.getFullCover();
		} else
		{
			BookInfo curBook = MyApplication.getInstance().getCurrentBookInfo();
			if ((curBook != null) && (curBook.getId() != null) && (curBook.getId().equals(bookId)))
			{
				shareTitle = curBook.getTitle();
				coverUrl = curBook.getFullCover();
			}
		}
		String shareUrl = "http://m.bookapp.example/books/" + bookId + "?shareFrom=app";
		ShareUtil.share(this.context, shareTitle, "这本书写的很好，你怎么看？", shareUrl, coverUrl, platform,
				new SharePlatformListener(this, platform));
	}

	public final void setCartoonPageListener(ReaderActionListener lis) {
		cartoonPageListener = lis;
	}

	public final void setCartoonChapterListener(CartoonChapterListener lis)
	{
		cartoonChapterListener = lis;
	}

}
