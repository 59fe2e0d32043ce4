/*
 * Loads one comic page image through Fresco, switching between a loading overlay and a failure
 * overlay and retrying once after a failure. The constructor builds a single ImageRequest from
 * pagerBean.imgurl and one MyControllerListener. Each loadingImage call does three things: it
 * prefetches the image to disk, opens a decoded-image data source and puts a new controller on the
 * given view. The listener's callbacks toggle the overlays, report a Status to the reader listener
 * and, on failure, call the same loadingImage overload again with the remembered arguments. On
 * success in list modes, resetImage resizes the container view. Both overloads share loadingTimes,
 * which caps the total number of attempts at two.
 */
package com.zenririo.comicsreader.config.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.manager.ComicsReaderManager;
import com.zenririo.comicsreader.reader.setting.LoadingStatus;
import com.zenririo.comicsreader.reader.setting.ReaderMode;
import com.zenririo.comicsreader.reader.setting.Setting;
import com.zenririo.comicsreader.reader.setting.Status;
import com.zenririo.comicsreader.reader.view.zoomable.ZoomableDraweeView;
import com.zenririo.comicsreader.utils.BitmapUtils;

/**
 * 自动去加载图片
 */
public class AutoTryLoadingImage {

    PagerBean pagerBean;
    private ImageRequest imageRequest;
    private ImagePipeline imagePipeline;
    private DataSource<CloseableReference<CloseableImage>> dataSource;
    private UiThreadImmediateExecutorService executor;
    private MyDataSubscribe subscribe;
    private ControllerListener listener;
    private Context context;
    SimpleDraweeView simpleDrawView;
    /**
     * Container whose layout params resetImage changes. Only the first overload sets it, and
     * whether it is null decides which overload the failure retry calls.
     */
    View view;
    /**
     * The screen size is remembered so that the retry and getScreenW can reuse it after the call
     * returns.
     */
    int screenWidth;
    int screenHeight;
    RelativeLayout loadFailView;
    RelativeLayout loadingView;
    ZoomableDraweeView drawView;
    //记录加载次数，最多2次
    private int loadingTimes = 0;

