/*
 * The stages of a page load: started, then failed or succeeded.
 */
package com.zenririo.comicsreader.reader.setting;

public enum LoadingStatus {
    STATUS_START_LOADING, STATUS_LOADING_FAIL, STATUS_LOADING_SUCCESS
}
