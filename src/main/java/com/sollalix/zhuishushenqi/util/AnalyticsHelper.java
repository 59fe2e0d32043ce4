/*
 * Static helpers of three kinds: event calls that pass a fixed event name and an optional label to
 * b.a, feature switches and numeric or URL settings read from config, and small counters and
 * timestamps kept through PreferenceUtil. Most config reads go through getConfigValue, which first
 * lets ensureConfigLoaded refresh ConfigCache when it is missing or stale, then answers from
 * ConfigCache.configMap and fills misses from preferences. Other settings are read directly from
 * StatConfig custom properties. Several switches compare the current UserSession channel against a
 * comma-separated list. Period trackers need a start mark stored under a preference key, and they
 * clear that key after reporting.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.Context;
import android.text.TextUtils;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.google.gson.Gson;
import com.tencent.stat.StatConfig;
import com.umeng.a.b;
import com.sollalix.zhuishushenqi.AppConfig;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.config.ConfigCache;
import com.sollalix.zhuishushenqi.download.DownloadTask;
import com.sollalix.zhuishushenqi.model.Advert;
import com.sollalix.zhuishushenqi.model.FilterOfAdText;
import com.sollalix.zhuishushenqi.model.InsideLink;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Random;

public final class AnalyticsHelper
{
  static
  {
    new ArrayList<>();
  }

  public static void trackSummerSale(Context context)
  {
    b.a(context, "summer_sale");
  }

  public static void trackNewBookInfo(Context context, String label)
  {
    b.a(context, "new_book_info", label);
  }

  public static final void trackNewBookHelp(Context context, String label)
  {
    b.a(context, "new_book_help", label);
  }

  public static void trackIntroGameMsgShow(Context context, String label)
  {
    b.a(context, "intro_game_msg_show", label);
  }

  public static void trackCartoonDownFailNum(Context context, String label)
  {
    b.a(context, "cartoont_down_fail_num", label);
  }

  public static void trackCartoonDownBarNum(Context context, String label)
  {
    b.a(context, "cartoont_down_bar_num", label);
  }

  public static void trackCartoonStartDownNum(Context context, String label)
  {
    b.a(context, "cartoont_start_down_num", label);
  }

  public static void trackCartoonDownNum(Context context, String label)
  {
    b.a(context, "cartoont_down_num", label);
  }

  public static void trackCartoonAbout(Context context, String label)
  {
    b.a(context, "cartoon_about", label);
  }

  public static void trackPersonalPageShow(Context context, String label)
  {
    b.a(context, "PERSONAL_PAGE_SHOW", label);
  }

  public static void trackXunfeiReader(Context context, String label)
  {
    b.a(context, "xunfei_reader", label);
  }

  public static void trackReaderRecord(Context context, String label)
  {
    b.a(context, "reader_record", label);
  }

  public static void trackVerticalReading(Context context, String label)
  {
    b.a(context, "vertical_reading", label);
  }

  public static void trackEnterReadingType(Context context, String label)
  {
    b.a(context, "enter_reading_type", label);
  }

  // Reported at most once per day.
  public static void trackAllPostOpenByDay(Context context)
  {
    // TimeUtil.getCurrentDay is compared by inequality, so any change in the day value, forward or
    // back, triggers a report; only a stored value equal to today suppresses it.
    int day = TimeUtil.getCurrentDay();
    if (day != PreferenceUtil.getInt(context, "key_all_post_open_by_day", 0))
    {
      // The event is sent before the day is stored. If putInt throws, the next call on the same day
      // reports again.
      b.a(context, "all_post_open_by_day");
      PreferenceUtil.putInt(context, "key_all_post_open_by_day", day);
    }
  }

  // Reported at most once per day.
  public static void trackAllCommunityDetailOpenByDay(Context context, String label)
  {
    int day = TimeUtil.getCurrentDay();
    // Uses the same once-a-day gate as trackAllPostOpenByDay, but under its own key, so the two
    // are counted independently. Only the label of the day's first call is sent; labels from later
    // calls that day are dropped.
    if (day != PreferenceUtil.getInt(context, "key_all_conmunity_detail_open_by_day", 0))
    {
      b.a(context, "all_conmunity_detail_open_by_day", label);
      PreferenceUtil.putInt(context, "key_all_conmunity_detail_open_by_day", day);
    }
  }

  public static void trackNewSearchClick(Context context, String label)
  {
    b.a(context, "new_search_click", label);
  }

  public static void trackNewTaskCenterClick(Context context, String label)
  {
    b.a(context, "new_task_center_click", label);
  }

  public static void trackNewTaskCenterOpen(Context context)
  {
    b.a(context, "new_task_center_open");
  }

  public static void trackNewTaskCenterInvite(Context context)
  {
    b.a(context, "new_task_center_invite");
  }

  /**
   * A null advert sends nothing. The event name carries the ad position, so position 3 gives
   * zssq_ad_show_3 and each slot is counted separately, with the title as the label.
   */
  public static void trackAdShow(Context context, Advert advert)
  {
    if (advert != null)
      b.a(context, "zssq_ad_show_" + advert.getPosition(), advert.getTitle());
  }

  /**
   * Uses the same null check and per-position event naming as trackAdShow.
   */
  public static void trackAdClick(Context context, Advert advert)
  {
    if (advert != null)
      b.a(context, "zssq_ad_click_" + advert.getPosition(), advert.getTitle());
  }

  /**
   * Uses the same null check and per-position event naming as trackAdShow.
   */
  public static void trackAdDownload(Context context, Advert advert)
  {
    if (advert != null)
      b.a(context, "zssq_ad_download_" + advert.getPosition(), advert.getTitle());
  }

  public static void trackUnused(Context context, String label)
  {
  }

  public static void trackReaderActivityTopic(Context context)
  {
    b.a(context, "reader_activity_topic");
  }

  public static void trackReadMode(Context context, int readMode)
  {
    // The label is the name PreferenceUtil.getSourceName returns for readMode, not the raw number.
    b.a(context, "read_mode_33_new", PreferenceUtil.getSourceName(readMode));
  }

  public static void trackBookInfoOpen(Context context)
  {
    b.a(context, "book_info_open");
  }

  public static void trackBookInfoAdd(Context context)
  {
    b.a(context, "book_info_add");
  }

  public static void trackBookInfoSearch(Context context)
  {
    b.a(context, "book_info_search");
  }

  public static void trackEpubDetail(Context context)
  {
    b.a(context, "epub_detail");
  }

  public static void trackEpubStartReader(Context context)
  {
    b.a(context, "epub_start_reader");
  }

  public static void trackEpubAddShelf(Context context)
  {
    b.a(context, "epub_add_shelf");
  }

  public static void trackCartoonDetail(Context context)
  {
    b.a(context, "cartoon_detail");
  }

  public static void trackCartoonStartReader(Context context)
  {
    b.a(context, "cartoon_start_reader");
  }

  public static void trackCartoonAddShelf(Context context)
  {
    b.a(context, "cartoon_add_shelf");
  }

  public static void trackCartoonH5Enter(Context context)
  {
    b.a(context, "cartoon_H5_enter");
  }

  public static void trackCartoonShare(Context context)
  {
    b.a(context, "cartoon_share");
  }

  public static void trackCartoonClearCache(Context context)
  {
    b.a(context, "cartoon_clear_cache");
  }

  public static void trackCartoonReaderSum(Context context)
  {
    b.a(context, "cartoon_reader_sum");
  }

  public static void trackCartoonChapterNum(Context context)
  {
    b.a(context, "cartoon_chapter_num");
  }

  public static void trackCartoonBrightness(Context context)
  {
    b.a(context, "cartoon_brightness");
  }

  public static void trackCartoonReaderSpeak(Context context)
  {
    b.a(context, "cartoon_reader_speak");
  }

  public static void trackCartoonReaderFailure(Context context)
  {
    b.a(context, "cartoon_reader_failure");
  }

  public static void trackAppRecommendClick(Context context, String label)
  {
    b.a(context, "app_recommend_click", label);
  }

  public static void trackReaderMenuRelateBook(Context context)
  {
    b.a(context, "reader_menu_relate_book_a");
  }

  public static void trackHomeAbMenuClick(Context context, String label)
  {
    b.a(context, "home_ab_menu_click", label);
  }

  public static void trackHomeFindItemClick(Context context, String label)
  {
    b.a(context, "home_find_item_click", label);
  }

  public static void trackHomeFindMysteryClick(Context context, boolean unlocked)
  {
    // The boolean becomes the label unlock or lock, and both go under one event name.
    if (unlocked)
      b.a(context, "home_find_mystery_click", "unlock");
    else
      b.a(context, "home_find_mystery_click", "lock");
  }

  public static void trackGameCenterOpen(Context context)
  {
    b.a(context, "GameCenterActivity_open");
  }

  public static void trackMhdOpen(Context context)
  {
    b.a(context, "mhd_open");
  }

  public static void trackMhdListItemClick(Context context)
  {
    b.a(context, "mhd_list_item_click");
  }

  public static void trackMhdDownloadClick(Context context)
  {
    b.a(context, "mhd_download_click");
  }

  public static void trackBookRankListItem(Context context, String first, String second)
  {
    // The label joins both parts with an underscore: first male and second hot give male_hot. A
    // null part appears as the text null, by Java string concatenation.
    b.a(context, "book_rank_list_item", first + "_" + second);
  }

  public static void trackBookRankTabClick(Context context, String first, String second)
  {
    b.a(context, "book_rank_tab_click", first + "_" + second);
  }

  public static void trackMysteryAppDownload(Context context, String label)
  {
    b.a(context, "mystery_app_download", label);
  }

  public static void trackGameCenterAppDownload(Context context, String label)
  {
    b.a(context, "game_center_app_download", label);
  }

  public static void trackGamePastedItemClick(Context context, String label)
  {
    b.a(context, "game_pasted_item_click", label);
  }

  public static void trackGameDetailOpened(Context context, String label)
  {
    b.a(context, "game_detail_opened", label);
  }

  public static void trackSplashAdClick(Context context, String label)
  {
    b.a(context, "splash_ad_click", label);
  }

  public static void trackShareResult(Context context, int platform, int shareType)
  {
    // Nothing is sent when ShareUtil.getPlatformName returns null. shareType picks the event: 1 is
    // book info, 2 is post detail and 3 is book list; any other value sends nothing.
    String platformName = ShareUtil.getPlatformName(platform);
    if (platformName != null)
    {
      if (shareType == 1)
        b.a(context, "share_book_info_platform", platformName);
      else if (shareType == 2)
        b.a(context, "share_post_detail_platform", platformName);
      else if (shareType == 3)
        b.a(context, "share_book_list_platform", platformName);
    }
  }

  public static void trackBookCategoryMajorClick(Context context, String label)
  {
    b.a(context, "book_category_major_click", label);
  }

  public static void trackBookCategoryMinorClick(Context context, String label)
  {
    b.a(context, "book_category_minor_click", label);
  }

  public static void trackBookCategoryTabClick(Context context, String label)
  {
    b.a(context, "book_category_tab_click", label);
  }

  public static void trackBookCategoryFilterClick(Context context)
  {
    b.a(context, "book_category_filter_click");
  }

  public static void trackUserRegister(Context context, boolean registered)
  {
    if (registered)
      b.a(context, "user_register", "YES");
    else
      b.a(context, "user_register", "NO");
  }

  public static boolean isGameCenterEditPostAlways(Context context)
  {
    // Only the exact value 1 counts as on, so an empty or unset config value reads as off.
    return "1".equals(getConfigValue(context, "game_center_edit_post_always"));
  }

  public static void trackReaderMenuEvent(Context context, String label)
  {
    b.a(context, "reader_menu_event", label);
  }

  public static void trackChapterLoadError(Context context, String label)
  {
    b.a(context, "chapter_load_error", label);
  }

  public static boolean isGameCenterEnabledAtChannel()
  {
    // Reads the list from StatConfig rather than getConfigValue and matches UserSession.channel.
    // Items are compared exactly, with no trimming, so a list written as a, b yields " b", which
    // does not match b. An empty or null list leaves the game center enabled.
    String channels = StatConfig.getCustomProperty("game_center_disabled_at_channel");
    if ((channels != null) && (channels.length() > 0))
    {
      for (String item : channels.split(","))
      {
        if (item.equals(UserSession.channel))
          return false;
      }
    }
    return true;
  }

  public static boolean isSmsPayDisabledAtChannel(Context context)
  {
    // Returns true only when the current channel is an exact item in the comma-separated
    // sms_pay_disabled_at_channel config. An empty config means SMS pay is not disabled.
    String channel = UserSession.getChannel();
    String channels = getConfigValue(context, "sms_pay_disabled_at_channel");
    if ((channels != null) && (channels.length() > 0))
    {
      for (String item : channels.split(","))
      {
        if (item.equals(channel))
          return true;
      }
      return false;
    }
    return false;
  }

  public static boolean isGoodEvaluationEnabled(Context context)
  {
    // This is the inverse form of the channel check: the feature stays on unless the current
    // channel is listed exactly in good_evaluation_close_at_channel.
    String channel = UserSession.getChannel();
    String channels = getConfigValue(context, "good_evaluation_close_at_channel");
    if ((channels != null) && (channels.length() > 0))
    {
      for (String item : channels.split(","))
      {
        if (item.equals(channel))
          return false;
      }
    }
    return true;
  }

  public static boolean isRemoveAdShown(Context context)
  {
    return "1".equals(getConfigValue(context, "show_remove_ad"));
  }

  public static boolean isSecretToRandomAtChannel()
  {
    // Applies the exact-match comma list check to UserSession.channel, reading the list from
    // StatConfig; the result is true only on a match.
    String channels = StatConfig.getCustomProperty("secret_to_random_at_channel");
    if ((channels != null) && (channels.length() > 0))
    {
      for (String item : channels.split(","))
      {
        if (item.equals(UserSession.channel))
          return true;
      }
      return false;
    }
    return false;
  }

  public static boolean isConfigEnabled(Context context, String key)
  {
    // Generic form of the 1-only switch for any config key: empty or any value other than 1 gives
    // false.
    return "1".equals(getConfigValue(context, key));
  }

  public static boolean isCustomPropertyEnabled(String key)
  {
    // Like isConfigEnabled, but it reads StatConfig custom properties directly and bypasses
    // ConfigCache.
    return "1".equals(StatConfig.getCustomProperty(key));
  }

  public static String getMiguVipUrl(Context context, String key)
  {
    String url = getConfigValue(context, key);
    // When bm.g returns true for the config value, the result falls back to the default API base
    // plus the game-vip path. Otherwise the config value is returned unchanged.
    return android.support.design.widget.bm.g(url) ? ApiClient.getDefaultApi() + "/game-vip/useradd" : url;
  }

  public static String getMiguImageUrl(Context context, String key)
  {
    String url = getConfigValue(context, key);
    // Applies the same bm.g fallback rule as getMiguVipUrl, with a fixed banner image address as
    // the default.
    return android.support.design.widget.bm.g(url) ? "http://statics.reader.example/activities/20170601/banner.png" : url;
  }

  public static void trackDiscussOpened(Context context, String block)
  {
    // Only the ramble and android-feedback blocks send an event, each under its own name. Any
    // other block, or null, sends nothing.
    if ("ramble".equals(block))
      b.a(context, "DiscussListActivity_Opened");
    else if ("android-feedback".equals(block))
      b.a(context, "CommonPostListActivity_Feedback_Opened");
  }

  public static boolean isUaToggleOn(Context context)
  {
    return "1".equals(getConfigValue(context, "ua-toggle"));
  }

  public static boolean isShelfAdThirdEnabled()
  {
    return "1".equals(StatConfig.getCustomProperty("shelf_ad_third_enable"));
  }

  public static void trackAdBaiduShelfConfirm(Context context, String label)
  {
    b.a(context, "ad_baidu_shelf_confirm", label);
  }

  public static void trackAdBaiduShelfDownload(Context context, String label)
  {
    b.a(context, "ad_baidu_shelf_download", label);
  }

  public static void trackAdBaiduShelfShow(Context context, String label)
  {
    b.a(context, "ad_baidu_shelf_show", label);
  }

  public static void trackAdGdtShelfConfirm(Context context, String label)
  {
    b.a(context, "ad_gdt_shelf_confirm", label);
  }

  public static void trackAdGdtShelfDownload(Context context, String label)
  {
    b.a(context, "ad_gdt_shelf_download", label);
  }

  public static void trackAdGdtShelfShow(Context context, String label)
  {
    b.a(context, "ad_gdt_shelf_show", label);
  }

  public static void trackGameCenterLayoutPromotion(Context context, String label)
  {
    b.a(context, "game_center_layout_promotion", label);
  }

  public static void trackGameCenterLayoutBanner(Context context, String label)
  {
    b.a(context, "game_center_layout_banner", label);
  }

  public static void trackShelfMsgClick(Context context, String label)
  {
    b.a(context, "shelf_msg_click", label);
  }

  public static void trackPostOfficialOpen(Context context, String label)
  {
    b.a(context, "post_official_open", label);
  }

  public static void trackPostOfficialLinkClick(Context context, InsideLink link)
  {
    // The label is the link type's name and the link label joined by a hyphen. Both link and
    // link.getType() are dereferenced, so neither may be null.
    b.a(context, "post_official_link_click", link.getType().getName() + "-" + link.getLabel());
  }

  public static boolean isChapterEncryptionForced()
  {
    // Has the opposite default to the 1-only switches: anything other than the exact value 0,
    // including an empty config, forces encryption. It reads config through
    // MyApplication.getInstance() as the context.
    return !"0".equals(getConfigValue(MyApplication.getInstance(), "force_encrypt_chapter"));
  }

  public static void markNightThemeStart(Context context)
  {
    // Stores the current epoch milliseconds. trackNightThemePeriod later reads and clears this
    // value, so calls must come in mark-then-track order.
    PreferenceUtil.putLong(context, "start_night_theme", new Date().getTime());
  }

  public static void trackNightThemePeriod(Context context)
  {
    // Whole minutes are sent as the event's int value, truncated: a gap of 2,730,000 ms is 2730 s,
    // which gives 45. Nothing is sent when no mark is stored (0) or the clock has gone back, but
    // the key is reset either way. A second call without a new mark therefore sends nothing.
    long start = PreferenceUtil.getLong(context, "start_night_theme", 0L);
    long now = new Date().getTime();
    if ((start > 0L) && (now > start))
    {
      long minutes = (now - start) / 1000L / 60L;
      b.a(context, "night_theme_period", (Map) null, (int)minutes);
    }
    PreferenceUtil.putLong(context, "start_night_theme", 0L);
  }

  public static void trackAutoReadPeriod(Context context)
  {
    // Uses the same period logic and reset as trackNightThemePeriod. This class only ever clears
    // start_auto_read_time, so the start value must be written elsewhere.
    long start = PreferenceUtil.getLong(context, "start_auto_read_time", 0L);
    long now = new Date().getTime();
    if ((start > 0L) && (now > start))
    {
      long minutes = (now - start) / 1000L / 60L;
      b.a(context, "auto_read_period", (Map) null, (int)minutes);
    }
    PreferenceUtil.putLong(context, "start_auto_read_time", 0L);
  }

  public static boolean shouldShowNewAds(Context context)
  {
    // Two conditions must both hold: show_new_ads must be exactly 1, and the current channel must
    // not be an exact item in show_new_ads_disabled_channel. Once the flag is on, an empty list
    // allows every channel.
    if (isConfigEnabled(context, "show_new_ads"))
    {
      String channel = UserSession.getChannel();
      String channels = getConfigValue(context, "show_new_ads_disabled_channel");
      if ((channels != null) && (channels.length() > 0))
      {
        for (String item : channels.split(","))
        {
          if (item.equals(channel))
            return false;
        }
      }
      return true;
    }
    return false;
  }

  public static boolean isCustomPropertyNotZero(String key)
  {
    // Any value other than the exact string 0, including null, returns true.
    return !"0".equals(StatConfig.getCustomProperty(key));
  }

  public static boolean isReadCommunityEnterOpen(Context context)
  {
    // Defaults to open: only the exact value 0 closes it.
    return !"0".equals(getConfigValue(context, "read_community_enter_open"));
  }

  public static boolean isHideAllAdsChannel(Context context)
  {
    // True only when the current channel is an exact item in the comma-separated
    // hide_all_ads_channel config.
    String channel = UserSession.getChannel();
    String channels = getConfigValue(context, "hide_all_ads_channel");
    if ((channels != null) && (channels.length() > 0))
    {
      for (String item : channels.split(","))
      {
        if (item.equals(channel))
          return true;
      }
      return false;
    }
    return false;
  }

  public static void trackHotKeyWordClick(Context context, String label)
  {
    b.a(context, "HOT_KEY_WORD_CLICK", label);
  }

  public static void trackHotKeyWordChange(Context context)
  {
    b.a(context, "HOT_KEY_WORD_CHANGE_CLICK", "CHANGE");
  }

  public static float getRateBfdRecommend(Context context)
  {
    // Any parse failure, such as a non-numeric value, is swallowed and yields 0.0.
    String value = getConfigValue(context, "rate_bfd_recommend");
    float rate = 0.0F;
    try
    {
      rate = Float.parseFloat(value);
    }
    catch (Exception e)
    {
    }
    return rate;
  }

  public static float parseFloatConfig(Context context, String key)
  {
    // Generic form of getRateBfdRecommend. A failed parse also gives 0.0, so a real 0 and an
    // unparsable value look the same to callers.
    String value = getConfigValue(context, key);
    try
    {
      float result = Float.parseFloat(value);
      return result;
    }
    catch (Exception e)
    {
    }
    return 0.0F;
  }

  public static DownloadTask getAppDownloadTask(Context context)
  {
    // Returns null unless all four app_ config values are non-blank, so callers must handle null.
    DownloadTask downloadTask = null;
    String appName = getConfigValue(context, "app_name");
    String apkUrl = getConfigValue(context, "app_apk_url");
    String iconUrl = getConfigValue(context, "app_icon_url");
    String packageName = getConfigValue(context, "app_package_name");
    if ((!isBlank(appName)) && (!isBlank(apkUrl)) && (!isBlank(iconUrl)) && (!isBlank(packageName)))
      downloadTask = new DownloadTask(context, appName, apkUrl, iconUrl, packageName);
    return downloadTask;
  }

  private static boolean isBlank(String value)
  {
    // Only null and the empty string count as blank; whitespace-only values pass.
    return (value == null) || ("".equals(value));
  }

  public static void markTtsStart(Context context)
  {
    // Starts the period that trackTtsSpeakingPeriod measures and then clears.
    PreferenceUtil.putLong(context, "tts_start_time", new Date().getTime());
  }

  public static void trackTtsSpeakingPeriod(Context context)
  {
    // Uses the same truncated-minutes logic and unconditional reset as trackNightThemePeriod,
    // under the tts_start_time key.
    long start = PreferenceUtil.getLong(context, "tts_start_time", 0L);
    long now = new Date().getTime();
    if ((start > 0L) && (now > start))
    {
      long minutes = (now - start) / 1000L / 60L;
      b.a(context, "tts_speaking_period", (Map) null, (int)minutes);
    }
    PreferenceUtil.putLong(context, "tts_start_time", 0L);
  }

  public static void markCartoonReaderStart(Context context)
  {
    PreferenceUtil.putLong(context, "cartoon_reader_time", new Date().getTime());
  }

  public static void trackCartoonReaderPeriod(Context context)
  {
    // cartoon_reader_time serves both as the preference key for the start mark and as the event
    // name.
    long start = PreferenceUtil.getLong(context, "cartoon_reader_time", 0L);
    long now = new Date().getTime();
    if ((start > 0L) && (now > start))
    {
      long minutes = (now - start) / 1000L / 60L;
      b.a(context, "cartoon_reader_time", (Map) null, (int)minutes);
    }
    PreferenceUtil.putLong(context, "cartoon_reader_time", 0L);
  }

  public static void trackCartoonReaderAddShelf(Context context)
  {
    b.a(context, "cartoon_reader_add_shelf");
  }

  public static int getAdvertChapterParam()
  {
    int defaultParam = 5;
    String value = StatConfig.getCustomProperty("advert_chapter_param");
    // Falls back to 5 when the property is missing, unparsable or not positive: 8 stays 8, while 0
    // or -3 become 5.
    int param = 5;
    try
    {
      param = Integer.parseInt(value);
    }
    catch (Exception e)
    {
    }
    return param > 0 ? param : defaultParam;
  }

  public static int getWeixinSpreadParam(Context context)
  {
    String value = getConfigValue(context, "weixin_spread_param");
    // Unlike getAdvertChapterParam, only a parse failure falls back, to 1; 0 and negative values
    // are returned as parsed.
    int param = 1;
    try
    {
      param = Integer.parseInt(value);
    }
    catch (Exception e)
    {
    }
    return param;
  }

  public static long getReadPacketTotalTimerMillis(Context context)
  {
    long millis;
    try
    {
      // The config holds seconds, which are converted to milliseconds: 90 gives 90000. A parse
      // failure prints the trace and falls back to 1800000 ms, which is 30 minutes.
      millis = Long.parseLong(getConfigValue(context, "read_packet_total_timer_count")) * 1000L;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      millis = 1800000L;
    }
    return millis;
  }

  public static long getReadPacketTurnpageTimerMillis(Context context)
  {
    long millis;
    try
    {
      // Uses the same seconds-to-milliseconds rule as the total timer; the fallback is 50000 ms,
      // which is 50 seconds.
      millis = Long.parseLong(getConfigValue(context, "read_packet_turnpage_timer_count")) * 1000L;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      millis = 50000L;
    }
    return millis;
  }

  // Counts every call; only the first three calls return true.
  public static boolean shouldShowSendVoucherDialog(Context context)
  {
    int shownCount = PreferenceUtil.getInt(context, "send_voucher_dialog_time", 0);
    // The increment is written before the result is returned and keeps happening past the limit,
    // so the stored count keeps rising. The decision uses the value read before the increment:
    // stored values 0, 1 and 2 give true.
    PreferenceUtil.putInt(context, "send_voucher_dialog_time", shownCount + 1);
    return shownCount < 3;
  }

  public static void trackActiveUserLoginStatus(Context context, String label)
  {
    b.a(context, "active_user_login_status", label);
  }

  public static void trackNewChapterErrorLegalLog(Context context, String label)
  {
    b.a(context, "new_chapter_error_legal_log", label);
  }

  public static void trackNewChapterErrorCopyLog(Context context, String label)
  {
    b.a(context, "new_chapter_error_copy_log", label);
  }

  public static void trackNewChapterErrorCopyCode(Context context, String label)
  {
    b.a(context, "new_chapter_error_copy_code", label);
  }

  public static void trackNewChapterErrorLegalCode(Context context, String label)
  {
    b.a(context, "new_chapter_error_legal_code", label);
  }

  public static void trackSendVoucherShowed(Context context, String label)
  {
    b.a(context, "send_voucher_showed", label);
  }

  public static void trackSendVoucherSuccessed(Context context, String label)
  {
    b.a(context, "send_voucher_successed", label);
  }

  public static void trackNewAutoBuyFail(Context context, String label)
  {
    b.a(context, "new_auto_buy_fail", label);
  }

  public static void trackHFiveClick(Context context, String label)
  {
    b.a(context, "h_five_click", label);
  }

  public static void trackH5DetailJumpClick(Context context, String label)
  {
    b.a(context, "h5_detail_jump_click", label);
  }

  public static boolean isYdxDisplayOn(Context context)
  {
    // Defaults to on; only the exact value 0 turns it off.
    return !"0".equals(getConfigValue(context, "ydx_display_switch"));
  }

  public static void trackNewOpenMonthCollectClick(Context context, String label)
  {
    b.a(context, "new_open_month_collect_click", label);
  }

  public static void trackNewConfirmPayMonthTypeClick(Context context, String label)
  {
    b.a(context, "new_confirm_pay_month_type_click", label);
  }

  public static FilterOfAdText getFilterOfAdText()
  {
    String json = getConfigValue(MyApplication.getInstance(), "adtxt_filter");
    FilterOfAdText filterOfAdText = null;
    try
    {
      // Parses the adtxt_filter JSON with Gson. Any exception is swallowed and null is returned,
      // so callers must handle null.
      filterOfAdText = new Gson().fromJson(json, FilterOfAdText.class);
    }
    catch (Exception e)
    {
    }
    return filterOfAdText;
  }

  // Reads a config value from the in-memory cache, falling back to the stored preferences.
  public static String getConfigValue(Context context, String key)
  {
    String value;
    // Runs before the map lookup, so a never-loaded or stale cache is refreshed first.
    ensureConfigLoaded(context);
    // A key missing from the map is read once through PreferenceUtil.getString with "" as the
    // default and then cached.
    // Later lookups for that key are answered from ConfigCache.configMap, even when the result was
    // empty.
    if (ConfigCache.configMap.containsKey(key))
    {
      value = ConfigCache.configMap.get(key);
      return value;
    }
    value = PreferenceUtil.getString(context, key, "");
    ConfigCache.configMap.put(key, value);
    return value;
  }

  // Reloads the config when it was never loaded or the refresh interval has passed.
  public static void ensureConfigLoaded(Context context)
  {
    // The timestamp is read once into a local. A null or empty value takes the else branch and
    // triggers a refresh. Because "".equalsIgnoreCase(null) is false, null reaches the else branch
    // without an exception.
    String lastUpdate = ConfigCache.lastUpdateTime;
    if (!"".equalsIgnoreCase(lastUpdate) && (lastUpdate != null))
    {
      // The value is parsed as epoch milliseconds. Long.valueOf throws on a non-numeric value, and
      // nothing in this method catches it.
      if (System.currentTimeMillis() - Long.valueOf(lastUpdate) > AppConfig.refreshIntervalMillis)
        ConfigCache.refresh(context);
    }
    else
    {
      ConfigCache.refresh(context);
    }
  }

  // Config format is "v1Flag:v2Flag"; when neither flag is 1 a page is picked at random.
  public static String getInviteFriendsUrl(Context context)
  {
    String url = "https://h5.reader.example/public/invitev1/invite.html";
    try
    {
      // Traces: 1:0 gives the v1 page, and 1:1 also gives v1 because the first flag is checked
      // first. 0:1 gives the v2 page. 0:0 draws 1 to 10 and takes v1 for 6 to 10 and v2 for 1 to
      // 5, an even split. A value with no second part, or a non-numeric value, throws inside the
      // try and keeps the v1 default.
      String[] ways = getConfigValue(context, "invite_friends_ways").split(":");
      int firstWay = Integer.parseInt(ways[0]);
      int secondWay = Integer.parseInt(ways[1]);
      if (firstWay == 1)
        url = "https://h5.reader.example/public/invitev1/invite.html";
      else if (secondWay == 1)
        url = "https://h5.reader.example/public/invitev2/invite.html";
      else if (new Random().nextInt(10) + 1 > 5)
        url = "https://h5.reader.example/public/invitev1/invite.html";
      else
        url = "https://h5.reader.example/public/invitev2/invite.html";
    }
    catch (Exception e)
    {
    }
    return url;
  }

  public static String getH5BaseUrl()
  {
    return "https://h5.reader.example";
  }

  public static boolean isSplashAdHiddenInMarket()
  {
    // Matches UserSession.channel exactly against the comma-separated hidden_splash_ad_markets
    // property; true only on a match.
    String markets = StatConfig.getCustomProperty("hidden_splash_ad_markets");
    if ((markets != null) && (markets.length() > 0))
    {
      for (String item : markets.split(","))
      {
        if (item.equals(UserSession.channel))
          return true;
      }
      return false;
    }
    return false;
  }

  public static String getShareLinkUrl()
  {
    String url = StatConfig.getCustomProperty("share_link_url");
    // Falls back to the built-in share link when the property is null or empty.
    if (TextUtils.isEmpty(url))
      url = "http://share.reader.example/app/download?appname=reader";
    return url;
  }

  public static String getTaskCenterHiddenItems()
  {
    String items = StatConfig.getCustomProperty("task_center_hidden_items");
    // Uses a fixed list of two item names, separated by |, when the property is null or empty.
    if (TextUtils.isEmpty(items))
      items = "支持追书|关注追书";
    return items;
  }

  public static String getKuaikanIconUrl()
  {
    String url = StatConfig.getCustomProperty("kuaikan_icon_link");
    if (TextUtils.isEmpty(url))
      url = "http://img.comics.example/data/reject/img/comics_icon.png";
    return url;
  }
}
