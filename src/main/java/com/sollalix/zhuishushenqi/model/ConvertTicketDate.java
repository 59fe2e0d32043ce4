package com.sollalix.zhuishushenqi.model;

/**
 * The answer to a redeem code: ok, or the server's error text.
 */
public class ConvertTicketDate {
    private boolean ok;
    private String err;

    public boolean isOk() {
        return ok;
    }

    public String getErr() {
        return err;
    }
}
