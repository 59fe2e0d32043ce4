/*
 * Holds an ok flag and a code string, read through isOk() and getCode().
 */
package com.sollalix.zhuishushenqi.model;

public class SmsCodeResult {
    private boolean ok;
    private String code;

    public boolean isOk() {
        return ok;
    }

    public String getCode() {
        return code;
    }
}
