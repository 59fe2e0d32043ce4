/*
 * Recolors a tag in ChooseQuestionTags when its selection changes. A checked tag gets one of six
 * backgrounds chosen at random; an unchecked tag goes back to the default tag background.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.ui.tagflowlayout.OnTagSelectListener;
import com.sollalix.zhuishushenqi.ui.tagflowlayout.TagView;

import java.util.Random;

final class TagSelectListener implements OnTagSelectListener {
    private ChooseQuestionTags tags;

    TagSelectListener(ChooseQuestionTags chooseQuestionTags) {
        this.tags = chooseQuestionTags;
    }

    @Override
    public final boolean onTagSelected(int i) {
        TagView tagView = (TagView) this.tags.tagsLayout.getChildAt(i);
        // Expects the first child of each TagView to be a TextView.
        TextView textView = (TextView) tagView.getChildAt(0);
        // nextInt(6) yields a value from 0 to 5, so tagBackgrounds needs at least six entries.
        int nextInt = new Random().nextInt(6);
        if (tagView.isChecked()) {
            textView.setBackgroundResource(this.tags.tagBackgrounds[nextInt]);
        } else {
            textView.setBackgroundResource(R.drawable.bg_book_info_tag_10);
        }
        return true;
    }
}
