/*
 * Manages the epub reader's bottom menu as one shared instance. showBar inflates the menu once,
 * adds it to the given parent and then toggles it together with the full screen setting. onClick
 * routes each item to the table of contents dialog, night mode, reporting, settings, book details,
 * sharing or downloads. The instance keeps the last context, the view and the dialog across calls
 * until releaseView clears them, while the download and chapter listeners set through the setters
 * remain.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.reader.cartoon.IndexSelectListener;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.ui.SharePostDialog;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.UserSession;

import java.util.LinkedList;
import java.util.Map;

public final class ReaderBottomBar
  implements View.OnClickListener
{
  /**
   * Created lazily by getInstance without locking and held in a static field, so it outlives any
   * single activity.
   */
  private static ReaderBottomBar instance;
  private LinearLayout bookDetailLayout;
  private Context context;
  /**
   * Receives the index chosen in the table of contents through ChapterChoiceListener, so it must
   * be set before a row is tapped.
   */
  IndexSelectListener chapterListener;
  private LinearLayout downloadLayout;
  private DownloadListener2 downloadListener;
  private LinearLayout nightLayout;
  private TextView modeText;
  private ImageView modeImage;
  private ImageView moreButton;
  private LinearLayout popLayout;
  private LinearLayout reportLayout;
  private LinearLayout settingLayout;
  private LinearLayout shareLayout;
  private RelativeLayout topicLayout;
  /**
   * Kept in a field so ChapterChoiceListener can dismiss it after a choice.
   */
  EpubReaderTocDialog tocDialog;
  private LinearLayout tocLayout;
  private View view;

  public static ReaderBottomBar getInstance()
  {
    if (instance == null)
      instance = new ReaderBottomBar();
    return instance;
  }

  public final View showBar(Context context, RelativeLayout parentLayout)
  {
    // The context is replaced on every call, while the view is built only when none exists: on the
    // first call or after releaseView.
    this.context = context;
    if (this.view == null)
    {
      this.view = LayoutInflater.from(context).inflate(R.layout.epub_reader_bottom_layout, null);
      this.view.findViewById(R.id.reader_oper_back).setOnClickListener(this);
      this.nightLayout = ((LinearLayout)this.view.findViewById(R.id.read_opt_night));
      this.modeImage = ((ImageView)this.view.findViewById(R.id.btn_mode_image));
      this.modeText = ((TextView)this.view.findViewById(R.id.btn_mode_text));
      this.reportLayout = ((LinearLayout)this.view.findViewById(R.id.read_report_issue));
      this.settingLayout = ((LinearLayout)this.view.findViewById(R.id.read_opt_setting));
      this.downloadLayout = ((LinearLayout)this.view.findViewById(R.id.reader_download));
      this.tocLayout = ((LinearLayout)this.view.findViewById(R.id.read_opt_toc));
      // These four action bar items are hidden in this menu.
      this.view.findViewById(R.id.reader_ab_tts).setVisibility(View.GONE);
      this.view.findViewById(R.id.reader_ab_read_mode).setVisibility(View.GONE);
      this.view.findViewById(R.id.reader_ab_share_book).setVisibility(View.GONE);
      this.view.findViewById(R.id.reader_ab_book_detail).setVisibility(View.GONE);
      this.bookDetailLayout = ((LinearLayout)this.view.findViewById(R.id.ll_epub_book_detail));
      this.shareLayout = ((LinearLayout)this.view.findViewById(R.id.ll_epub_book_share));
      this.popLayout = ((LinearLayout)this.view.findViewById(R.id.ll_epub_pop));
      this.moreButton = ((ImageView)this.view.findViewById(R.id.reader_ab_more));
      this.topicLayout = ((RelativeLayout)this.view.findViewById(R.id.reader_ab_topic));
      this.moreButton.setOnClickListener(this);
      this.topicLayout.setOnClickListener(this);
      this.nightLayout.setOnClickListener(this);
      this.reportLayout.setOnClickListener(this);
      this.settingLayout.setOnClickListener(this);
      this.downloadLayout.setOnClickListener(this);
      this.tocLayout.setOnClickListener(this);
      this.bookDetailLayout.setOnClickListener(this);
      this.shareLayout.setOnClickListener(this);
      this.popLayout.setOnClickListener(this);
      // The new view starts hidden, so the toggle below shows it on the first call.
      this.view.setVisibility(View.GONE);
      this.topicLayout.setVisibility(View.VISIBLE);
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      parentLayout.addView(this.view, layoutParams);
    }
    // The bar becomes visible only after setFullScreen returns; if it throws, the exception is
    // printed and the visibility stays as it was.
    if (View.GONE == this.view.getVisibility())
    {
      try
      {
        ReaderSettingsManager.getInstance().setFullScreen(context, true, this.view);
        this.view.setVisibility(View.VISIBLE);
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
    }
    else
    {
      try
      {
        ReaderSettingsManager.getInstance().setFullScreen(context, false, this.view);
        this.view.setVisibility(View.GONE);
        // Hiding the bar also closes the more popup.
        this.popLayout.setVisibility(View.GONE);
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
    }
    // In daylight the menu shows the night mode label and icon, otherwise the normal mode ones.
    if (!ReaderSettingsManager.getInstance().isDayLight())
    {
      this.modeText.setText(R.string.normal_mode);
      this.modeImage.setImageResource(R.drawable.ic_menu_mode_normal_normal);
    }
    else
    {
      this.modeText.setText(R.string.night_mode);
      this.modeImage.setImageResource(R.drawable.ic_menu_mode_night_normal);
    }
    return this.view;
  }

  public final void onClick(View clickedView)
  {
    switch (clickedView.getId())
    {
    case R.id.reader_ab_topic:
      EpubBookSession.getInstance().openBookPosts();
      break;
    case R.id.reader_oper_back:
      ((Activity)this.context).finish();
      break;
    case R.id.read_opt_toc:
      try
      {
        // Monthly users get the dialog built with true; other users get the session's offline
        // flag.
        if (UserSession.isMonthlyUser(MyApplication.getInstance()))
          this.tocDialog = EpubReaderTocDialog.newInstance(true);
        else
          this.tocDialog = EpubReaderTocDialog.newInstance(EpubBookSession.getInstance().isOffline());
        // The dialog receives its own copy of the downloaded file list.
        LinkedList downloadedFiles = new LinkedList(EpubBookSession.getInstance().getDownloadedFiles());
        this.tocDialog.setBookData(EpubBookSession.getInstance(), downloadedFiles);
        this.tocDialog.setItemClickListener(new ChapterChoiceListener(this));
        this.tocDialog.show(((Activity)this.context).getFragmentManager(), "ReaderTocDialog");
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
      break;
    case R.id.read_opt_night:
      // updateNightMode reads isDayLight before toggleNightMode runs, which is why its mapping is
      // the reverse of the one in showBar.
      updateNightMode();
      ReaderSettingsManager.getInstance().toggleNightMode();
      break;
    case R.id.read_report_issue:
      // The report and settings items hide the bar with setVisibility alone, without the
      // setFullScreen call that hideBar and showBar make.
      this.view.setVisibility(8);
      ReaderSettingsManager.getInstance().showReportDialog();
      break;
    case R.id.read_opt_setting:
      this.view.setVisibility(8);
      ReaderSettingPanel.getInstance().getView().setVisibility(0);
      break;
    case R.id.ll_epub_book_detail:
      Intent intent = BookInfoActivity.createIntent(this.context, EpubBookSession.getInstance().getBookId(), true);
      this.context.startActivity(intent);
      this.popLayout.setVisibility(8);
      break;
    case R.id.reader_download:
      this.view.setVisibility(8);
      Map<Integer, String> chapterTitles = EpubBookSession.getInstance().getChapterTitles();
      // A download is requested only when the titles map is null or differs in size from the
      // chapter array. For example, 20 titles against 20 chapters show a toast, while 18 against
      // 20 call onDownload(3).
      if ((chapterTitles != null) && (chapterTitles.size() == EpubBookSession.getInstance().getChapterArray().length))
        ToastUtil.show((Activity)this.context, "已购买");
      else
        this.downloadListener.onDownload(3);
      break;
    case R.id.ll_epub_book_share:
      new SharePostDialog((Activity)this.context, new ShareDialogListener(this)).buildDialog().show();
      this.popLayout.setVisibility(8);
      break;
    case R.id.reader_ab_more:
      // Toggles the more popup; 0 is VISIBLE and 8 is GONE.
      if (this.popLayout.getVisibility() != 0)
        this.popLayout.setVisibility(0);
      else
        this.popLayout.setVisibility(8);
      break;
    default:
      break;
    }
  }

  /**
   * Drops the references to the view, its children, the dialog and the context; the old view stays
   * in its parent, and the next showBar inflates and adds a new one.
   */
  public final void releaseView()
  {
    this.view = null;
    this.context = null;
    this.tocDialog = null;
    this.bookDetailLayout = null;
    this.downloadLayout = null;
    this.nightLayout = null;
    this.modeText = null;
    this.modeImage = null;
    this.moreButton = null;
    this.popLayout = null;
    this.reportLayout = null;
    this.settingLayout = null;
    this.shareLayout = null;
    this.topicLayout = null;
    this.tocLayout = null;
  }

  /**
   * onClick calls this before the toggle: in daylight it shows the normal mode label and icon,
   * otherwise the night mode ones.
   */
  public final void updateNightMode()
  {
    if (ReaderSettingsManager.getInstance().isDayLight())
    {
      this.modeText.setText(R.string.normal_mode);
      this.modeImage.setImageResource(R.drawable.ic_menu_mode_normal_normal);
    }
    else
    {
      this.modeText.setText(R.string.night_mode);
      this.modeImage.setImageResource(R.drawable.ic_menu_mode_night_normal);
    }
  }

  /**
   * Does nothing once releaseView has cleared the view. Full screen is switched off only when the
   * bar was showing, while the popup is closed either way.
   */
  public final void hideBar(Context context)
  {
    if (this.view != null)
    {
      if (View.GONE != this.view.getVisibility())
      {
        ReaderSettingsManager.getInstance().setFullScreen(context, false, this.view);
        this.view.setVisibility(View.GONE);
      }
      if (this.popLayout != null)
        this.popLayout.setVisibility(View.GONE);
    }
  }

  public final void setDownloadListener(DownloadListener2 downloadListener)
  {
    this.downloadListener = downloadListener;
  }

  /**
   * releaseView clears neither this listener nor the download listener.
   */
  public final void setChapterListener(IndexSelectListener chapterListener)
  {
    this.chapterListener = chapterListener;
  }
}
