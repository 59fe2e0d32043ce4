/*
 * Builds search suggestions for the prompt list. performFiltering runs on the Filter worker thread
 * and calls the suggest-complete API with the current input text. publishResults then hands the
 * strings to the adapter and shows or hides promptListView. The adapter's suggestions field is
 * replaced with the API's KeywordsBean list, while its keywords field receives only the strings to
 * display.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.SuggestCompleteRoot;

import java.util.ArrayList;
import java.util.List;

final class SearchPromptFilter extends Filter
{
  private NewSearchActivity$SearchPromptAdapter adapter;

  private SearchPromptFilter(NewSearchActivity$SearchPromptAdapter adapter)
  {
    this.adapter = adapter;
  }

  SearchPromptFilter(NewSearchActivity$SearchPromptAdapter adapter, byte unused)
  {
    this(adapter);
  }

  // The result list holds the suggestions, then the typed keyword, then the constraint.
  @Override
  protected final Filter.FilterResults performFiltering(CharSequence constraint)
  {
    String keyword = this.adapter.activity.searchInput.getText().toString();
    List values = new ArrayList();
    List suggestionTexts = new ArrayList();
    values.add(keyword);
    values.add(constraint.toString());
    // An empty input skips the API call. The list then holds only the keyword and the constraint,
    // which publishResults turns into an empty, hidden prompt list.
    if (!TextUtils.isEmpty(keyword))
    {
      // A failure anywhere in this block, such as a null root, leaves suggestionTexts empty or
      // partly filled. The keyword and constraint are still returned.
      try
      {
        ApiClient.init();
        SuggestCompleteRoot root = ApiClient.getInstance().getSuggestComplete(keyword);
        if (this.adapter.suggestions.size() > 1)
          this.adapter.suggestions.clear();
        this.adapter.suggestions = root.getKeywords();
        for (int i = 0; i < this.adapter.suggestions.size(); i++)
          suggestionTexts.add(((SuggestCompleteRoot.KeywordsBean)this.adapter.suggestions.get(i)).getText());
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      // Inserting at index 0 places the suggestions ahead of the two entries added first.
      // publishResults relies on that order to find the keyword two places from the end.
      values.addAll(0, suggestionTexts);
    }
    Filter.FilterResults results = new Filter.FilterResults();
    results.values = values;
    results.count = values.size();
    return results;
  }

  @Override
  protected final void publishResults(CharSequence constraint, Filter.FilterResults results)
  {
    List values = (List)results.values;
    if (values != null)
    {
      int size = values.size();
      if (size >= 2)
      {
        String keyword = (String)values.get(size - 2);
        // Prompts show only when suggestions exist and the keyword is still the input or the last
        // searched text. A size of 5 keeps the first 3 entries.
        List keywords = (size > 2) && (!NewSearchActivity.isStaleKeyword(this.adapter.activity, keyword)) ? values.subList(0, size - 2) : new ArrayList();
        this.adapter.keywords = keywords;
        // An empty list invalidates the adapter and hides the prompt list.
        if (this.adapter.keywords.isEmpty())
          this.adapter.notifyDataSetInvalidated();
        else
          this.adapter.notifyDataSetChanged();
        this.adapter.activity.promptListView.setVisibility(this.adapter.keywords.isEmpty() ? View.GONE : View.VISIBLE);
      }
    }
  }
}
