/*
 * Backs the suggestion dropdown under the search box: it shows keyword strings, styles each row by
 * the type tag of the matching suggestion, and opens a target screen when a row is tapped.
 * keywords and suggestions are parallel lists that nothing in this class adds to. Both getView and
 * onItemClick read suggestions at the same index as keywords, so the two lists must keep the same
 * length and order. In month mode, rows are plain and a tap runs an ordinary search through the
 * activity. Otherwise a tap opens a category web page, an author's books, a book page or a tag
 * list.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.SuggestCompleteRoot;
import com.sollalix.zhuishushenqi.ui.AuthorBooksActivity;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.ui.BookTagListActivity;
import com.sollalix.zhuishushenqi.ui.user.OpenMonthWebActivity;
import com.sollalix.zhuishushenqi.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public final class NewSearchActivity$SearchPromptAdapter extends BaseAdapter
        implements AdapterView.OnItemClickListener, Filterable {
    final NewSearchActivity activity;

    /**
     * Row texts; getCount follows this list alone, so it decides how many rows appear.
     */
    List<String> keywords = new ArrayList<>();
    /**
     * Suggestion records read at the same index as keywords; if this list is shorter, get throws
     * inside the try blocks below, leaving that row unstyled or that tap without a target.
     */
    List<SuggestCompleteRoot.KeywordsBean> suggestions = new ArrayList<>();

    private SearchPromptFilter filter;

    public NewSearchActivity$SearchPromptAdapter(NewSearchActivity paramBaseActivity) {
        this.activity = paramBaseActivity;
    }

    public final int getCount() {
        return this.keywords.size();
    }

    public final Object getItem(int paramInt) {
        // An out-of-range position returns null instead of throwing.
        if ((paramInt < 0) || (paramInt >= this.keywords.size()))
            return null;
        return this.keywords.get(paramInt);
    }

    public final long getItemId(int paramInt) {
        return paramInt;
    }

    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        // A new row and holder are made on every call, and the view passed in is replaced.
        paramView = this.activity.getLayoutInflater().inflate(R.layout.list_item_search_prompt, paramViewGroup, false);
        NewSearchActivity$SearchPromptAdapter$ViewHolder holder = new NewSearchActivity$SearchPromptAdapter$ViewHolder(this, paramView);
        try {
            if ((paramInt >= 0) && (paramInt < this.keywords.size())) {
                // Binding any row hides the activity's no-results layout, so suggestions replace a
                // previous no-results screen.
                this.activity.emptyLayout.setVisibility(View.GONE);
                holder.label.setText(this.keywords.get(paramInt));
                // Month mode skips type styling: it hides the right tag icon and the gender icon
                // and leaves the left icon as the layout defines it.
                if (!this.activity.monthMode) {

                    // "cat" shows the category icons plus a gender icon (male image for "male",
                    // hidden for "press", female image for anything else). "tag" and "bookauthor"
                    // show their own icon pairs and hide the gender icon. Any other tag hides the
                    // right icon and shows the book icon on the left. Each cat, tag or author row
                    // also records a trackNewSearchClick event when it is drawn, so these counts
                    // include rows drawn again while scrolling.
                    if (this.suggestions.get(paramInt).getTag().equals("cat")) {
                        holder.searchTag.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_search_cat_tag));
                        holder.leftSearchTag.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_search_result_cat));
                        if (this.suggestions.get(paramInt).getGender().equals("male")) {
                            holder.leftSearchGenderTag.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_search_male_tag));
                        } else if (this.suggestions.get(paramInt).getGender().equals("press")) {
                            holder.leftSearchGenderTag.setVisibility(View.GONE);
                        } else {
                            holder.leftSearchGenderTag.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_search_female_tag));
                        }
                        AnalyticsHelper.trackNewSearchClick(this.activity, "分类词匹配次数");
                    } else if (this.suggestions.get(paramInt).getTag().equals("tag")) {
                        holder.searchTag.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_search_biaoqian_tag));
                        holder.leftSearchTag.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_search_result_tag));
                        holder.leftSearchGenderTag.setVisibility(View.GONE);
                        AnalyticsHelper.trackNewSearchClick(this.activity, "标签匹配次数");
                    } else if (this.suggestions.get(paramInt).getTag().equals("bookauthor")) {
                        holder.searchTag.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_search_aut_tag));
                        holder.leftSearchTag.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_search_result_aut));
                        holder.leftSearchGenderTag.setVisibility(View.GONE);
                        AnalyticsHelper.trackNewSearchClick(this.activity, "作者匹配次数");
                    } else {
                        holder.searchTag.setVisibility(View.GONE);
                        holder.leftSearchTag.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_search_result_book));
                        holder.leftSearchGenderTag.setVisibility(View.GONE);
                    }
                } else {

                    holder.searchTag.setVisibility(View.GONE);
                    holder.leftSearchGenderTag.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // A null tag or gender, or a suggestions list shorter than keywords, ends up here and
            // is only logged; the row is still returned with whatever was set before the failure.
            e.printStackTrace();
        }

        return paramView;
    }

    @Override
    public final Filter getFilter() {
        // The filter is created on the first request and reused after that, so every filtering
        // pass goes through the same SearchPromptFilter instance.
        if (this.filter == null) {
            this.filter = new SearchPromptFilter(this, (byte) 0);
        }
        return filter;
    }

    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        try {
            // The dropdown hides on every tap, even when the position is out of range and nothing
            // else happens.
            this.activity.promptListView.setVisibility(View.GONE);
            if ((paramInt < 0) || (paramInt >= this.keywords.size())) {
                return;

            }
            // Outside month mode, the tapped word first goes into the input box and then the
            // suggestion's tag picks the screen to open.
            if (!this.activity.monthMode) {
                String word = this.keywords.get(paramInt);
                this.activity.searchInput.setTextByCode(word);
                // Only these four tags open a screen; a suggestion with any other tag just fills
                // the box and closes the dropdown.
                if (this.suggestions.get(paramInt).getTag().equals("cat")) {
                    String title = this.suggestions.get(paramInt).getMajor();
                    // The suffix starts with '&', so the stored URL is expected to already carry a
                    // query part.
                    String url = this.suggestions.get(paramInt).getUrl() + "&platform=android&version=1";
                    Intent intent = OpenMonthWebActivity.createIntent(this.activity, title, url);
                    intent.putExtra("fromSearch", true);
                    this.activity.startActivity(intent);
                    AnalyticsHelper.trackNewSearchClick(this.activity, "提示词分类点击量");
                } else if (this.suggestions.get(paramInt).getTag().equals("bookauthor")) {
                    Intent intent = AuthorBooksActivity.createIntent(this.activity, word);
                    intent.putExtra("fromSearch", true);
                    this.activity.startActivity(intent);
                    AnalyticsHelper.trackNewSearchClick(this.activity, "提示词作者点击量");
                } else if (this.suggestions.get(paramInt).getTag().equals("bookname")) {
                    // Book suggestions open by the suggestion id and mark the intent fromInput,
                    // while author and tag screens get the displayed word and fromSearch.
                    String id = this.suggestions.get(paramInt).getId();
                    Intent intent = BookInfoActivity.createIntent(this.activity, id);
                    intent.putExtra("fromInput", true);
                    this.activity.startActivity(intent);
                    AnalyticsHelper.trackNewSearchClick(this.activity, "搜索结果书籍点击量");
                } else if (this.suggestions.get(paramInt).getTag().equals("tag")) {
                    Intent intent = BookTagListActivity.createIntent(this.activity, word);
                    intent.putExtra("fromSearch", true);
                    this.activity.startActivity(intent);
                    AnalyticsHelper.trackNewSearchClick(this.activity, "提示词标签点击量");
                }
            } else {
                // In month mode a tap runs a normal search with the word, which records history
                // and starts the book search.
                String word = this.keywords.get(paramInt);
                NewSearchActivity.searchKeyword(this.activity, word);
            }
        } catch (Exception e) {
            // Failures, such as a null tag or a missing suggestion, are logged and the tap is
            // dropped, with the dropdown already hidden.
            e.printStackTrace();
        }
    }
}
