package com.sollalix.zhuishushenqi.model;

import com.google.gson.JsonElement;

/** The speaker licence the server gives after a payment; data goes to the page as JSON text. */
public class XunFeiAuthResult {
    private boolean ok;
    private int code;
    private JsonElement data;

    public boolean isOk() {
        return ok;
    }

    public int getCode() {
        return code;
    }

    public JsonElement getData() {
        return data;
    }
}
