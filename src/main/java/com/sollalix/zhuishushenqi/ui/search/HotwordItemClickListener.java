/*
 * Turns a tap on a hot word into a new search screen for that word, carrying the monthly flag of
 * the hot-word screen over when it is set, and then closes the hot-word screen.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.SearchHotWords;

/** A tapped hot word is searched on the search screen, which keeps the monthly mode. */
final class HotwordItemClickListener implements AdapterView.OnItemClickListener {
    private final NewSearchHotwordActivity activity;

    HotwordItemClickListener(NewSearchHotwordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String word = ((SearchHotWords.SearchHotWordsBean) parent.getItemAtPosition(position)).getWord();
        Intent intent = NewSearchActivity.createIntent(this.activity);
        intent.putExtra("searchKeyword", word);
        // "monthSearch" is only added when set, so a normal search carries no such extra.
        if (this.activity.monthly) {
            intent.putExtra("monthSearch", true);
        }
        this.activity.startActivity(intent);
        // Finishing means Back from the search screen skips the hot-word list.
        this.activity.finish();
    }
}
