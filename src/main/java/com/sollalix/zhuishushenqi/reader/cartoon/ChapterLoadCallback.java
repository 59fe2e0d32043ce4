/*
 * Turns the result of opening the book into reader actions: success shows the chapter and runs the
 * cartoon UI task, failure leads to a retry or the offline path, and a locked start chapter asks
 * for a purchase.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

/** The book opened: the saved chapter is shown and the cloud position offered; otherwise retry or purchase. */
final class ChapterLoadCallback implements ReaderActionListener {
    private final CartoonReaderActivity activity;

    ChapterLoadCallback(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadSuccess() {
        activity.runOnUiThread(new ChapterLoadRunnable(activity));
        activity.runCartoonUiTask();
    }

    @Override
    public void onLoadFailed() {
        ReaderActionAdapter adapter = new ReaderActionAdapter(activity);
        // Connectivity decides the path: online the load is retried, offline the offline path is
        // taken.
        if (com.arcsoft.hpay100.util.PreferenceUtil.isNetworkConnected(activity)) {
            adapter.onReload();
        } else {
            adapter.onOffline();
        }
    }

    @Override
    public void onLoadSuccessFromStart() {
        new ReaderActionAdapter(activity).onPurchaseNeeded();
    }
}
