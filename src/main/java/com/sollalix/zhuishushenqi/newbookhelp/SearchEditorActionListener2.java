/*
 * On any editor action from the search input, shows a toast when the trimmed text is empty and
 * otherwise calls startSearch(true, true). It always returns true, so the action is consumed
 * either way.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.KeyEvent;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.util.ToastUtil;

final class SearchEditorActionListener2
  implements TextView.OnEditorActionListener
{
  private AddBookSearchActivity activity;

  SearchEditorActionListener2(AddBookSearchActivity paramAddBookSearchActivity)
  {
    this.activity = paramAddBookSearchActivity;
  }

  @Override
  public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    if (this.activity.searchInput.getText().toString().trim().equals(""))
      ToastUtil.show(this.activity, "请输入要搜索的关键字");
    else
      this.activity.startSearch(true, true);
    return true;
  }
}
