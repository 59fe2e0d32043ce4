/*
 * Holds one history row's word TextView; the constructor has ButterKnife fill the @InjectView
 * field from the given row view.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.spriteapp.fasterreader.R;

class NewBookHelpSearchActivity$SearchHistoryAdapter$ViewHolder
{

  @InjectView(R.id.search_history_item)
  TextView word;

  NewBookHelpSearchActivity$SearchHistoryAdapter$ViewHolder(NewBookHelpSearchActivity$SearchHistoryAdapter adapter, View view)
  {
    ButterKnife.inject(this, view);
  }
}
