/*
 * Receives changes to the left or right reading habit and to the reader layout mode.
 */
package com.zenririo.comicsreader.listener;

import com.zenririo.comicsreader.reader.setting.Habit;
import com.zenririo.comicsreader.reader.setting.ReaderMode;

public interface ISettingChangeListener {

    void onHabitChanged(Habit habit);

    void onReaderModeChanged(ReaderMode readerMode);
}
