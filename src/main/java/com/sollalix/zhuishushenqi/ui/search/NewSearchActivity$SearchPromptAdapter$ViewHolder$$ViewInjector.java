/*
 * Binds the four views of a suggestion row holder: inject fetches each one by id through
 * findRequiredView and casts it to TextView or ImageView, and reset sets all four fields back to
 * null. Every view is requested as required, so a row layout that lacks one of these ids fails
 * during binding instead of leaving a null field.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.spriteapp.fasterreader.R;

public class NewSearchActivity$SearchPromptAdapter$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder paramFinder, NewSearchActivity$SearchPromptAdapter$ViewHolder paramViewHolder, Object paramObject)
  {
    paramViewHolder.label = ((TextView)paramFinder.findRequiredView(paramObject, R.id.search_prompt_list_item, "field 'label'"));
    paramViewHolder.searchTag = ((ImageView)paramFinder.findRequiredView(paramObject, R.id.iv_search_tag, "field 'searchTag'"));
    paramViewHolder.leftSearchTag = ((ImageView)paramFinder.findRequiredView(paramObject, R.id.iv_search_result_tag, "field 'leftSearchTag'"));
    paramViewHolder.leftSearchGenderTag = ((ImageView)paramFinder.findRequiredView(paramObject, R.id.iv_search_gender_tag, "field 'leftSearchGenderTag'"));
  }

  public static void reset(NewSearchActivity$SearchPromptAdapter$ViewHolder paramViewHolder)
  {
    paramViewHolder.label = null;
    paramViewHolder.searchTag = null;
    paramViewHolder.leftSearchTag = null;
    paramViewHolder.leftSearchGenderTag = null;
  }
}
