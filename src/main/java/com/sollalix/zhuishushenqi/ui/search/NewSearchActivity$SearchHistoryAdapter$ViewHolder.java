/*
 * Holds the text view of one search history row; the constructor fills it through ButterKnife
 * injection from the row view that the history adapter has just inflated.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.spriteapp.fasterreader.R;

class NewSearchActivity$SearchHistoryAdapter$ViewHolder {

    NewSearchActivity$SearchHistoryAdapter$ViewHolder(NewSearchActivity$SearchHistoryAdapter paramSearchHistoryAdapter, View paramView)
  {
    ButterKnife.inject(this, paramView);
  }

  @InjectView(R.id.search_history_item)
  TextView word;
}
