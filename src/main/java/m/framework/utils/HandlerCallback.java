/*
 * Unwraps a message whose obj is a two-element array of an inner Message and a Handler.Callback,
 * and passes the inner message to that callback when it is present. It always returns false.
 */
package m.framework.utils;

import android.os.Handler;
import android.os.Message;

final class HandlerCallback implements Handler.Callback {
	@Override
	public final boolean handleMessage(Message message) {
		Object[] obj = (Object[])message.obj;
		Message msg = (Message)obj[0];
		Handler.Callback cb = (Handler.Callback)obj[1];
		
		if (cb != null) {
			cb.handleMessage(msg);
		}
		return false;
	}
}
