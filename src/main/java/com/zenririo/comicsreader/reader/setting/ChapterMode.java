/*
 * The direction of a chapter change: to the next chapter or back to the previous one.
 */
package com.zenririo.comicsreader.reader.setting;

public enum ChapterMode {
    NEXT_CHAPTER, PREV_CHAPTER
}
