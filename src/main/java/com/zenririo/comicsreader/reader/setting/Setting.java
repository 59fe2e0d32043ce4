/*
 * Holds the reader preferences; the package-private constructor means that outside this package a
 * Setting only comes from SettingBuilder.build.
 */
package com.zenririo.comicsreader.reader.setting;

import com.zenririo.comicsreader.listener.ISettingChangeListener;

public class Setting {
  //region propreties
  private Habit mHabit;
  private ReaderMode mReaderMode;
  private boolean showQuality;
  private ISettingChangeListener settingChangeListener;
  //endregion

  Setting(SettingBuilder builder) {
    this.mHabit = builder.mHabit;
    this.mReaderMode = builder.mReaderMode;
    this.showQuality = builder.showQuality;
  }

  public void setSettingChangeListener(ISettingChangeListener settingChangeListener) {
    this.settingChangeListener = settingChangeListener;
  }

  public Habit getmHabit() {
    return mHabit;
  }

  /**
   * Habit and reader-mode changes are pushed to the registered listener, which ComicsReaderView
   * sets to its SettingManager on each start; a showQuality change notifies nobody.
   */
  public void setmHabit(Habit mHabit) {
    this.mHabit = mHabit;
    if (settingChangeListener != null) {
      settingChangeListener.onHabitChanged(mHabit);
    }
  }

  public ReaderMode getReaderMode() {
    return mReaderMode;
  }

  public void setmReaderMode(ReaderMode mReaderMode) {
    this.mReaderMode = mReaderMode;
    if (settingChangeListener != null) {
      settingChangeListener.onReaderModeChanged(mReaderMode);
    }
  }

  public boolean getQuality() {
    return this.showQuality;
  }

  public void setShowQuality(boolean showQuality) {
    this.showQuality = showQuality;
  }
}
