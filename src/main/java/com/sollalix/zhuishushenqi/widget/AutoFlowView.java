/*
 * Shows a list of words a page at a time as tappable chips. The chips flow into rows that wrap at
 * the view's width. setWords resets to the first page, switchWords moves to the next and wraps
 * around, and each change rebuilds the child views. onMeasure and onLayout both use flow, so the
 * measured height and the placed chips agree.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.arcsoft.hpay100.util.PreferenceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Words laid out in rows that wrap, a few at a time; switchWords shows the next few. A tap on a
 * word tells the listener.
 */
public class AutoFlowView extends ViewGroup implements View.OnClickListener {

    /**
     * Page size used by wordsShown; a subclass can change it by overriding that method.
     */
    private static final int WORDS_SHOWN = 6;

    private final List<String> words = new ArrayList<>();
    /**
     * Index in words of the first chip on screen.
     */
    private int firstShown;
    private OnKeywordListener listener;

    /** A word as the hot-word caches keep it. */
    public static class Word implements Serializable {
        private static final long serialVersionUID = 1L;
        public int show;
        public String content;
    }

    public AutoFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWords(String[] words) {
        setWords(Arrays.asList(words));
    }

    /** The elements are Word, as the hot-word caches hold them, or String. */
    public void setWords(List list) {
        words.clear();
        for (Object word : list) {
            // Word elements give their content; anything else is converted with String.valueOf, so
            // a null element shows as "null".
            words.add(word instanceof Word ? ((Word) word).content : String.valueOf(word));
        }
        firstShown = 0;
        showWords();
    }

    public void setOnItemClickListener(OnKeywordListener listener) {
        this.listener = listener;
    }

    /** Shows the next words, back to the first after the last. */
    public void switchWords() {
        // With 14 words and 6 per page, firstShown goes 0, 6, 12, then 18 wraps to 0; the pages
        // show 6, 6 and 2 words.
        firstShown += wordsShown();
        if (firstShown >= words.size()) {
            firstShown = 0;
        }
        showWords();
    }

    protected int wordsShown() {
        return WORDS_SHOWN;
    }

    private void showWords() {
        removeAllViews();
        // Chip padding: twice this amount left and right, once top and bottom.
        int padding = PreferenceUtil.dpToPx(getContext(), 6);
        for (int i = firstShown; i < words.size() && i - firstShown < wordsShown(); i++) {
            TextView view = new TextView(getContext());
            view.setText(words.get(i));
            view.setTextColor(Color.parseColor("#333333"));
            view.setBackgroundColor(Color.parseColor("#EEEEEE"));
            view.setPadding(padding * 2, padding, padding * 2, padding);
            view.setOnClickListener(this);
            addView(view);
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The listener gets the chip's text, not its index.
            listener.onWordSelected(((TextView) view).getText().toString());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // AT_MOST caps each chip at the view's width; the height is left unconstrained so chips
        // keep their natural height.
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
        // The height comes from a dry run of flow, then resolveSize fits it to the parent's height
        // spec.
        setMeasuredDimension(width, resolveSize(flow(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l, true);
    }

    /** Places the words in rows of the given width; returns the height they take. */
    private int flow(int width, boolean layout) {
        int gap = PreferenceUtil.dpToPx(getContext(), 8);
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The x > 0 check lets a chip wider than the row sit alone on a row rather than
            // wrapping forever.
            if (x > 0 && x + w > width) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
        // For example, with a width of 300, an 8 px gap and chips 120, 120 and 100 wide and 40
        // high, the third chip would end at 356, so it wraps to y = 48, and the height is 88.
        return y + rowHeight;
    }
}
