/*
 * The layouts the reader can switch between: view pager, portrait list, landscape list.
 */
package com.zenririo.comicsreader.reader.setting;

public enum ReaderMode {
    MODE_VIEWPAGER, MODE_PORTRAIT_LIST, MODE_LAND_LIST
}