    public AutoTryLoadingImage(Context context, PagerBean pagerBean, RelativeLayout loadingView, RelativeLayout loadFailView) {
        this.context = context;
        this.pagerBean = pagerBean;
        this.loadingView = loadingView;
        this.loadFailView = loadFailView;
        // One listener and request per page; each attempt fetches its own data source.
        listener = new MyControllerListener(this,ComicsReaderManager.getInstance(context));
        imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(pagerBean.imgurl)).build();
        imagePipeline = ImagePipelineFactory.getInstance().getImagePipeline();
        executor = UiThreadImmediateExecutorService.getInstance();
        subscribe = new MyDataSubscribe();
    }

    /**
     * The arguments are stored before the attempt limit is checked, so even a call past the limit
     * updates what resetImage and later retries use.
     */
    public void loadingImage(View view, SimpleDraweeView simpleDrawView, int screenwidth, int screenheight) {
        if(view == null || simpleDrawView == null) return;
        this.view = view;
        this.screenWidth = screenwidth;
        this.screenHeight = screenheight;
        this.simpleDrawView = simpleDrawView;
        // The first call counts as attempt 1 and the retry from onFailure as attempt 2. A third
        // call returns without loading, so the failure overlay that onFailure just showed stays
        // visible.
        if(loadingTimes < 2) {
            loadingTimes++;
            try {
                if (pagerBean != null && simpleDrawView != null) {
                    imagePipeline.prefetchToDiskCache(imageRequest, context);
                    // The earlier attempt's data source is closed before a new one replaces it, so
                    // only the latest fetch is held.
                    if (dataSource != null) dataSource.close();
                    dataSource = imagePipeline.fetchDecodedImage(imageRequest, context);
                    // The subscriber's callbacks are empty, so what appears on screen depends
                    // entirely on the controller built below.
                    dataSource.subscribe(subscribe, executor);
                    PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest);
                    builder = builder.setControllerListener(listener);
                    // Passing the view's current controller lets Fresco reuse it rather than build
                    // one from scratch.
                    builder = builder.setOldController(simpleDrawView.getController());
                    // Tap-to-retry is off, so retries come only from the listener's onFailure.
                    builder = builder.setTapToRetryEnabled(false);
                    simpleDrawView.setController(builder.build());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Same steps as the other overload, but for the zoomable view. It records only drawView, so
     * when view is still null, a failure retries through this overload.
     */
    public void loadingImage(ZoomableDraweeView drawView){
        if(drawView == null) return;
        this.drawView = drawView;
        if(loadingTimes < 2) {
            loadingTimes++;
            try {
                if (pagerBean != null && drawView != null) {
                    imagePipeline.prefetchToDiskCache(imageRequest, context);
                    if (dataSource != null) dataSource.close();
                    dataSource = imagePipeline.fetchDecodedImage(imageRequest, context);
                    dataSource.subscribe(subscribe, executor);
                    PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest);
                    builder = builder.setControllerListener(listener);
                    builder = builder.setOldController(drawView.getController());
                    builder = builder.setTapToRetryEnabled(false);
                    drawView.setController(builder.build());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Empty bitmap subscriber attached to each fetched data source. It handles neither results nor
     * failures.
     */
    static class MyDataSubscribe extends BaseBitmapDataSubscriber {

        @Override
        protected void onNewResultImpl(Bitmap bitmap) {
        }

        @Override
        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        }
    }

    /**
     * Forwards the controller's events to its owner's overlays and to the reader listener held by
     * ComicsReaderManager.
     */
    static class MyControllerListener extends BaseControllerListener {

        final AutoTryLoadingImage owner;
        private ComicsReaderManager mReaderManager;

        MyControllerListener(AutoTryLoadingImage autoTryLoadingImage, ComicsReaderManager readerManager) {
            super();
            this.owner = autoTryLoadingImage;
            this.mReaderManager = readerManager;
        }

        @Override
        public void onSubmit(String id, Object callerContext) {
            // Each submit, including the one a retry triggers, hides the failure overlay and shows
            // the loading overlay, but only when both overlays exist. Only Errors are caught here,
            // not Exceptions.
            try {
                if(owner.loadFailView != null && owner.loadingView != null) {
                    if (owner.loadFailView.getVisibility() == View.VISIBLE)
                        owner.loadFailView.setVisibility(View.GONE);
                    if (owner.loadingView.getVisibility() == View.GONE)
                        owner.loadingView.setVisibility(View.VISIBLE);
                }
            }catch (Error e){
                e.printStackTrace();
            }
            // STATUS_START_LOADING is reported for every attempt, so listeners can receive it
            // twice for one page.
            owner.setLoadingStatus(mReaderManager, new Status(null, LoadingStatus.STATUS_START_LOADING),owner.pagerBean);
            super.onSubmit(id, callerContext);
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            //设置为失败
            owner.setTextStatus(false);
            //发出失败的变化
            owner.setLoadingStatus(mReaderManager, new Status(throwable, LoadingStatus.STATUS_LOADING_FAIL),owner.pagerBean);
            // The failure status is sent before the retry. Once the two attempts are used up, this
            // call does nothing and the failure status is the last one reported.
            if (owner.view != null)
                owner.loadingImage(owner.view, owner.simpleDrawView, owner.screenWidth, owner.screenHeight);
            else
                owner.loadingImage(owner.drawView);
        }

        /**
         * The imageInfo argument goes to resetImage unchanged, and resetImage acts on it only if
         * it is an ImageInfo.
         */
        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            //设置为成功
            owner.setTextStatus(true);
            //发出成功的变化
            owner.setLoadingStatus(mReaderManager, new Status(null, LoadingStatus.STATUS_LOADING_SUCCESS),owner.pagerBean);
            //修改图片的实际大小,没有必要的话会直接返回
            owner.resetImage(mReaderManager, imageInfo);
        }
    }

    /**
     * 在图片加载完成的时候，修改图片的大小
     */
    public void resetImage(ComicsReaderManager mReaderManager, Object result) {
        // When only the zoomable overload has run, view is null and no resizing happens.
        if (mReaderManager == null || view == null)
            return;
        Setting setting = mReaderManager.getSetting();
        if (setting == null)
            return;
        //获取阅读模式
        ReaderMode mode = setting.getReaderMode();
        //翻页模式不处理
        if (mode == ReaderMode.MODE_VIEWPAGER)
            return;
        // Only results of type ImageInfo change the layout; any other image info leaves the view as it
        // is.
        if (result != null) {
            //获取屏幕宽度
            int width = getScreenW(mode);
            if (result instanceof ImageInfo) {
                ImageInfo encodedImage = (ImageInfo) result;
                // The height comes from BitmapUtils using the decoded image's width and height and
                // the chosen target width.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                //计算图片的真实高度
                int height = BitmapUtils.getImageH(encodedImage.getWidth(), encodedImage.getHeight(), width);
                // Existing params are changed in place. When the view has none yet,
                // MarginLayoutParams are created with the same size.
                if(params != null){
                    params.width = width;
                    params.height = height;
                }else
                    params = new ViewGroup.MarginLayoutParams(width, height);
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * 获取实际使用的屏幕宽度
     */
    private int getScreenW(ReaderMode mode) {
        // For example, on a 1920x1080 landscape screen, portrait list mode gives 1080, and every
        // other mode keeps 1920.
        int width = this.screenWidth;
        //竖向列表模式下，取屏幕宽高中较小的值
        if (mode == ReaderMode.MODE_PORTRAIT_LIST) {
            if (this.screenHeight < screenWidth)
                width = screenHeight;
        }
        return width;
    }

    public void setLoadingStatus(ComicsReaderManager mReaderManager,Status status,PagerBean pagerBean) {
        // Nothing is reported unless the manager, its listener, the status and the page are all
        // non-null. The page's chapterId, pagerid and pagerIndex identify which page the status
        // belongs to.
        if(mReaderManager != null && mReaderManager.getmReaderListener()!= null && status != null && pagerBean!=null){
            mReaderManager.getmReaderListener().onPagerLoadingStatus(status,pagerBean.chapterId,pagerBean.pagerid,pagerBean.pagerIndex);
        }
    }

    /**
     * Works only when both overlays exist. Success hides both, while failure shows the failure
     * overlay and hides the loading one. Any Error is silently ignored.
     */
    public void setTextStatus(boolean isSuccess) {
        if(loadFailView == null)
            return;
        RelativeLayout mLoadingView = loadingView;
        try {
            if (mLoadingView != null) {
                if (isSuccess) {
                    loadFailView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                } else {
                    loadFailView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                }
            }
        }catch (Error e){
        }
    }
}
