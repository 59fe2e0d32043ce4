/*
 * Editor-action handler for the search input. Blank or whitespace-only text gets a toast; any
 * other text runs searchInputText with both flags true.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.view.KeyEvent;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.util.ToastUtil;

final class SearchEditorActionListener
  implements TextView.OnEditorActionListener
{
  private NewSearchActivity activity;

  SearchEditorActionListener(NewSearchActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
  {
    if (this.activity.searchInput.getText().toString().trim().equals(""))
      ToastUtil.show(this.activity, "请输入要搜索的关键字");
    else
      NewSearchActivity.searchInputText(this.activity, true, true);
    // Returning true consumes every action, including the blank case, so the editor's default
    // handling never runs.
    return true;
  }
}
