/*
 * Lays out the next page off the UI thread after a repaint has drawn the current page. It reads
 * the widget, its size and the canvas through the RepaintTask that created it, and runs on the
 * widget's single-thread executor.
 */
package com.peltario.zlibrary.ui.android.view;

import com.peltario.sdk.ReaderPageManager;
import com.peltario.zlibrary.core.application.ZLApplication;
import com.peltario.zlibrary.core.view.ZLView;
import com.peltario.zlibrary.core.view.ZLViewEnums;
import com.peltario.zlibrary.text.view.ZLTextView;

final class PagePrepareTask implements Runnable {
    private RepaintTask repaintTask;

    PagePrepareTask(RepaintTask rt) {
        repaintTask = rt;
    }

    @Override
    public final void run() {
        try {
            final ZLView view = ZLApplication.Instance().getCurrentView();
            if (view != null) {
                // The paint area spans the whole widget with no offset, and scrollbar width is
                // reserved only when the view shows a scrollbar.
                PaintContext paintContext = new PaintContext(
                        repaintTask.widget.systemInfo,
                        repaintTask.canvas,
                        new PaintArea(
                                repaintTask.widget.getWidth(),
                                repaintTask.widget.getHeight(),
                                repaintTask.widget.getWidth(),
                                repaintTask.widget.getHeight(), 0, 0),
                        view.isScrollbarShown()
                                ? repaintTask.widget.getVerticalScrollbarWidth() : 0);
                // RepaintTask sets prepareNext just before queueing this task, and computeScroll
                // clears it when the scroller reaches its final point, so a scroll that has
                // already ended can skip this work.
                if (repaintTask.widget.prepareNext) {
                    view.preparePage(paintContext, ZLViewEnums.PageIndex.next);
                }
                // Any exception here, including a failed cast when the view is not a ZLTextView,
                // is caught and printed, so the executor thread keeps running.
                final ZLTextView localView = (ZLTextView) view;
                // A total of -1 is treated as not yet counted, so calPageNumber runs only in that
                // case.
                if (ReaderPageManager.getInstance().getmTotalPageNumber() == -1 && repaintTask.widget.prepareNext) {
                    localView.calPageNumber();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
