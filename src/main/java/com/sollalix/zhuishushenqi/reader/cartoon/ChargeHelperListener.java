package com.sollalix.zhuishushenqi.reader.cartoon;

import com.zenririo.comicsreader.bean.ChapterBean;

/** Shows a chapter at a page: at once when its pages are here, otherwise after loading or buying it. */
final class ChargeHelperListener implements Runnable {
    private final CartoonReaderActivity activity;
    private final int chapterIndex;
    private final int pageIndex;

    ChargeHelperListener(CartoonReaderActivity activity, int chapterIndex, int pageIndex) {
        this.activity = activity;
        this.chapterIndex = chapterIndex;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        ChapterBean bean = activity.buildChapterBean(chapterIndex);
        if (bean != null) {
            activity.showChapter(bean, pageIndex);
            activity.setLoading(false);
            activity.menuLayout.refresh();
        } else if (activity.getChapterState(chapterIndex) != 2) {
            // state 2 has the pages already; asking again would only come back here
            activity.openChapterAtPage(chapterIndex, pageIndex);
        } else {
            activity.setLoading(false);
        }
    }
}
