package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.db.AudioHistoryRecord;

public class AudioHistoryProvider {

	/**
	 * Always returns null, so callers get no record.
	 */
	public AudioHistoryRecord getLastRecord() {
		return null;
	}
}
