package com.sollalix.zhuishushenqi.reader.cartoon;

/** Offers the cloud reading position once the book is open. */
final class CartoonUiRunnable implements Runnable {
    private final CartoonReaderActivity activity;

    CartoonUiRunnable(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkCloudReadRecord();
    }
}
