/*
 * Forwards single taps to the manager's host listener, read at tap time so startReader or release
 * changes the target; always reports the tap as unconsumed.
 */
package com.zenririo.comicsreader.manager;

import android.view.MotionEvent;

import com.zenririo.comicsreader.listener.SingleTapListener;

class SingleTapListenerImpl implements SingleTapListener {

  final ComicsReaderManager manager;

  SingleTapListenerImpl(ComicsReaderManager manager) {
    this.manager = manager;
  }

  @Override
  public boolean onSingleTapUp(MotionEvent event) {
    if (manager.mReaderListener != null) {
      manager.mReaderListener.onSingleTapUp(event);
    }
    return false;
  }
}
