/*
 * Handler created for each task row; it only forwards messages to the base Handler and does not
 * keep the row passed in.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import android.os.Handler;
import android.os.Message;

final class WelfareTaskHandler extends Handler
{
	WelfareTaskHandler(WelfareTaskItem item)
	{
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
	}
}
