/*
 * Binds the rows of the epub table of contents list for an EpubReaderTocDialog. getView fetches
 * the chapter, reuses or inflates the row, stores the chapter and the row's views in fields and
 * calls bindTitle. bindTitle reads those fields, so it is valid only right after getView has set
 * them. A row shows an indented title, a cache icon when the chapter's file is in the dialog's
 * chapterNames and the chapter is unlocked, a lock icon for locked chapters, and the highlight
 * colour for the session's current chapter.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.arcsoft.hpay100.util.PreferenceUtil;
import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.adapter.BaseListAdapter;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.util.UserSession;

final class TocAdapter extends BaseListAdapter<ChapterLink>
{
  private ImageView cacheIcon;
  private ChapterLink chapter;
  private int highlightColor;
  private LayoutInflater inflater;
  private int normalColor;
  private ImageView readableIcon;
  private TextView titleView;
  private EpubReaderTocDialog tocDialog;

  public TocAdapter(EpubReaderTocDialog tocDialog, LayoutInflater inflater)
  {
    this.tocDialog = tocDialog;
    // Both colours come from the dialog's theme style and are resolved once here.
    this.normalColor = PreferenceUtil.getStyledColor(tocDialog.getActivity(), R.attr.dialog_text_color, tocDialog.themeStyle);
    this.highlightColor = PreferenceUtil.getStyledColor(tocDialog.getActivity(), R.attr.dialog_text_color_highlight, tocDialog.themeStyle);
    this.inflater = inflater;
  }

  /**
   * Receives the index used for the current chapter and unlock checks: toReverseIndex(position)
   * while sortDown is set, and the list position otherwise.
   */
  private void bindTitle(int position)
  {
    // Any exception, such as a null title, ends binding silently and leaves the rest of the row as
    // it was.
    try
    {
      // Title parts are separated by '_'; deeper levels are indented
      String[] parts = this.chapter.getTitle().split("_");
      String title;
      // Padding is reset first because a recycled row may still carry the indent of an earlier
      // chapter.
      this.titleView.setPadding(0, 0, 0, 0);
      // The depth is the part count minus two. "a_b_T" has three parts and shows "T" unindented.
      // "a_b_2_T" has four, so it is indented 25 with " - T" unless parts[2] is "0". Five parts
      // are indented 35 unless parts[3] is "0", which gives the 25 form. Any other count shows the
      // last part unindented.
      switch (parts.length - 2)
      {
      case 1:
        title = parts[(parts.length - 1)];
        break;
      case 2:
        if ("0".equals(parts[2]))
        {
          title = parts[(parts.length - 1)];
          break;
        }
        this.titleView.setPadding(25, 0, 0, 0);
        title = " - " + parts[(parts.length - 1)];
        break;
      case 3:
        if ("0".equals(parts[3]))
        {
          this.titleView.setPadding(25, 0, 0, 0);
          title = " - " + parts[(parts.length - 1)];
          break;
        }
        this.titleView.setPadding(35, 0, 0, 0);
        title = "   " + parts[(parts.length - 1)];
        break;
      default:
        title = parts[(parts.length - 1)];
        break;
      }
      this.titleView.setText(title);
      // The cached file name is the encoded link plus ".epub".
      String fileName = UserSession.encodeName(this.chapter.getLink()) + ".epub";
      if ((this.tocDialog.chapterNames != null) && (this.tocDialog.chapterNames.contains(fileName)) && (this.tocDialog.isChapterUnlocked(this.chapter, position)))
        this.cacheIcon.setVisibility(View.VISIBLE);
      else
        this.cacheIcon.setVisibility(View.GONE);
      if (position == this.tocDialog.bookSession.getCurrentIndex())
        this.titleView.setTextColor(this.highlightColor);
      else
        this.titleView.setTextColor(this.normalColor);
      // When reversedOnCreate is set the lock icon is always hidden and only the current chapter
      // is highlighted.
      if (this.tocDialog.reversedOnCreate)
      {
        this.readableIcon.setVisibility(View.GONE);
        if (position == this.tocDialog.bookSession.getCurrentIndex())
          this.titleView.setTextColor(this.highlightColor);
        else
          this.titleView.setTextColor(this.normalColor);
      }
      else if (!this.tocDialog.isChapterUnlocked(this.chapter, position))
      {
        // Locked chapters other than the current one get a fixed text colour instead of
        // normalColor.
        this.readableIcon.setVisibility(View.VISIBLE);
        if (position == this.tocDialog.bookSession.getCurrentIndex())
          this.titleView.setTextColor(this.highlightColor);
        else
          this.titleView.setTextColor(-6710887);
      }
      else
      {
        this.readableIcon.setVisibility(View.GONE);
        if (position == this.tocDialog.bookSession.getCurrentIndex())
          this.titleView.setTextColor(this.highlightColor);
        else
          this.titleView.setTextColor(this.normalColor);
      }
    }
    catch (Exception exception)
    {
    }
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    this.chapter = getItem(position);
    if (convertView == null)
      convertView = this.inflater.inflate(R.layout.epub_list_item_toc, parent, false);
    // A null item leaves the row's previous content in place, since nothing is bound.
    if (this.chapter != null)
    {
      this.titleView = ((TextView)convertView.findViewById(R.id.tv_title_2));
      this.cacheIcon = ((ImageView)convertView.findViewById(R.id.iv_chapter_cache_2));
      this.readableIcon = ((ImageView)convertView.findViewById(R.id.iv_readable_2));
      // The reversed index is used only while sortDown is set.
      int reverseIndex = this.tocDialog.toReverseIndex(position);
      if (this.tocDialog.sortDown.booleanValue())
        bindTitle(reverseIndex);
      else
        bindTitle(position);
    }
    return convertView;
  }
}
