/*
 * Field-less marker; its type alone tells receivers that the order changed.
 */
package com.sollalix.zhuishushenqi.event;

public class TopicOrderChangedEvent {
}
