/*
 * Carries a single private boolean, ok, and declares no methods.
 */
package com.sollalix.zhuishushenqi.model;

public class ResultServer {
    private boolean ok;
}
