/*
 * Carries only an ok flag, read through isOk().
 */
package com.sollalix.zhuishushenqi.model;

public class PriseAnswerResult {
    private boolean ok;

    public boolean isOk() {
        return ok;
    }
}
