/*
 * Reloads a failed page on click by calling the adapter's loadImage again with the same bean, page
 * view and item view, which creates a new loading listener for that attempt.
 */
package com.zenririo.comicsreader.reader.view.viewpager;

import android.view.View;

import com.zenririo.comicsreader.bean.PagerBean;

final class RetryClickListener implements View.OnClickListener {
    private PageLoadingListener listener;
    private PagerBean pagerBean;

    RetryClickListener(PageLoadingListener listener, PagerBean bean) {
        this.listener = listener;
        this.pagerBean = bean;
    }

    @Override
    public final void onClick(View v) {
        this.listener.adapter.loadImage(this.pagerBean, this.listener.pageView, this.listener.view);
    }
}
