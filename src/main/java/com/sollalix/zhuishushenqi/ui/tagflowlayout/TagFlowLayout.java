/*
 * Turns an adapter's items into tappable tags, each wrapped in a TagView, and tracks which
 * positions are chosen. A tap toggles its tag and updates the chosen set before telling the
 * listener. While the limit is reached, unchosen tags ignore taps and chosen ones can still be
 * unchosen.
 */
package com.sollalix.zhuishushenqi.ui.tagflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/** Tags in wrapping rows; a tap chooses or unchooses one, up to the most that may be chosen. */
public class TagFlowLayout extends DXFlowlayout {

    /**
     * Any negative value, the default included, means no limit; 0 lets nothing be chosen.
     */
    private int maxSelectCount = -1;
    private OnTagSelectListener listener;
    /**
     * LinkedHashSet keeps positions in the order they were chosen.
     */
    private final Set<Integer> selected = new LinkedHashSet<>();

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setOnTagClickListener(OnTagSelectListener listener) {
        this.listener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        // Positions refer to the old tags, so the chosen set starts empty with each new adapter.
        selected.clear();
        for (int i = 0; i < adapter.items.size(); i++) {
            final int position = i;
            final TagView tagView = new TagView(getContext());
            tagView.addView(adapter.createTagView(this, i, adapter.items.get(i)));
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: limit 2 with two tags chosen: a tap on a third does nothing, a tap
                    // on a chosen one unchooses it.
                    if (!tagView.isChecked() && maxSelectCount >= 0 && selected.size() >= maxSelectCount) {
                        return;
                    }
                    tagView.toggle();
                    if (tagView.isChecked()) {
                        selected.add(position);
                    } else {
                        selected.remove(position);
                    }
                    if (listener != null) {
                        // Called after the set is updated, on both choosing and unchoosing; its
                        // boolean result is not used.
                        listener.onTagSelected(position);
                    }
                }
            });
            addView(tagView);
        }
    }

    public Set<Integer> getSelectedList() {
        // A copy, so callers cannot change the chosen set.
        return new LinkedHashSet<>(selected);
    }
}
