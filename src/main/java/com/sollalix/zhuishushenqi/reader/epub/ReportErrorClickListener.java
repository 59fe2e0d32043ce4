/*
 * Turns a tapped error kind into a report. The item index selects the text from the array the menu
 * built, and that text goes to the session's openChapterComments before the dialog closes.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.content.DialogInterface;

final class ReportErrorClickListener
  implements DialogInterface.OnClickListener
{
  private String[] texts;
  
  ReportErrorClickListener(ReaderSettingsManager settings, String[] texts) {
    this.texts = texts;
  }
  @Override
  public final void onClick(DialogInterface dialog, int item)
  {
    if (EpubBookSession.getInstance() != null) {
      EpubBookSession.getInstance().openChapterComments(this.texts[item]);
    }
    dialog.dismiss();
  }
}
