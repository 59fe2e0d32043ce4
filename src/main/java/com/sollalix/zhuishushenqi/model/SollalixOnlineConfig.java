package com.sollalix.zhuishushenqi.model;

/** The server's online config: a notice to show when the service is disturbed. */
public class SollalixOnlineConfig {
    private boolean serverError;
    private String serverErrorMsg;

    public boolean isServerError() {
        return serverError;
    }

    public String getServerError() {
        return serverErrorMsg;
    }
}
