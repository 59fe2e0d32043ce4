/*
 * Carries one ok flag for the outcome of a delete request.
 */
package com.sollalix.zhuishushenqi.model;

public class DeleteResult {
    private boolean ok;
}
