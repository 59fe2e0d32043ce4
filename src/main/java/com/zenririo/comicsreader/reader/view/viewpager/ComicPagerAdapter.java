/*
 * Supplies pages to the comic ViewPager. Each page inflates an item view, shows a one-based page
 * number, sends confirmed taps to the reader's listener and loads its image through Fresco.
 * loadImage prefetches to disk, starts a decoded fetch and binds a drawee controller. Its
 * PageLoadingListener toggles the loading and failure views and reports status through
 * notifyLoadingStatus. Because getItemPosition returns POSITION_NONE, every set, prepend or append
 * rebuilds all live page views.
 */
package com.zenririo.comicsreader.reader.view.viewpager;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zenririo.comicsreader.R;
import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.listener.SingleTapListener;
import com.zenririo.comicsreader.manager.ComicsReaderManager;
import com.zenririo.comicsreader.reader.setting.Status;
import com.zenririo.comicsreader.reader.view.zoomable.ZoomableDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager适配器
 */
public class ComicPagerAdapter extends PagerAdapter {
    /**
     * The constructor copies the given list into its own ArrayList. setPages instead stores the
     * caller's list, so later prepends and appends change that list too.
     */
    private List<PagerBean> pages;
    Context context;
    private LayoutInflater inflater;
    /**
     * Given to each page's SingleTapGestureListener; it may be null.
     */
    private SingleTapListener tapListener;

    private ComicPagerAdapter(Context context) {
        this.context = context;
        this.pages = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    public ComicPagerAdapter(Context context, List<PagerBean> pagers, SingleTapListener tapListener) {
        this(context);
        this.pages.clear();
        this.pages.addAll(pagers);
        this.tapListener = tapListener;
    }


    /**
     * 开始显示页面
     */
    public final void setPages(List<PagerBean> beanList) {
        // Null or empty input is ignored and the current pages stay; prepend and append follow the
        // same rule.
        if (beanList != null && !beanList.isEmpty()) {
            pages = beanList;
            notifyDataSetChanged();
        }
    }

    /**
     * 往上追加列表
     */
    public final void prependPages(List<PagerBean> beanList) {
        if (beanList != null && !beanList.isEmpty()) {
            pages.addAll(0, beanList);
            notifyDataSetChanged();
        }

    }

    /**
     * 往下追加列表
     */
    public final void appendPages(List<PagerBean> beanList) {
        if (beanList != null && !beanList.isEmpty()) {
            pages.addAll(beanList);
            notifyDataSetChanged();
        }
    }

    //获取页面列表
    public final List<PagerBean> getPages() {
        return pages;
    }
    //获取指定位置item
    public final PagerBean getPage(int position) {
        // Any out-of-range position, negatives included, yields null. Both the page-number code
        // and loadImage treat that as nothing to show.
        return (position >= 0 && position < pages.size()) ?
                pages.get(position) : null;
    }

    /**
     * 返回POSITION_NONE，使notifyDataSetChanged()时重新创建所有页面
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the item view that instantiateItem returned.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching; it is added to the container below. The same view is
        // returned as the key that isViewFromObject compares against.
        View itemView = inflater.inflate(R.layout.item_viewpager, container, false);
        ZoomableDraweeView pageView = (ZoomableDraweeView) itemView.findViewById(R.id.simpleDrawView);
        TextView pagerIndex = (TextView) itemView.findViewById(R.id.pagerindex);

        //显示页码
        PagerBean bean = getPage(position);
        if (pagerIndex != null && bean != null) {
            //便于阅读，页码从1开始
            int index = bean.pagerIndex + 1;
            pagerIndex.setText(String.valueOf(index));
        }
        //初始化图片点击事件
        pageView.setTapListener(new SingleTapGestureListener(pageView, tapListener));
        //加载图片
        loadImage(getPage(position), pageView, itemView);

        container.addView(itemView);
        return itemView;
    }

    void loadImage(PagerBean bean, ZoomableDraweeView pageView, View view) {
        // A null bean or view returns without creating a request or a listener.
        if (bean == null || pageView == null) {
            return;
        }
        //页面加载监听器
        PageLoadingListener _callback = new PageLoadingListener(this, ComicsReaderManager.manager, bean, pageView, view);

        //加载图片请求
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(bean.imgurl)).build();
        //图片管线
        com.facebook.imagepipeline.core.ImagePipeline pipeline = com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getImagePipeline();
        // Each call creates a fresh PageLoadingListener bound to these views, so a retry through
        // loadImage gets its own callbacks. The same request is prefetched to the disk cache
        // before the decoded fetch.
        Context ctx = this.context;
        //图片缓存
        pipeline.prefetchToDiskCache(request, ctx);
        //参数化图片
        com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource = pipeline.fetchDecodedImage(request, this.context);
        com.facebook.common.executors.UiThreadImmediateExecutorService executor = com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance();
        // After the subscriber is attached on the UI-thread executor, the request is bound to the
        // view through a new controller. It reuses the view's old controller, and Fresco's
        // tap-to-retry is off, so retries come from the failure view's buttons.
        dataSource.subscribe(new BitmapImageListener(), executor);
        //参数化前端显示组件
        com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setImageRequest(request).setControllerListener(_callback).setOldController(pageView.getController()).setTapToRetryEnabled(false);
        //图片加载开始

        pageView.setController(controller.build());

    }


    public static void notifyLoadingStatus(ComicsReaderManager manager, Status status, PagerBean pagerBean) {
        // Reports only when the manager, its reader listener, the status and the bean are all
        // present; otherwise the update is dropped.
        if (manager != null && manager.getmReaderListener() != null && status != null && pagerBean != null) {
            manager.getmReaderListener().onPagerLoadingStatus(status, pagerBean.chapterId, pagerBean.pagerid, pagerBean.pagerIndex);
        }
    }

}
