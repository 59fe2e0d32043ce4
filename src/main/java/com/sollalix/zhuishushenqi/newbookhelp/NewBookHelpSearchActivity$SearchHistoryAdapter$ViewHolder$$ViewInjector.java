/*
 * Binds and unbinds a history row's word TextView. inject looks up search_history_item with
 * ButterKnife's findRequiredView, which fails on a missing view with a message naming field
 * 'word'. reset sets the field back to null.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.spriteapp.fasterreader.R;

public class NewBookHelpSearchActivity$SearchHistoryAdapter$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, NewBookHelpSearchActivity$SearchHistoryAdapter$ViewHolder holder, Object source)
  {
    holder.word = ((TextView)finder.findRequiredView(source, R.id.search_history_item, "field 'word'"));
  }

  public static void reset(NewBookHelpSearchActivity$SearchHistoryAdapter$ViewHolder holder)
  {
    holder.word = null;
  }
}
