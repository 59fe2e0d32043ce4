/*
 * Collects Setting values with defaults of RIGHT_HABIT, MODE_VIEWPAGER and showQuality false. Each
 * setter returns the builder for chaining, and build copies the current values into a new Setting.
 */
package com.zenririo.comicsreader.reader.setting;

/**
 * Builder class for creating new {@link Setting} instances.
 */
public class SettingBuilder {

  Habit mHabit = Habit.RIGHT_HABIT;
  ReaderMode mReaderMode = ReaderMode.MODE_VIEWPAGER;
  boolean showQuality = false;

  public SettingBuilder() {

  }

  // region 方法
  public SettingBuilder setHabit(Habit h) {
    this.mHabit = h;
    return this;
  }

  public SettingBuilder setReaderMode(ReaderMode readerMode) {
    this.mReaderMode = readerMode;
    return this;
  }

  public SettingBuilder setShowQuality(boolean show) {
    this.showQuality = show;
    return this;
  }
  //endregion

  public Setting build() {
    return new Setting(this);
  }


}
