package com.sollalix.zhuishushenqi.event;

/** A downloaded speaker archive could not be unpacked. */
public class DownloadFailedEvent {
}
