/*
 * Builds the discover screen as a vertical list of HomeFindItem entries, each pairing a title and
 * an icon with an Intent, added to a container in a fixed order. Most entries first try an
 * InsideLinkIntent built from title and URL text, and fall back to a plain web-activity intent if
 * that constructor throws. Some entries appear only when remote custom properties enable them. The
 * fragment also subscribes to login events on the bus and starts a PayBalanceTask with the new
 * token.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.spriteapp.fasterreader.R;
import com.tencent.stat.StatConfig;
import com.sollalix.zhuishushenqi.AppConfig;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.LoginSuccessEvent;
import com.sollalix.zhuishushenqi.ui.AudiobookCategoryActivity;
import com.sollalix.zhuishushenqi.ui.user.H5ActionbarWebViewActivity;
import com.sollalix.zhuishushenqi.ui.user.OpenMonthWebActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;
import com.sollalix.zhuishushenqi.util.UserSession;
import com.sollalix.zhuishushenqi.widget.HomeFindItem;
import com.squareup.otto.Subscribe;

public class HomeFindFragment
  extends HomeFragment
{
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    BusProvider.getInstance().register(this);
  }
  
  /**
   * Runs when the bus posts a LoginSuccessEvent, which requires the registration in onCreate. With
   * no account or no token it does nothing, and any exception while starting the task is
   * swallowed.
   */
  @Subscribe
  public void LoginSuccessEvent(LoginSuccessEvent event)
  {
    String value;
    if (UserSession.getAccount() != null)
    {
      value = UserSession.getAccount().getToken();
      if (value != null)
      {
        try
        {
          FragmentActivity fActivity = getActivity();
          PayBalanceTask task = new PayBalanceTask(this, fActivity);
          String[] values = new String[]{value};
          task.start(values);
        }
        catch (Exception localException)
        {
        }
      }
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View inflate = inflater.inflate(R.layout.fragment_home_find, container, false);
    FragmentActivity fActivity = getActivity();
    // container must be assigned before addEntries, which appends every entry to it.
    this.container = (ViewGroup)inflate.findViewById(R.id.home_find_container);
    addEntries(fActivity);
    return inflate;
  }
  
  /**
   * Entries appear in the order they are added here. An entry whose intent construction fails in
   * both the primary and the fallback path stops the method by throwing, so later entries are not
   * added.
   */
  final void addEntries(Activity activity)
  {
    Intent intent;
    HomeFindItem findItem;
    try
    {
      String title = "排行榜:" + AppConfig.rankingUrl;
      intent = new InsideLinkIntent(activity, title);
    }
    catch (Exception e)
    {
      String title = "排行榜";
      String url = AppConfig.rankingUrl;
      intent = OpenMonthWebActivity.createIntent(activity, title, url);
    }
    ViewGroup vGroup = this.container;
    String rankTitle = "排行榜";
	findItem = new HomeFindItem(activity, rankTitle, R.drawable.home_find_rank, intent);

	vGroup.addView(findItem);
    try
    {
      String categoryUrl = "分类" + ":" + AppConfig.categoryUrl;
      intent = new InsideLinkIntent(activity, categoryUrl);
    }
    catch (Exception e)
    {
      String title = "分类";
      String url = AppConfig.categoryUrl;
      intent = OpenMonthWebActivity.createIntent(activity, title, url);
    }
    ViewGroup c1 = this.container;
    String category = "分类";
    HomeFindItem item = new HomeFindItem(activity, category, R.drawable.home_find_category, intent);
    c1.addView(item);
    try
    {
      String lishiUrl = "主题书单" + ":" + AppConfig.bookListUrl;
      intent = new InsideLinkIntent(activity, lishiUrl);
    }
    catch (Exception e)
    {
      String title = "主题书单";
      String lishiUrl = AppConfig.bookListUrl;
      intent = OpenMonthWebActivity.createIntent(activity, title, lishiUrl);
    }
    ViewGroup c2 = this.container;
    String  topicTitle = "主题书单";
    item = new HomeFindItem(activity, topicTitle, R.drawable.home_find_topic, intent);
    c2.addView(item);
    try
    {
      String month_Url = "VIP专区" + AppConfig.monthlyMaleUrl;
      intent = new InsideLinkIntent(activity, month_Url);
    }
    catch (Exception e)
    {
      String title = "VIP专区";
      String month_url = AppConfig.monthlyMaleUrl;
      // The VIP and free-area fallbacks open H5ActionbarWebViewActivity rather than
      // OpenMonthWebActivity.
      intent = H5ActionbarWebViewActivity.createIntent(activity, title, month_url);
    }
    ViewGroup c3 = this.container;
    String month_title = "VIP专区";
    item = new HomeFindItem(activity, month_title, R.drawable.home_buy_month, intent);
    c3.addView(item);
    try
    {
      String area = "免费专区" + AppConfig.originalMaleUrl;
      intent = new InsideLinkIntent(activity, area);
    }
    catch (Exception e)
    {
      String title = "免费专区";
      String area_url = AppConfig.originalMaleUrl;
      intent = H5ActionbarWebViewActivity.createIntent(activity, title, area_url);
    }
    ViewGroup c4 = this.container;
    String area_title = "免费专区";
    item = new HomeFindItem(activity, area_title, R.drawable.home_exclusive_area, intent);
    c4.addView(item);
    // The audiobook entry is shown only when its remote switch is on. It uses a direct intent with
    // no fallback, and a failure is only printed.
    boolean customProperty = AnalyticsHelper.isCustomPropertyEnabled("switch_audiobook");
    if (customProperty)
    {
      try
      {
        ViewGroup c40 = this.container;
        String cname = getString(R.string.audiobooks);
        int iconId = R.drawable.home_find_listen;

        Intent i = AudiobookCategoryActivity.createIntent(activity);
        HomeFindItem item12 = new HomeFindItem(activity, cname, iconId, i);
        c40.addView(item12);
      }
      catch (Exception localException4)
      {
        localException4.printStackTrace();
      }
    }
    try
    {
      String url1 = "漫画专区" + ":" + AppConfig.cartoonUrl;
      intent = new InsideLinkIntent(activity, url1);
    }
    catch (Exception e)
    {
      String title = "漫画专区";
      String url1 = AppConfig.cartoonUrl;
      intent = OpenMonthWebActivity.createIntent(activity, title, url1);
    }
    int i = R.drawable.manhua_enter;
    ViewGroup c5 = this.container;
    String title1 = "漫画专区";
    HomeFindItem item1 = new HomeFindItem(activity, title1, i, intent);
    c5.addView(item1);
    String showTest = "find_custom_web_item";
    // The remote property is expected to hold a title and a URL joined by a pipe.
    String customProperty2 = StatConfig.getCustomProperty(showTest);
    Intent intent1 = null;
    // The entry is skipped when the property is empty or is the literal text null.
    if (!TextUtils.isEmpty(customProperty2))
    {
      String lowerCase = "null";
      if (!lowerCase.equals(customProperty2))
      {
        // split takes a regular expression, so the pipe is escaped; an unescaped | is an empty
        // alternation and would split between every character. For example, Name|path gives [Name,
        // path].
        String charset = "\\|";
        String[] items = customProperty2.split(charset);
        try
        {
          // A value with fewer than two parts throws an index exception here, which is caught
          // silently and adds no entry.
          intent1 = OpenMonthWebActivity.createIntent(activity, items[0], items[1]);

          ViewGroup c = this.container;
          String name = items[0];
          int iconId = R.drawable.home_find_secret;
          HomeFindItem item2 = new HomeFindItem(activity, name, iconId, intent1);
          c.addView(item2);
        }
        catch (Exception localException)
        {
        }
      }
    }
    try
    {
      String liuri_url = "专属推荐" + AppConfig.exclusiveListUrl;
      intent = new InsideLinkIntent(activity, liuri_url);
    }
    catch (Exception e)
    {
      String title = "专属推荐";
      String url2 = AppConfig.exclusiveListUrl;
      intent = OpenMonthWebActivity.createIntent(activity, title, url2);
    }
    int i2 = R.drawable.ic_home_recommend;
    ViewGroup c6 = this.container;
    String title2 = "专属推荐";
    HomeFindItem item3 = new HomeFindItem(activity, title2, i2, intent);
    c6.addView(item3);
    // The eight extra web entries sit behind one remote switch and one try block. A failure stops
    // the entries that follow it but keeps those already added.
    boolean enabled = AnalyticsHelper.isCustomPropertyEnabled("switch_find_suanming_items");
    if (enabled)
    {
      try
      {
        String url3 = "https://liunian.fortune.example/?channel=bskk";
        intent = OpenMonthWebActivity.createIntent(activity, "2018运势", url3);

        ViewGroup c7 = this.container;
        String name1 = "2018运势";
        int iconId1 = R.drawable.lj_2018liunian;
        HomeFindItem item4 = new HomeFindItem(activity, name1, iconId1, intent);
        c7.addView(item4);
        String url4 = "https://taohua.fortune.example/?channel=bskk";
        intent = OpenMonthWebActivity.createIntent(activity, "桃花运势", url4);
        ViewGroup c8 = this.container;
        String tao_hua = "桃花运势";
        int iconId2 = R.drawable.lj_10nian;
        HomeFindItem item5 = new HomeFindItem(activity, tao_hua, iconId2, intent);
        c8.addView(item5);

        String url5 = "https://caiyun.fortune.example/?channel=bskk";
        intent = OpenMonthWebActivity.createIntent(activity, "一生财运", url5);
        ViewGroup c9 = this.container;
        String q_Url = "一生财运";
        int iconId3 = R.drawable.lj_caiyun;
        HomeFindItem item6 = new HomeFindItem(activity, q_Url, iconId3, intent);
        c9.addView(item6);

        String url6 = "https://hehun.fortune.example/?channel=bskk";
        intent = OpenMonthWebActivity.createIntent(activity, "八字合婚", url6);
        ViewGroup c10 = this.container;
        String cate_Url = "八字合婚";
        int iconId4 = R.drawable.lj_hehun;
        HomeFindItem item7 = new HomeFindItem(activity, cate_Url, iconId4, intent);
        c10.addView(item7);

        String url7 = "https://dayun.fortune.example/?channel=bskk";
        intent = OpenMonthWebActivity.createIntent(activity, "未来十年", url7);
        ViewGroup c11 = this.container;
        String cated_Url = "未来十年";
        int iconId5 = R.drawable.lj_2018dayun;
        HomeFindItem item8 = new HomeFindItem(activity, cated_Url, iconId5, intent);
        c11.addView(item8);

        String url8 = "https://qiming.fortune.example/?channel=bskk";
        intent = OpenMonthWebActivity.createIntent(activity, "八字起名", url8);
        ViewGroup c12 = this.container;
        String false_url = "八字起名";
        int iconId6 = R.drawable.lj_xingming;
        HomeFindItem item9 = new HomeFindItem(activity, false_url, iconId6, intent);
        c12.addView(item9);

        String url9 = "https://yinyuan.fortune.example/?channel=bskk";
        intent = OpenMonthWebActivity.createIntent(activity, "注定姻缘", url9);
        ViewGroup c13 = this.container;
        String cate_url = "注定姻缘";
        int iconId7 = R.drawable.lj_yingyuan;
        HomeFindItem item10 = new HomeFindItem(activity, cate_url, iconId7, intent);
        c13.addView(item10);

        String url10 = "https://bzjp.fortune.example/?channel=bskk";
        intent = OpenMonthWebActivity.createIntent(activity, "八字算命", url10);
        ViewGroup c14 = this.container;
        String bzjp_url = "八字算命";
        int iconId8 = R.drawable.lj_discoverbirthbazi;
        HomeFindItem item11 = new HomeFindItem(activity, bzjp_url, iconId8, intent);
        c14.addView(item11);

      }
      catch (Exception localException3)
      {
      }
    }
  }
  
  @Override
  public final String getPageKey()
  {
    return "home_find";
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
  }
  
  /**
   * Entry list view, assigned in onCreateView from home_find_container.
   */
  ViewGroup container;
}
