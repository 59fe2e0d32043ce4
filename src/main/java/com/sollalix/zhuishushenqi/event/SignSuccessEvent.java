package com.sollalix.zhuishushenqi.event;

/** Today's sign-in was accepted. */
public class SignSuccessEvent {
}
