/*
 * Follows one page image load in the ViewPager reader through Fresco's controller callbacks. It
 * toggles the item's loading and failure panels and reports start, failure and success through
 * ComicPagerAdapter.notifyLoadingStatus. On failure it also wires the refresh and change-source
 * buttons and starts an automatic reload attempt.
 */
package com.zenririo.comicsreader.reader.view.viewpager;

import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenririo.comicsreader.R;
import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.config.fresco.AutoTryLoadingImage;
import com.zenririo.comicsreader.manager.ComicsReaderManager;
import com.zenririo.comicsreader.reader.setting.LoadingStatus;
import com.zenririo.comicsreader.reader.setting.Setting;
import com.zenririo.comicsreader.reader.setting.Status;
import com.zenririo.comicsreader.reader.view.zoomable.ZoomableDraweeView;
import com.zenririo.comicsreader.utils.ThrowableUtils;

final class PageLoadingListener extends com.facebook.drawee.controller.BaseControllerListener {
    private PagerBean pagerBean;
    private ComicsReaderManager readerManager;
    private RelativeLayout loadFailView;
    private RelativeLayout loadingView;

    /**
     * Read by RetryClickListener and the quality listener so a reload targets the same adapter and
     * views.
     */
    ComicPagerAdapter adapter;
    ZoomableDraweeView pageView;
    View view;


    PageLoadingListener(ComicPagerAdapter adapter, ComicsReaderManager manager, PagerBean bean, ZoomableDraweeView view, View itemView) {
        this.adapter = adapter;
        this.readerManager = manager;
        this.pagerBean = bean;
        this.pageView = view;
        this.view = itemView;
        // A null item view leaves both panels null, which turns setLoadingVisible into a no-op.
        if (itemView != null) {
            this.loadingView = (RelativeLayout) itemView.findViewById(R.id.loadingView);
            this.loadFailView = (RelativeLayout) itemView.findViewById(R.id.loadFailView);
        }

    }

    @Override
    public final void onSubmit(String id, Object callerContext) {
        // Reports the start, with no error attached, before the superclass callback runs.
        ComicPagerAdapter.notifyLoadingStatus(this.readerManager, new Status(null, LoadingStatus.STATUS_START_LOADING), this.pagerBean);
        super.onSubmit(id, callerContext);
    }

    @Override
    public final void onFailure(String id, Throwable throwable) {
        // false shows the failure panel and hides the spinner.
        setLoadingVisible(false);
        View tv = this.loadFailView;
        PagerBean bean = this.pagerBean;
        if (tv != null) {
            TextView refresh = (TextView) tv.findViewById(R.id.refresh);
            //换源
            TextView changeSourceView = (TextView) tv.findViewById(R.id.change);
            TextView failureTextView = (TextView) tv.findViewById(R.id.failureTextView);

            // Buttons are wired only when both exist. The change-source button is visible only
            // when the reader setting's quality flag is true.
            if (refresh != null && changeSourceView != null) {
                if (ComicsReaderManager.getInstance(adapter.context) != null) {
                    Setting settingBean = ComicsReaderManager.getInstance(adapter.context).getSetting();
                    if (settingBean != null && settingBean.getQuality()) {
                        changeSourceView.setVisibility(View.VISIBLE);
                    } else {
                        changeSourceView.setVisibility(View.GONE);
                    }
                }
                // The localized failure message is filled with a code derived from the throwable.
                failureTextView.setText(String.format(adapter.context.getString(R.string.loading_fail), ThrowableUtils.getFailCode(throwable)));
                refresh.setOnClickListener(new RetryClickListener(this, bean));
                changeSourceView.setOnClickListener(new com.zenririo.comicsreader.reader.view.recycleview.QualityClickListener(this, bean));
            }
        }

        // The failure status, carrying the throwable, goes out before the automatic reload starts.
        ComicPagerAdapter.notifyLoadingStatus(this.readerManager, new Status(throwable, LoadingStatus.STATUS_LOADING_FAIL), this.pagerBean);
        new AutoTryLoadingImage(this.adapter.context, this.pagerBean, this.loadingView, this.loadFailView).loadingImage(this.pageView);
    }

    @Override
    public final void onFinalImageSet(String id, Object callerContext, Animatable animatable) {
        // true hides the failure panel.
        setLoadingVisible(true);
        // a shown page hides the spinner too, as the list mode does
        if (this.loadingView != null) {
            this.loadingView.setVisibility(8);
        }
        ComicPagerAdapter.notifyLoadingStatus(this.readerManager, new Status(null, LoadingStatus.STATUS_LOADING_SUCCESS), this.pagerBean);
    }

    private void setLoadingVisible(boolean flag) {
        // Acts only when both panels exist. 8 is View.GONE and 0 is View.VISIBLE, so true hides
        // the failure panel and shows the spinner, and false does the reverse.
        if (this.loadFailView != null && this.loadingView != null) {
            if (flag) {
                this.loadFailView.setVisibility(8);
                this.loadingView.setVisibility(0);
            } else {
                this.loadFailView.setVisibility(0);
                this.loadingView.setVisibility(8);
            }
        }

    }
}
