/*
 * Runs a comic reader screen. onCreate reads the book identifiers from the launch intent, restores
 * the saved chapter position, registers battery and network receivers, and starts two repeating
 * timers. It then picks a reader Setting from the book size type and starts chapter loading
 * through ChapterPurchaseManager. Navigation goes through getChapterState, which sorts a chapter
 * by purchase and membership status; openChapterAtPage and loadAndOpenChapter then request, show
 * or pay for the chapter, or prompt purchase or login. buildChapterBean turns a cached image list
 * into pages, and Otto bus events for login, shelf and batch purchases feed back into the reader.
 * onPause saves and uploads the position, and finish and onDestroy release timers, receivers and
 * managers.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenririo.comicsreader.bean.ChapterBean;
import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.manager.ComicsReaderManager;
import com.zenririo.comicsreader.reader.setting.ChapterMode;
import com.zenririo.comicsreader.reader.setting.Habit;
import com.zenririo.comicsreader.reader.setting.ReaderMode;
import com.zenririo.comicsreader.reader.setting.Setting;
import com.zenririo.comicsreader.reader.setting.SettingBuilder;
import com.zenririo.comicsreader.reader.view.ComicsReaderView;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.cartoondownload.config.CartoonDownloadConfig;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.db.CloudReadRecord;
import com.sollalix.zhuishushenqi.db.TocReadRecord;
import com.sollalix.zhuishushenqi.event.AddBookEvent;
import com.sollalix.zhuishushenqi.event.BatchBuyChaptersEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.LoginSuccessEvent;
import com.sollalix.zhuishushenqi.event.ReadTimeEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.RemoteBookShelf;
import com.sollalix.zhuishushenqi.model.cartoon.CartoonImages;
import com.sollalix.zhuishushenqi.model.cartoon.ImageChapter;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.CipherUtil;
import com.sollalix.zhuishushenqi.util.ReadPrefs;
import com.sollalix.zhuishushenqi.util.ReadRecordLoader;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.TimeUtil;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.sollalix.zhuishushenqi.util.broadcast.NetworkConnectChangedReceiver;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class CartoonReaderActivity
  extends Activity
{
  /**
   * Views of the cloud-progress sheet, looked up each time showCloudReadDialog inflates its
   * layout.
   */
  private TextView cloudTitleView;
  private Button cloudCancelButton;
  private Button cloudJumpButton;
  /**
   * Created only when the shared reader view had no parent in onCreate; otherwise it stays null,
   * and updateBottomView's calls on it end in that method's empty catch.
   */
  private CartoonBottomView bottomView;
  RelativeLayout rootView;
  private ComicsReaderView readerView;
  private Setting setting;
  MenuLayout menuLayout;
  ReaderTouchHandler readerController;
  /**
   * Taken from the session in onCreate and replaced by onLoginEvent only when the new account
   * carries a non-null token.
   */
  String userToken;
  String bookId;
  private String bookTitle;
  private String tocId;
  /**
   * Encoded link names of purchased chapters, refreshed by loadChapterLinks; getChapterState scans
   * it with the encoded link of the requested chapter.
   */
  private ArrayList<String> purchasedLinks;
  /**
   * Comes from the book's BookReadRecord when one exists, else from the application default, and
   * is copied into ReadPrefs and the manager's init call.
   */
  private int readMode;
  /**
   * Read with a default of 0 when the launch intent lacks the extra.
   */
  private int chapterCount;
  private TocReadRecord tocRecord;
  CloudReadRecord cloudRecord;
  /**
   * Null until showChapter runs the first time; onPause and addToShelf dereference it inside try
   * blocks, so before then they only print the exception.
   */
  public ChapterBean currentChapter;
  ChapterMode chapterMode;
  int pagerCount;
  /**
   * Zero-based page index within currentChapter; the bottom bar shows it plus one.
   */
  public int pagerIndex = 0;
  public int chapterIndex = 0;
  /**
   * Last index passed to getChapterState or promptChapterPurchase; onBuyEvent reloads this chapter
   * at page 0 after a purchase when no full refresh is pending.
   */
  int currentIndex;
  /**
   * Chapter and page position restored from the TocReadRecord (0 and 0 when none exists);
   * checkCloudReadRecord compares them with the cloud record.
   */
  int savedChapterIndex;
  int savedCharIndex;
  long flipDelay = AnalyticsHelper.getReadPacketTotalTimerMillis(MyApplication.getInstance());
  /**
   * Both timers use this value as their first delay and as their repeat period.
   */
  long periodMillis = AnalyticsHelper.getReadPacketTurnpageTimerMillis(MyApplication.getInstance());
  private Timer saveTimer;
  private Timer flipTimer;
  ComicsReaderManager readerManager;
  /**
   * Zero-based chapter list. Server-side chapter numbers are index + 1, which is why payChapter
   * and the purchased-key map use index + 1.
   */
  ChapterLink[] chapterLinks;
  /**
   * Initial battery text that updateBottomView hands to the bottom bar.
   */
  String batteryText = "70%";
  private NetworkConnectChangedReceiver networkReceiver;
  /**
   * Registered in onCreate for battery-changed broadcasts and unregistered in unregisterReceivers.
   */
  private BroadcastReceiver batteryReceiver = new BatteryLevelReceiver(this);
  /**
   * The book's own monthly flag; the menu gets true only when this and the user's monthly status
   * both hold.
   */
  private boolean isMonthly;
  /**
   * Chooses the reader mode in onCreate and the guide image in showChapter.
   */
  private int bookSizeType;

  /**
   * Bus handler after login: it reloads chapter data with a new listener and clears the manager's
   * pending-login flag. An account without a token leaves the previous userToken in place.
   */
  @Subscribe
  public void onLoginEvent(LoginSuccessEvent event)
  {
    Account account = event.getAccount();
    if (account != null) {
      ChapterPurchaseManager.getInstance().loadChapters(new BookCityWebKeyListener(this));
      ChapterPurchaseManager.getInstance().setPendingLogin(false);
      if (account.getToken() != null) {
        userToken = account.getToken();
      }
    }
  }

  /**
   * Adds the book only when the manager reports it is not yet on the shelf; any failure is printed
   * and dropped.
   */
  @Subscribe
  public void addBooktoShelf(AddBookEvent event) {
    try {
      if (!ChapterPurchaseManager.getInstance().isInShelf()) {
        addToShelf();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Stores the batch-bought chapters and refreshes purchases before the reader reloads. If
   * onResume saw a finished login, both UI runnables are posted; otherwise the chapter at
   * currentIndex is re-requested from page 0. needRefresh is cleared in both branches.
   */
  @Subscribe
  public void onBuyEvent(BatchBuyChaptersEvent event) {
    try {
      List<BatchPayResponse.ChaptersBean> chaptersBeanList = event.getChapters();
      ChapterPurchaseManager.getInstance().setPurchases(chaptersBeanList);
      ChapterPurchaseManager.getInstance().refreshPurchases();
      if (needRefresh) {
        try {
          updateReaderUi();
        } catch (Exception e) {
        }
        refreshReader();
      } else {
        loadChapterPage(currentIndex, 0, false);
      }
      needRefresh = false;
    } catch (Exception e) {
      // Any failure while handling the purchase result shows a toast instead of crashing the bus
      // delivery.
      ToastUtil.show(this, "购买异常");
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cartoon_activity_layout);
    // Both the account and its token must be present; otherwise userToken stays null until a login
    // event arrives.
    if ((UserSession.getAccount() != null) && (UserSession.getAccount().getToken() != null)) {
      userToken = UserSession.getAccount().getToken();
    }
    // getExtras() is dereferenced directly, so the activity expects to be started with the extras
    // that createIntent writes.
    bookId = getIntent().getExtras().getString("BOOK_ID");
    bookTitle = getIntent().getExtras().getString("BOOK_TITLE");
    tocId = getIntent().getExtras().getString("TOC_ID");
    getIntent().getExtras().getString("SOURCE_HOST");
    isMonthly = getIntent().getExtras().getBoolean("isMonthly");
    bookSizeType = getIntent().getExtras().getInt("BOOK_SIZE_TYPE");
    chapterCount = getIntent().getIntExtra("CHAPTER_COUNT", 0);
    BookReadRecord bookReadRecord = BookReadRecord.get(bookId);
    readMode = (bookReadRecord != null ? bookReadRecord.getReadMode() : MyApplication.getInstance().getDefaultReadMode());
    // ReadPrefs holds the current book in static fields, so these are overwritten each time a
    // reader opens.
    ReadPrefs.bookId = bookId;
    ReadPrefs.bookTitle = bookTitle;
    ReadPrefs.tocName = "zhuishuvip";
    ReadPrefs.tocId = tocId;
    ReadPrefs.readMode = readMode;
    // The timers must exist before startFlipTimer and startSaveTimer schedule tasks on them.
    saveTimer = new Timer();
    flipTimer = new Timer();
    startFlipTimer();
    startSaveTimer();
    // The start time is written only while the stored value is 0, so a value that is already set
    // is kept.
    if (com.arcsoft.hpay100.util.PreferenceUtil.getLong(this, "reader_packet_start_time", 0L) == 0L) {
      com.arcsoft.hpay100.util.PreferenceUtil.putLong(this, "reader_packet_start_time", System.currentTimeMillis());
    }
    rootView = ((RelativeLayout)findViewById(R.id.rootView));
    menuLayout = new MenuLayout(this);
    menuLayout.setCartoonOnItemClickListener(new CartoonItemClickListener(this));
    menuLayout.setTocOnItemClickListener(new ChapterSelectListener(this));
    menuLayout.setParam(bookId, tocId, bookTitle, (UserSession.isMonthlyUser(this)) && (isMonthly));
    // If either registration throws, unregisterReceivers tries to undo what was registered.
    try {
      registerReceiver(batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
      networkReceiver = new NetworkConnectChangedReceiver();
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
      intentFilter.addAction("android.net.wifi.STATE_CHANGE");
      registerReceiver(networkReceiver, intentFilter);
    } catch (Exception e) {
      unregisterReceivers();
    }
    try {
      // Restores the last local position for this table of contents; a missing record starts at
      // chapter 0, page 0.
      tocRecord = TocReadRecord.get(tocId);
      if (tocRecord != null) {
        savedChapterIndex = tocRecord.getChapterIndex();
        savedCharIndex = tocRecord.getCharIndex();
      } else {
        savedChapterIndex = 0;
        savedCharIndex = 0;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    ChapterPurchaseManager.getInstance();
    // Static setup with this activity, done before initReader calls init and the load methods on
    // the same singleton.
    ChapterPurchaseManager.setup(this, false);
    readerManager = ComicsReaderManager.getInstance(this);
    readerView = readerManager.getComicsReaderView();
    // The reader view comes from a shared manager and may already be attached; it and the bottom
    // bar are added to the root only when it has no parent.
    if (readerView.getParent() == null) {
      bottomView = new CartoonBottomView(this);
      // ALIGN_PARENT_BOTTOM pins the bottom bar to the bottom of the root layout.
      RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      bottomView.setLayoutParams(bottomParams);
      RelativeLayout.LayoutParams reloadParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      reloadView = new CartoonReLoad(this);
      reloadView.setLayoutParams(reloadParams);
      rootView.addView(readerView);
      rootView.addView(bottomView);
    }
    menuLayout.setRootView(rootView);
    readerController = new ReaderTouchHandler(this, readerManager, menuLayout);
    // Size type 4 selects the portrait list mode. Type 3 and every other value select the
    // view-pager mode, and all three branches use the right-hand habit.
    switch (bookSizeType) {
    case 3:
      setting = new SettingBuilder().setHabit(Habit.RIGHT_HABIT).setReaderMode(ReaderMode.MODE_VIEWPAGER).build();
      break;
    case 4:
      setting = new SettingBuilder().setHabit(Habit.RIGHT_HABIT).setReaderMode(ReaderMode.MODE_PORTRAIT_LIST).build();
      break;
    default:
      setting = new SettingBuilder().setHabit(Habit.RIGHT_HABIT).setReaderMode(ReaderMode.MODE_VIEWPAGER).build();
      break;
    }
    menuLayout.setSetting(setting);

    // Stored brightness, defaulting to 125 when nothing is saved, applied through the purchase
    // manager's static helper.
    int brightness = com.arcsoft.hpay100.util.PreferenceUtil.getInt(MyApplication.getInstance(), "brightness", 125);
    ChapterPurchaseManager.getInstance();
    ChapterPurchaseManager.applyBrightness(this, brightness);
    AnalyticsHelper.markCartoonReaderStart(this);
    // initReader runs after the Setting and menu are ready, because its chapter callbacks end up
    // starting the reader with them.
    initReader();
    new ReadRecordLoader(this, bookId).load();
    AnalyticsHelper.trackCartoonReaderSum(this);
    // Registered last, so bus events posted before this point are not delivered to this activity.
    BusProvider.getInstance().register(this);
  }

  /**
   * Builds the launch intent with the keys onCreate reads. SOURCE_HOST and CHAPTERS_KEY are
   * written as null and IS_SHOW_TOC as false whatever is passed, and the Boolean extras are stored
   * as Serializable values.
   */
  public static Intent createIntent(Context context, String bookId, String bookTitle, String tocId, String sourceHost, boolean isShowToc, HashMap<String, String> chapterMap, boolean isBookAllResource, boolean isUserAllResource, boolean isHasOtherSource, boolean mIsMonthly, boolean isAllowVoucher, int bookSizeType, int chapterCount) {
    return new IntentBuilder().setTarget(context, CartoonReaderActivity.class).putStringExtra("BOOK_ID", bookId).putStringExtra("BOOK_TITLE", bookTitle).putStringExtra("TOC_ID", tocId).putStringExtra("SOURCE_HOST", null).putSerializableExtra("isMonthly", Boolean.valueOf(mIsMonthly)).putSerializableExtra("BOOK_ALLOW_VOUCHER", Boolean.valueOf(isAllowVoucher)).putSerializableExtra("IS_SHOW_TOC", Boolean.valueOf(false)).putSerializableExtra("CHAPTERS_KEY", null).putSerializableExtra("BOOK_ALL_RESOURCE", Boolean.valueOf(isBookAllResource)).putSerializableExtra("USER_ALL_RESOURCE", Boolean.valueOf(isUserAllResource)).putSerializableExtra("HAS_OTHER_SOURCES", Boolean.valueOf(isHasOtherSource)).putIntExtra("BOOK_SIZE_TYPE", bookSizeType).putIntExtra("CHAPTER_COUNT", chapterCount).getIntent();
  }

  /**
   * Shows the loading state, then registers the chapter-load callback before init, so the callback
   * is in place when init passes the saved chapter index, chapter count and membership flags.
   * Purchases are loaded last.
   */
  final void initReader()
  {
    setLoading(true);
    ChapterPurchaseManager.getInstance().loadChapters(new ChapterLoadCallback(this));
    ChapterPurchaseManager.getInstance().init(this, bookId, tocId, isMonthly, readMode, chapterCount, savedChapterIndex, bookTitle);
    ChapterPurchaseManager.getInstance().loadPurchases();
  }

  /**
   * Consumes the static login-pending flag once and sets needRefresh, so the next batch-buy event
   * refreshes the whole reader.
   */
  @Override
  protected void onResume() {
    super.onResume();
    if (UserSession.loginPending) {
      UserSession.loginPending = false;
      needRefresh = true;
    }
  }

  /**
   * Both UI helpers post runnables to the main thread, so network callbacks can call them from any
   * thread.
   */
  final void updateReaderUi() {
    runOnUiThread(new RemoveLoadingViewRunnable(this));
  }

  public final void refreshReader() {
    runOnUiThread(new AddLoadingViewRunnable(this));
  }

  /**
   * Takes fresh references to the manager's link list and purchased list; getChapterState calls
   * this before scanning purchasedLinks.
   */
  final void loadChapterLinks() {
    chapterLinks = ChapterPurchaseManager.getInstance().getChapterLinks();
    purchasedLinks = ChapterPurchaseManager.getInstance().getPurchasedLinks();
  }
  CartoonReLoad reloadView;
  /**
   * Records the chapter and page as current, updates the bottom bar, and shows the guide image on
   * first use. It then preloads the next chapter and starts the reader. Past the last chapter,
   * preloadChapter sees state 0 and only hides the loading view.
   */
  public final void showChapter(ChapterBean chapter, int pageIndex) {
    loadedChapterIds.clear();
    currentChapter = chapter;
    if (markChapterLoaded(chapter.chapterId)) {
      return;
    }
    pagerCount = currentChapter.totalPager;
    pagerIndex = pageIndex;
    chapterIndex = chapter.chapterIndex;
    updateBottomView();
    int itemViewType = bookSizeType;
    // The guide image is shown only while the FirstGuidance preference is unset or true, and the
    // flag is stored as false right after it is added.
    if (com.arcsoft.hpay100.util.PreferenceUtil.getBoolean(this, "FirstGuidance", true)) {
        guideImage = new ImageView(this);
        guideImage.setLayoutParams(new WindowManager.LayoutParams(-1, -1));
        guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
      // Size type 4 gets one guide image and every other type gets the other, matching the
      // reader-mode choice in onCreate.
      if (itemViewType == 4)
          guideImage.setImageResource(R.drawable.icon_yindao_image_hengping);
      else
          guideImage.setImageResource(R.drawable.icon_yindao_image_shunping);
        guideImage.setOnClickListener(new RemoveViewClickListener(this));
        menuLayout.hideMenu();
      rootView.addView(guideImage);
        com.arcsoft.hpay100.util.PreferenceUtil.putBoolean(this, "FirstGuidance", false);
    }
    preloadChapter(chapter.chapterIndex + 1);
    // Starting the reader is skipped when the activity is finishing or destroyed, since chapter
    // callbacks can arrive after the user has left.
    if ((!isDestroyed()) && (!isFinishing())) {
      readerManager.startReader(setting, chapter, new ReaderEventListener(this), pageIndex);
    }
  }

  ImageView guideImage;
    /**
     * Fills the bottom bar with chapter title, progress, clock time and battery text. For page
     * index 9 of 20 the progress is "10/20", and the last argument is 2, the digit count of "10".
     * An out-of-range chapterIndex or a null bottomView ends in the empty catch.
     */
    final void updateBottomView()
  {
    try {
      SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
      String time = timeFormat.format(new Date());
      ChapterLink chapterLink = chapterLinks[chapterIndex];
      String progress = pagerIndex + 1 + "/" + pagerCount;
      bottomView.setViewData(chapterLink.getTitle(), progress, time, batteryText, ("" + (pagerIndex + 1)).length());
      menuLayout.setSeekBarChangeChapter(pagerIndex, pagerCount, chapterIndex);
    }
    catch (Exception e)
    {
    }
  }

  public final void setPagerPosition(int position)
  {
    readerManager.setCurrentPager(position);
  }

  public final void showPage(int chapterIndex, int pageIndex)
  {
    runOnUiThread(new ChargeHelperListener(this, chapterIndex, pageIndex));
  }
  /**
   * Chapter ids passed to markChapterLoaded; showChapter clears the list before each check.
   */
  List<String> loadedChapterIds = new ArrayList<>();
  boolean needRefresh = false;

  /**
   * Builds a ChapterBean from the cached image list of chapter index. It returns null when nothing
   * is cached, when a VIP chapter has no key, when the image string is null, or on any exception.
   * For images "a,b,c" it yields pages numbered "1", "2" and "3".
   */
  final ChapterBean buildChapterBean(int index)
  {
    try
    {
      ArrayList<PagerBean> pagers = new ArrayList<>();
      ChapterLink chapterLink = chapterLinks[index];
      String linkKey = UserSession.encodeName(chapterLink.getLink());
      CartoonImages cartoonImages = ChapterPurchaseManager.getInstance().getCartoonImages(linkKey);
      if (cartoonImages == null)
      {
        return null;
      }
      ImageChapter imageChapter = cartoonImages.getChapter();
      String images = imageChapter.getImages();
      // Keys are looked up by one-based chapter number: index 4 reads the key stored under 5.
      String chapterKey = (String)ChapterPurchaseManager.getInstance().getPurchasedLinkMap().get(index + 1);
      // Only VIP chapters with a key are decrypted; a non-VIP chapter uses the image string as
      // cached even when a key exists.
      if ((chapterKey != null) && (chapterLink.isVip()))
      {
        images = CipherUtil.decrypt(chapterKey, images);
      }
      if ((chapterKey == null) && (chapterLink.isVip()))
      {
        return null;
      }
      String indexKey = "" + index;
      List<String> loadedIds = ChapterPurchaseManager.getInstance().getLoadedIds();
      List<String> downloadedPages;
      // Downloaded page names are fetched only when the manager lists this index, as a decimal
      // string, among its loaded ids.
      if ((loadedIds != null) && (loadedIds.contains(indexKey)))
      {
        downloadedPages = ChapterPurchaseManager.getInstance().getChapterPages(indexKey);
      }
      else
      {
        downloadedPages = null;
      }
      if (images == null)
      {
        return null;
      }
      String[] imageUrls = images.split(",");
      int position = 0;
      int pageNumber = 0;
      int count = imageUrls.length;
      while (position < count)
      {
        String imageUrl = imageUrls[position];
        pageNumber++;
        if (downloadedPages != null)
        {
          String fileName = "";
          // A decryption failure leaves fileName empty, so the page falls back to its remote URL
          // unless the downloaded list holds an empty name.
          try {
            ChapterPurchaseManager.getInstance();
            fileName = ChapterPurchaseManager.decryptUrl(imageUrl);
          } catch (Exception e) {
          }
          if (downloadedPages.contains(fileName))
          {
            // pages already downloaded are read from the local chapter folder
            String chapterDir = CartoonDownloadConfig.rootPath + bookId + File.separator + index + File.separator;
            pagers.add(new PagerBean(0, 0, "file://" + chapterDir + fileName, "" + pageNumber));
          }
          else
          {
            pagers.add(new PagerBean(0, 0, imageUrl, "" + pageNumber));
          }
        }
        else
        {
          pagers.add(new PagerBean(0, 0, imageUrl, "" + pageNumber));
        }
        position++;
      }
      // The chapter gets the image chapter's id, an empty title, its index, 0, and a page count
      // equal to the number of split URLs.
      return new ChapterBean(imageChapter.getId(), "", index, 0, pagers.size(), pagers);
    }
    catch (Exception e)
    {
    }
    return null;
  }

  // 0: index out of range, 1: chapter has to be loaded, 2: link already in purchasedLinks,
  // 3: VIP chapter without key, 4: VIP chapter for a member, 5: VIP chapter for a monthly user
  final int getChapterState(int index)
  {
    boolean inPurchased = false;
    currentIndex = index;
    int length = chapterLinks.length;
    if (index < 0) {
      setLoading(false);
      return 0;
    }
    if (index < length) {
      ChapterLink chapterLink = chapterLinks[index];
      String linkKey = UserSession.encodeName(chapterLink.getLink());
      loadChapterLinks();
      for (int position = 0; position < purchasedLinks.size(); position++) {
        if (linkKey.equals((String)purchasedLinks.get(position))) {
          inPurchased = true;
          break;
        }
      }

      if ((chapterLink.isVip()) && (!ChapterPurchaseManager.getInstance().isVipMember()) && (!UserSession.isMonthlyUser(MyApplication.getInstance()))) {
        if (ChapterPurchaseManager.getInstance().getPurchasedLinkMap() == null)
          return 3;
        if ((String)ChapterPurchaseManager.getInstance().getPurchasedLinkMap().get(index + 1) == null)
          return 3;
        if (inPurchased)
          return 2;
        return 1;
      }

      if (ChapterPurchaseManager.getInstance().isVipMember()) {
        if (ChapterPurchaseManager.getInstance().getPurchasedLinkMap() != null
            && (String)ChapterPurchaseManager.getInstance().getPurchasedLinkMap().get(index + 1) != null) {
          if (inPurchased)
            return 2;
          return 1;
        }
        if (chapterLink.isVip())
          return 4;
        if (inPurchased)
          return 2;
        return 1;
      }

      if (UserSession.isMonthlyUser(MyApplication.getInstance())) {
        if (ChapterPurchaseManager.getInstance().getPurchasedLinkMap() != null
            && (String)ChapterPurchaseManager.getInstance().getPurchasedLinkMap().get(index + 1) != null) {
          if (inPurchased)
            return 2;
          return 1;
        }
        if (chapterLink.isVip())
          return 5;
        if (inPurchased)
          return 2;
        return 1;
      }

      if (inPurchased)
        return 2;
      return 1;
    }
    setLoading(false);

    return 0;
  }

  /**
   * States 1 and 3 fetch the chapter with a refresh callback; every other state only refreshes the
   * link snapshots.
   */
  final void preloadChapter(int index)
  {
    switch (getChapterState(index)) {
    case 1:
    case 3:
      ChapterPurchaseManager.getInstance().requestChapter(index, new ChargeRefreshRunnable(this));
      return;
    }
    loadChapterLinks();
  }

  /**
   * Returns true when the id was already recorded; otherwise it records the id and returns false,
   * so a second call with the same id returns true.
   */
  public final boolean markChapterLoaded(String chapterId)
  {
    if (loadedChapterIds.contains(chapterId)) {
      return true;
    }
    loadedChapterIds.add(chapterId);
    return false;
  }

  /**
   * Acts on the chapter state: 1 loads it at the page, 2 shows it, 3 checks the balance for the
   * chapter's currency, 4 pays with auto-buy, and 5 pays as a VIP chapter. States 1 and 2 also
   * preload the next chapter. Any exception is dropped, so a failed request leaves the screen
   * unchanged.
   */
  final void openChapterAtPage(int chapterIndex, int pageIndex) {
    try {
      switch (getChapterState(chapterIndex))
      {
      case 1:
        loadChapterPage(chapterIndex, pageIndex, false);
        preloadChapter(chapterIndex + 1);
        break;
      case 2:
        showPage(chapterIndex, pageIndex);
        preloadChapter(chapterIndex + 1);
        break;
      case 3: {
        ChapterLink chapterLink = chapterLinks[chapterIndex];
        // When the balance cannot cover the price, loading is hidden and the purchase or login
        // prompt opens; otherwise payment goes ahead with auto-buy true.
        boolean canPay = ChapterPurchaseManager.getInstance().canPay(chapterIndex, chapterLink.getCurrency());
        if (!canPay) {
          setLoading(false);
          promptChapterPurchase(chapterIndex);
          break;
        }
        checkChapterAccess(chapterIndex, pageIndex, canPay);
        break;
      }
      case 4:
        checkChapterAccess(chapterIndex, pageIndex, true);
        break;
      case 5:
        // A signed-out user makes getAccount() null. The outer catch then drops the request
        // silently.
        ChapterPurchaseManager.getInstance().payVipChapter("" + (chapterIndex + 1), UserSession.getAccount().getToken(), new PagePayCallback(this, chapterIndex, pageIndex));
        break;
      default:
        break;
      }
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Pays for a chapter by its one-based number, with autoBuy sent as "true" or "false". No catch
   * here: with no signed-in account the call throws to the caller.
   */
  final void buyChapter(int chapterIndex, boolean autoBuy)
  {
    ChapterPurchaseManager.getInstance().payChapter("" + (chapterIndex + 1), UserSession.getAccount().getToken(), "" + autoBuy, new ChapterPayCallback(this, chapterIndex));
  }

  /**
   * States 1 and 3 request the chapter and continue in the mode callback. State 2 refreshes links
   * and goes straight to loadAndOpenChapter, which classifies the chapter again. States 0, 4 and 5
   * do nothing here.
   */
  final void requestChapterForMode(int chapterIndex, ChapterMode chapterMode, boolean shouldPreload)
  {
    switch (getChapterState(chapterIndex)) {
    case 1:
    case 3:
      ChapterPurchaseManager.getInstance().requestChapter(chapterIndex, new ModeChapterRequestCallback(this, chapterIndex, chapterMode, shouldPreload));
      break;
    case 2:
      loadChapterLinks();
      loadAndOpenChapter(chapterIndex, chapterMode, shouldPreload);
      break;
    default:
      break;
    }
  }

  final void runCartoonUiTask()
  {
    runOnUiThread(new CartoonUiRunnable(this));
  }

  /**
   * Offers the cloud position only when the record has a non-negative chapter and page, plus a
   * non-null update time, toc name and toc id.
   */
  final void checkCloudReadRecord()
  {
    try {
      cloudRecord = CloudReadRecord.get(bookId);
      if (cloudRecord != null && cloudRecord.getBookOrder() >= 0 && cloudRecord.getWordIndex() >= 0
          && cloudRecord.getUpDateTime() != null && cloudRecord.getTocName() != null
          && cloudRecord.getTocId() != null) {
        try {
          // offer the cloud position only when it differs from the local one
          if (savedChapterIndex != cloudRecord.getBookOrder() || savedCharIndex != cloudRecord.getWordIndex()) {
            showCloudReadDialog();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Like openChapterAtPage, but it keeps the reader mode, and state 1 loads from page 0 in append
   * mode. For state 3 during preloading, it pays only when the balance suffices and never opens
   * the purchase prompt. Without preloading, it prompts or pays as openChapterAtPage does.
   */
  void loadAndOpenChapter(int chapterIndex, ChapterMode chapterMode, boolean shouldPreload) {
    try {
      switch (getChapterState(chapterIndex))
      {
      case 1:
        loadChapterPage(chapterIndex, 0, true);
        preloadChapter(chapterIndex + 1);
        break;
      case 2:
        startChapterReader(chapterIndex, chapterMode);
        preloadChapter(chapterIndex + 1);
        break;
      case 3:
        if (!shouldPreload) {
          ChapterLink chapterLink = chapterLinks[chapterIndex];
          boolean canPay = ChapterPurchaseManager.getInstance().canPay(chapterIndex, chapterLink.getCurrency());
          if (!canPay) {
            setLoading(false);
            promptChapterPurchase(chapterIndex);
          } else {
            openChapterAfterCheck(chapterIndex, canPay, chapterMode, shouldPreload);
          }
        } else {
          ChapterLink chapterLink = chapterLinks[chapterIndex];
          boolean canPay = ChapterPurchaseManager.getInstance().canPay(chapterIndex, chapterLink.getCurrency());
          if (canPay) {
            ChapterPurchaseManager.getInstance().payChapter("" + (chapterIndex + 1), UserSession.getAccount().getToken(), "" + canPay, new ModeChapterPayCallback(this, chapterIndex, chapterMode, shouldPreload));
          }
        }
        break;
      case 4:
        openChapterAfterCheck(chapterIndex, true, chapterMode, shouldPreload);
        break;
      case 5:
        ChapterPurchaseManager.getInstance().payVipChapter("" + (chapterIndex + 1), UserSession.getAccount().getToken(), new ModeChapterPayCallback(this, chapterIndex, chapterMode, shouldPreload));
        break;
      default:
        break;
      }
    }
    catch (Exception e)
    {
    }
  }

  /**
   * The mode callback carries the mode and preload flag; checkChapterAccess instead carries the
   * target page, so each payment resumes the path that started it.
   */
  private void openChapterAfterCheck(int chapterIndex, boolean autoBuy, ChapterMode chapterMode, boolean preload)
  {
    ChapterPurchaseManager.getInstance().payChapter("" + (chapterIndex + 1), UserSession.getAccount().getToken(), "" + autoBuy, new ModeChapterPayCallback(this, chapterIndex, chapterMode, preload));
  }

  final void checkChapterAccess(int chapterIndex, int pageIndex, boolean autoBuy)
  {
    ChapterPurchaseManager.getInstance().payChapter("" + (chapterIndex + 1), UserSession.getAccount().getToken(), "" + autoBuy, new PagePayCallback(this, chapterIndex, pageIndex));
  }

  /**
   * Posted to the main thread because it is reached from chapter-loading callbacks.
   */
  private void startChapterReader(int chapterIndex, ChapterMode chapterMode) {
    runOnUiThread(new EditShortCommentPostTask(this, chapterIndex, chapterMode));
  }

  /**
   * The append flag is passed on to the load task: loadAndOpenChapter passes true, while
   * openChapterAtPage and onBuyEvent pass false.
   */
  private void loadChapterPage(int chapterIndex, int pageIndex, boolean append)
  {
    ChapterPurchaseManager.getInstance().requestChapter(chapterIndex, new ChargeGameLoadTask(this, append, chapterIndex, pageIndex));
  }

  /**
   * Without an account or token, login opens with the HOME source and nothing else happens.
   * Otherwise currentIndex is set so onBuyEvent reloads this chapter after the purchase, and the
   * purchase flow gets the title, index, total chapter count and "1".
   */
  final void promptChapterPurchase(int chapterIndex)
  {
    setLoading(false);
    if (UserSession.getAccount() == null || UserSession.getAccount().getToken() == null) {
      Intent loginIntent = AuthLoginActivity.buildIntent(this);
      loginIntent.putExtra("KEY_SOURCE", AuthLoginActivity.Source.HOME);
      startActivity(loginIntent);
      return;
    }
    ChapterLink chapterLink = chapterLinks[chapterIndex];
    currentIndex = chapterIndex;
    UserSession.launchPurchase(this, bookId, tocId, chapterLink.getTitle(), chapterIndex, chapterLinks.length, "1");
  }

  /**
   * A book that is not on the shelf gets the add-book dialog instead of leaving; progress is saved
   * either way.
   */
  @Override
  public void onBackPressed()
  {
    if (!ChapterPurchaseManager.getInstance().isInShelf()) {
      showAddBookDialog();
    } else {
      super.onBackPressed();
    }
    saveReadProgress();
  }

  final void saveReadProgress() {

    // The title stays empty until a chapter has been shown and chapterIndex lies within
    // chapterLinks.
    String title = currentChapter != null && chapterIndex < chapterLinks.length && chapterIndex >= 0 ? chapterLinks[chapterIndex].getTitle() : "";

    Date now = new Date(System.currentTimeMillis());
    String readTime = TimeUtil.formatTime(now);
    int timestamp = (int)(SystemClock.currentThreadTimeMillis() + 3600000L);
    BookReadRecord.saveReadProgress(bookId, tocId, chapterIndex, -1, readTime, title, timestamp);
  }

  /**
   * Reached from onBackPressed only when the book is not on the shelf.
   */
  final void showAddBookDialog() {
    new uk.me.lewisdeane.ldialogs.h(this).a(R.string.reader_add_book_title).b(R.string.add_book_hint).a(R.string.add_book, new H5DownloadListener(this)).b(R.string.add_book_cancel, new H5JsAlertChromeClient(this)).a().show();
  }

  /**
   * A full shelf only shows a toast. Otherwise the shelf position is saved as chapter and page, a
   * BookReadRecord is created if missing, and a confirmation toast names the book. A null
   * currentChapter aborts before anything is saved.
   */
  public final void addToShelf()
  {
    if (UserSession.isShelfFull()) {
      ToastUtil.show(this, getString(R.string.book_add_overflow));
    }
    else
      try {
        ChapterPurchaseManager.getInstance().saveShelfPosition(currentChapter.chapterIndex, pagerIndex);
        if (BookReadRecord.get(bookId) == null) {
          BookReadRecord.create(MyApplication.getInstance().getCurrentBookInfo(), null, "zhuishuvip", null, 0, 0, 0, 0, 0);
        }
        ToastUtil.show(this, String.format(getString(R.string.add_book_event), new Object[] { bookTitle }));
      } catch (Exception e) {
        e.printStackTrace();
      }
  }

  /**
   * Tasks are cancelled before their timers, and receivers are unregistered last. A failure at any
   * step skips the remaining steps in the same try.
   */
  @Override
  public void onDestroy()
  {
    try
    {
      if (saveTask != null)
      {
        saveTask.cancel();
        saveTask = null;
      }
      if (flipTask != null)
      {
        flipTask.cancel();
        flipTask = null;
      }
      if (saveTimer != null) {
        saveTimer.cancel();
        saveTimer = null;
      }
      if (flipTimer != null) {
        flipTimer.cancel();
        flipTimer = null;
      }
      unregisterReceivers();
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onDestroy();
  }

  /**
   * Updates the record's read time only when the session allows it and a record exists, then posts
   * ReadTimeEvent. The bus is unregistered here rather than in onDestroy, so events stop as soon
   * as the activity finishes, before the reader and purchase managers are released.
   */
  @Override
  public void finish()
  {
    try {
      if ((UserSession.shouldSaveReadTime(this)) && (bookId != null)) {
        BookReadRecord bookReadRecord = BookReadRecord.get(bookId);
        if (bookReadRecord != null) {
          bookReadRecord.readTime = new Date();
          bookReadRecord.save();
          BusProvider.getInstance().post(new ReadTimeEvent());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    BusProvider.getInstance().unregister(this);
    AnalyticsHelper.trackCartoonReaderPeriod(this);
    readerManager.release();
    ChapterPurchaseManager.getInstance();
    ChapterPurchaseManager.release();
    super.finish();
  }

  /**
   * Both calls share one try, so an exception from the network receiver skips the battery
   * receiver.
   */
  private void unregisterReceivers() {
    try {
      unregisterReceiver(networkReceiver);
      unregisterReceiver(batteryReceiver);
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Posts either runnable to the main thread so callers on any thread can toggle loading.
   */
  void setLoading(boolean loading) {
    if (loading)
      runOnUiThread(new ShowProgressRunnable(this));
    else
      runOnUiThread(new HideProgressRunnable(this));
  }

  /**
   * Reloads the cloud record for the title shown in the sheet. Click listeners are attached only
   * in the branch that shows the sheet, and each listener is given the sheet.
   */
  final void showCloudReadDialog() {
    try {
      View dialogView = View.inflate(this, R.layout.cartoon_cloud_read_dialog, null);
      cloudTitleView = ((TextView)dialogView.findViewById(R.id.cloud_chapter_title_tv));
      cloudCancelButton = ((Button)dialogView.findViewById(R.id.cloud_cancel_btn));
      cloudJumpButton = ((Button)dialogView.findViewById(R.id.cloud_jump_btn));
      if (cloudTitleView != null) {
        cloudRecord = CloudReadRecord.get(bookId);
        if ((cloudRecord != null) && (cloudRecord.getReadTitle() != null)) {
          cloudTitleView.setText(cloudRecord.getReadTitle());
        }
      }
      com.cocosw.bottomsheet.a_2 sheet = new com.cocosw.bottomsheet.g(this).a(dialogView).b();
      if (!sheet.isShowing()) {
        sheet.show();
        cloudJumpButton.setOnClickListener(new JumpSheetClickListener(this, sheet));
        cloudCancelButton.setOnClickListener(new CloseSheetClickListener(this, sheet));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Saves chapter index and page index (as the word index) into the local toc and cloud records,
   * updating or creating each, then uploads the same record. A null currentChapter aborts before
   * any save; a missing account fails only the upload, after the local saves.
   */
  @Override
  protected void onPause()
  {
    super.onPause();
    try
    {
      Gson gson = new Gson();
      RemoteBookShelf remoteBookShelf = new RemoteBookShelf();
      RemoteBookShelf.ReadRecord readRecord = remoteBookShelf.new ReadRecord();
      String currentBookId = bookId;
      String currentTocId = tocId;
      int order = currentChapter.chapterIndex;
      int wordIndex = pagerIndex;
      String title = bookTitle;
      readRecord.setBook(currentBookId);
      readRecord.setTocName("zhuishuvip");
      readRecord.setTocId(currentTocId);
      readRecord.setOrder(order);
      readRecord.setWordIndex(wordIndex);
      readRecord.setTitle(title);
      tocRecord = TocReadRecord.get(currentTocId);
      if (tocRecord != null) {
        tocRecord.setTocId(currentTocId);
        tocRecord.setChapterTitle(title);
        tocRecord.setChapterIndex(order);
        tocRecord.setCharIndex(wordIndex);
        tocRecord.setBookId(currentBookId);
        tocRecord.save();
      }
      else {
        TocReadRecord.create(currentBookId, currentTocId, "zhuishuvip", title, order, wordIndex);
      }

      cloudRecord = CloudReadRecord.get(currentBookId);
      if (cloudRecord != null) {
        cloudRecord.setTocId(currentTocId);
        cloudRecord.setReadTitle(title);
        cloudRecord.setBookOrder(order);
        cloudRecord.setWordIndex(wordIndex);
        cloudRecord.setBookId(currentBookId);
        cloudRecord.save();
      }
      else {
        CloudReadRecord.create(currentBookId, currentTocId, "zhuishuvip", title, order, wordIndex, "");
      }

      // The upload expects a JSON array, so the single record is wrapped in brackets.
      String recordsJson = "[" + gson.toJson(readRecord) + "]";
      new UpReadRecordTask(this, (byte)0).start(new String[] { UserSession.getAccount().getToken(), recordsJson });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  TimerTask flipTask;

  /**
   * A TimerTask cannot be scheduled twice, so the old task is cancelled and a new one is created
   * before scheduling. With a null or cancelled timer, the schedule call throws and is printed.
   */
  final void startSaveTimer() {
    try {
      if (saveTask != null) {
        saveTask.cancel();
      }
      try {
        saveTask = new IdlePauseTimerTask(this);
      } catch (Exception e) {
        e.printStackTrace();
      }
      saveTimer.schedule(saveTask, periodMillis, periodMillis);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  TimerTask saveTask;
  /**
   * Same rescheduling pattern with the read-time task, and clears pendingFlip once the new task is
   * scheduled.
   */
  final void startFlipTimer() {
    try {
      if (flipTask != null) {
        flipTask.cancel();
      }
      try {
        flipTask = new ReadTimeTask(this);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      flipTimer.schedule(flipTask, periodMillis, periodMillis);
      pendingFlip = false;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Cleared whenever startFlipTimer schedules a new task.
   */
  boolean pendingFlip = false;
}
