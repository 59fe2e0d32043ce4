/*
 * Handles the two-item report menu from ReaderSettingsManager. Item 0 opens a second list of five
 * error kinds, whose clicks go to ReportErrorClickListener together with the same array. Item 1
 * starts UserFollowWeixinActivity, and the first dialog is dismissed in every case.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.content.DialogInterface;
import android.content.Intent;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.ui.user.UserFollowWeixinActivity;

import uk.me.lewisdeane.ldialogs.h;

final class ReaderSettingsMenuListener
  implements DialogInterface.OnClickListener
{
  private ReaderSettingsManager settings;
  
  ReaderSettingsMenuListener(ReaderSettingsManager settings) {
    this.settings = settings;
  }
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    switch (which) {
    default:
      break;
    case 0:
      String[] items = { 
        settings.context.getString(R.string.report_text_error),
        settings.context.getString(R.string.report_display_error), 
        settings.context.getString(R.string.report_chapter_order), 
        settings.context.getString(R.string.report_chapter_error), 
        settings.context.getString(R.string.report_chapter_later) };
      // Passing items itself lets the next listener turn a tapped index back into its text.
      new h(settings.context).a(R.string.report_reader_error).a(items, new ReportErrorClickListener(settings, items)).b();
      break;
    case 1:
      Intent intent = UserFollowWeixinActivity.createIntent(settings.context, "阅读界面");
      settings.context.startActivity(intent);
    }
    dialog.dismiss();
  }
}
