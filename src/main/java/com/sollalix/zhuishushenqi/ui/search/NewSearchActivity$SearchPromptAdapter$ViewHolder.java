/*
 * Holds the label text and the three tag icons of one suggestion row. The constructor injects them
 * from the newly inflated row, and the adapter then sets images or hides icons for each suggestion
 * type.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.spriteapp.fasterreader.R;

class NewSearchActivity$SearchPromptAdapter$ViewHolder {
    @InjectView(R.id.search_prompt_list_item)
    TextView label;
    @InjectView(R.id.iv_search_tag)
    ImageView searchTag;
    @InjectView(R.id.iv_search_result_tag)
    ImageView leftSearchTag;
    @InjectView(R.id.iv_search_gender_tag)
    ImageView leftSearchGenderTag;

    NewSearchActivity$SearchPromptAdapter$ViewHolder(NewSearchActivity$SearchPromptAdapter adapter, View view) {
        ButterKnife.inject(this, view);
    }
}
