/*
 * getLastRecord returns null on every call, so callers never receive a record.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.db.AudioReaderHistoryRecord;

public class AudioHistoryProvider {

	public AudioReaderHistoryRecord getLastRecord() {
		return null;
	}
}
