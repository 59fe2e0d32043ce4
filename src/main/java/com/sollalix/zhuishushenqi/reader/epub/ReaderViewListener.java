/*
 * A two-method listener notified when a view is shown or hidden.
 */
package com.sollalix.zhuishushenqi.reader.epub;

public interface ReaderViewListener {

	public void onShow();

	public void onHide();
}
