package com.zenririo.comicsreader.reader.setting;

/**
 * A page's loading state, with the error of a failed load.
 */
public class Status {

    private Throwable throwable;
    private LoadingStatus status;

    public Status(Throwable throwable, LoadingStatus status) {
        this.throwable = throwable;
        this.status = status;
    }

    public LoadingStatus getStatus() {
        return status;
    }
}
