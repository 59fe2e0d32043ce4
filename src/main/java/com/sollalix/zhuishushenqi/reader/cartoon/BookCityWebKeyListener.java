package com.sollalix.zhuishushenqi.reader.cartoon;

/** After a sign-in the keys are loaded again and the chapter asked for last is reopened. */
final class BookCityWebKeyListener implements ReaderActionListener {
    private final CartoonReaderActivity activity;

    BookCityWebKeyListener(CartoonReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadSuccess() {
        ChapterPurchaseManager.getInstance().refreshPurchases();
        activity.openChapterAtPage(activity.currentIndex, 0);
    }

    @Override
    public void onLoadFailed() {
        activity.setLoading(false);
    }

    @Override
    public void onLoadSuccessFromStart() {
        onLoadSuccess();
    }
}
