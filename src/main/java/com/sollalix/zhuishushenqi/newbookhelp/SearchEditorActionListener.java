/*
 * Runs a search from the keyboard action on the search screen with the trimmed input text, or
 * shows a toast asking for a keyword when the trimmed text is empty.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.KeyEvent;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.util.ToastUtil;

final class SearchEditorActionListener
  implements TextView.OnEditorActionListener
{
  private NewBookHelpSearchActivity activity;

  SearchEditorActionListener(NewBookHelpSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
  {
    if (this.activity.searchInput.getText().toString().trim().equals(""))
      ToastUtil.show(this.activity, "请输入要搜索的关键字");
    else
      this.activity.search(this.activity.searchInput.getText().toString().trim(), false);
    // Returning true marks every editor action as handled, whether or not a search started.
    return true;
  }
}
