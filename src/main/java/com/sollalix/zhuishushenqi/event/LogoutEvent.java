/*
 * Holds no fields, so receivers learn only from its type that the event happened.
 */
package com.sollalix.zhuishushenqi.event;

public class LogoutEvent {
}
