/*
 * Creates one labeled tag view for each QuestionTag.Tag in the flow layout. It reaches the
 * ChooseQuestionTags screen through the task that built the adapter.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.QuestionTag;
import com.sollalix.zhuishushenqi.ui.tagflowlayout.DXFlowlayout;
import com.sollalix.zhuishushenqi.ui.tagflowlayout.TagAdapter;

import java.util.List;

final class QuestionTagAdapter extends TagAdapter {
    private LoadQuestionTagsTask task;

    QuestionTagAdapter(LoadQuestionTagsTask loadQuestionTagsTask, List list) {
        super(list);
        this.task = loadQuestionTagsTask;
    }

    @Override
    public final View createTagView(DXFlowlayout dXFlowlayout, int i, Object obj) {
        QuestionTag.Tag tag = (QuestionTag.Tag) obj;
        // The view is inflated with tagsLayout as parent but returned unattached, so the parent's
        // layout params still apply. A null tag gives a view with no label and the layout's own
        // background.
        TextView textView = (TextView) LayoutInflater.from(this.task.tags).inflate(R.layout.book_info_tags_item, this.task.tags.tagsLayout, false);
        if (tag != null) {
            textView.setText(tag.getName());
            textView.setBackgroundResource(R.drawable.bg_book_info_tag_10);
        }
        return textView;
    }
}
