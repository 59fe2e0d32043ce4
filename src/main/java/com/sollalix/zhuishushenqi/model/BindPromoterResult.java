/*
 * Carries a single ok flag for the outcome of the bind request.
 */
package com.sollalix.zhuishushenqi.model;

public class BindPromoterResult {
    private boolean ok;
}
