package com.sollalix.zhuishushenqi.event;

/** Tells listening screens to load their data again. */
public class ReloadEvent {
}
