/*
 * Carries no data; receivers act on the event type alone.
 */
package com.sollalix.zhuishushenqi.event;

public class TopicPostEvent {
}
