/*
 * The direction of a page change, as reported to the reader listener.
 */
package com.zenririo.comicsreader.reader.setting;

public enum PagerMode {
    NEXT_PAGER, PREV_PAGER
}
