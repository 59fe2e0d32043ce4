package com.sollalix.zhuishushenqi.event;

/** The person tapped a new-message prompt; the notification list refreshes. */
public class NewMsgClickEvent {
}
