package com.sollalix.zhuishushenqi.model;

/** The answer to posting a question or an answer; code tells why it was refused. */
public class PostQuestionResult {
    private boolean ok;
    private String code;

    public boolean isOk() {
        return ok;
    }

    public String getCode() {
        return code;
    }
}
