/*
 * Wraps a single ok flag that reports whether the request succeeded.
 */
package com.sollalix.zhuishushenqi.model;

public class AttentionResult {
    private boolean ok;

    public boolean isOk() {
        return ok;
    }
}
