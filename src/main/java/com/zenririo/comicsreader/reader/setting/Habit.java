/*
 * Left or right reading habit, passed to setting listeners and page turns.
 */
package com.zenririo.comicsreader.reader.setting;

public enum Habit {
    RIGHT_HABIT, LEFT_HABIT
}
