/*
 * Passes each reader mode change on to the reader view it was built with, which applies the new
 * mode.
 */
package com.zenririo.comicsreader.reader.setting;

import com.zenririo.comicsreader.listener.ISettingChangeListener;
import com.zenririo.comicsreader.reader.view.ComicsReaderView;

/**
 * Applies setting changes to the reader view.
 */
public class SettingManager implements ISettingChangeListener {

    private ComicsReaderView view;

    /**
     * There is no null check, so a null view makes onReaderModeChanged throw.
     */
    public SettingManager(ComicsReaderView view) {
        this.view = view;
    }

    @Override
    public void onHabitChanged(Habit habit) {
    }

    @Override
    public void onReaderModeChanged(ReaderMode readerMode) {
        view.changeReaderMode(readerMode);
    }
}
