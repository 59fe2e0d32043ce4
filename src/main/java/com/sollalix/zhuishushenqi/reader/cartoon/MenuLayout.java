/*
 * Builds the reader's menu overlay from one inflated layout and routes its controls. Dragging the
 * seek bar moves the pager. Tapping a chapter closes the menu and passes its row to the
 * IndexSelectListener. The mode button flips the shared Setting. setRootView must run before the
 * menu can appear.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.spriteapp.fasterreader.R;
import com.zenririo.comicsreader.reader.setting.ReaderMode;
import com.zenririo.comicsreader.reader.setting.Setting;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's menu over the pages: the title on top; below, the page seek bar and the items
 * (table of contents, reading mode, add to shelf, download). The table of contents opens as a
 * list of the chapters.
 */
final class MenuLayout implements SeekBar.OnSeekBarChangeListener, AdapterView.OnItemClickListener {
    private final CartoonReaderActivity activity;
    private final View menuView;
    private final SeekBar seekBar;
    private final ListView tocList;
    private IndexSelectListener tocListener;
    private Setting setting;

    MenuLayout(CartoonReaderActivity activity) {
        this.activity = activity;
        // Inflated with no parent, so it is attached to the screen only in setRootView, and it
        // starts hidden.
        menuView = LayoutInflater.from(activity).inflate(R.layout.cartoon_menu_layout, null);
        menuView.setVisibility(View.GONE);
        seekBar = menuView.findViewById(R.id.cartoon_menu_seek);
        seekBar.setOnSeekBarChangeListener(this);
        tocList = menuView.findViewById(R.id.cartoon_menu_toc_list);
        tocList.setOnItemClickListener(this);
        // The contents button toggles the chapter list inside the menu instead of opening another
        // screen.
        menuView.findViewById(R.id.cartoon_menu_toc).setOnClickListener(v -> tocList.setVisibility(tocList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        menuView.findViewById(R.id.cartoon_menu_mode).setOnClickListener(v -> switchMode());
        menuView.findViewById(R.id.cartoon_menu_back).setOnClickListener(v -> activity.onBackPressed());
    }

    /**
     * Add-to-shelf and download get the same listener, so it tells them apart only by the clicked
     * view.
     */
    void setCartoonOnItemClickListener(View.OnClickListener listener) {
        menuView.findViewById(R.id.cartoon_menu_add_shelf).setOnClickListener(listener);
        menuView.findViewById(R.id.cartoon_menu_download).setOnClickListener(listener);
    }

    void setTocOnItemClickListener(IndexSelectListener listener) {
        tocListener = listener;
    }

    void setParam(String bookId, String tocId, String title, boolean monthlyVip) {
        ((TextView) menuView.findViewById(R.id.cartoon_menu_title)).setText(title);
    }

    void setSetting(Setting setting) {
        this.setting = setting;
    }

    void setRootView(RelativeLayout rootView) {
        // -1 is MATCH_PARENT for both sides, so the menu covers the whole root view.
        rootView.addView(menuView, new RelativeLayout.LayoutParams(-1, -1));
    }

    boolean isShowing() {
        return menuView.getVisibility() == View.VISIBLE;
    }

    void showMenu() {
        refresh();
        menuView.setVisibility(View.VISIBLE);
        // Brought to front so it draws above its sibling views in the root view.
        menuView.bringToFront();
    }

    void hideMenu() {
        tocList.setVisibility(View.GONE);
        menuView.setVisibility(View.GONE);
    }

    /** Fills the table of contents with the chapters as they are now known. */
    void refresh() {
        List<String> titles = new ArrayList<>();
        // Links may still be null before the contents load; the list is then empty.
        if (activity.chapterLinks != null) {
            for (ChapterLink link : activity.chapterLinks) {
                titles.add(link.getTitle());
            }
        }
        tocList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, titles));
    }

    void setSeekBarChangeChapter(int pagerIndex, int pagerCount, int chapterIndex) {
        // Max is the last page index, e.g. 12 pages give 0..11; with zero or one page it stays 0.
        seekBar.setMax(Math.max(0, pagerCount - 1));
        seekBar.setProgress(pagerIndex);
    }

    private void switchMode() {
        if (setting != null) {
            // Toggles between pager and vertical list; any mode other than the pager becomes the
            // pager.
            setting.setmReaderMode(setting.getReaderMode() == ReaderMode.MODE_VIEWPAGER ? ReaderMode.MODE_PORTRAIT_LIST : ReaderMode.MODE_VIEWPAGER);
        }
        hideMenu();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        hideMenu();
        // position is the row index, which matches the chapter index because rows follow
        // chapterLinks order.
        tocListener.onIndexSelected(position);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags move the pager; setProgress from setSeekBarChangeChapter also lands here
        // and is ignored.
        if (fromUser) {
            activity.setPagerPosition(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
