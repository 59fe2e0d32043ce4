/*
 * Binds and unbinds the history row holder's word field: inject looks up the required TextView
 * with id search_history_item in the given source object, and reset sets the field back to null.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.spriteapp.fasterreader.R;

public class NewSearchActivity$SearchHistoryAdapter$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder paramFinder, NewSearchActivity$SearchHistoryAdapter$ViewHolder paramViewHolder, Object paramObject)
  {
    paramViewHolder.word = ((TextView)paramFinder.findRequiredView(paramObject, R.id.search_history_item, "field 'word'"));
  }

  public static void reset(NewSearchActivity$SearchHistoryAdapter$ViewHolder paramViewHolder)
  {
    paramViewHolder.word = null;
  }
}
