/*
 * Backs the page list with an in-memory list of PagerBean and binds each page's number, image and
 * size into a PagerViewHolder. Pages can be replaced, appended or prepended, each with the
 * matching change notification. Binding starts a Fresco load whose controller listener drives the
 * overlays and later calls resizeView with the decoded size.
 */
package com.zenririo.comicsreader.reader.view.recycleview;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zenririo.comicsreader.R;
import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.manager.ComicsReaderManager;
import com.zenririo.comicsreader.reader.setting.ReaderMode;
import com.zenririo.comicsreader.utils.BitmapUtils;
import com.zenririo.comicsreader.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public final class ReaderPagerAdapter extends RecyclerView.Adapter {

	/**
	 * getPagers returns this list itself, so edits made through it reach no observer unless one is
	 * notified separately.
	 */
	private List<PagerBean> pagers = null;
	/**
	 * Screen size is read once here and is also used by PagerImageListener for its automatic
	 * reload.
	 */
	int screenWidth;
	int screenHeight;
	Context context;
	
	private ReaderPagerAdapter(Context context) {
			this.context = context;
			this.pagers = new ArrayList<PagerBean>();
			screenWidth = ScreenUtils.getScreenWidth(context);
			screenHeight = ScreenUtils.getScreenHeight(context);
	}

	public ReaderPagerAdapter(Context context ,List<PagerBean> list) {
		this(context);
		replacePagers(list);
	}

	/**
	 * 替换页面
	 */
	public final void replacePagers(List<PagerBean> list) {
		// A null or empty list leaves the current pages in place instead of clearing them.
		if (list == null || list.isEmpty()) {
			return;
		} else {
			pagers.clear();
			pagers.addAll(list);
			// A full reset, since any position may now hold a different page.
			notifyDataSetChanged();
		}
	}

	/**
	 * 追加页面
	 */
	public final void appendPagers(List<PagerBean> list) {
		if (list == null || list.isEmpty()) {
			return;
		} else {
			// The inserted range starts at the old size. For example, 10 pages plus 5 new ones
			// report positions 10 to 14.
			pagers.addAll(list);
			// Observers are told at once, so the list never lays out pages it was not told of.
			notifyItemRangeInserted(pagers.size() - list.size(), list.size());
		}
	}

	/**
	 * 预追加，在列表首部添加
	 */
	public final void prependPagers(List<PagerBean> list) {
		if (list == null || list.isEmpty()) {
			return;
		} else {
			// 在列表首部添加pager，position为0
			pagers.addAll(0, list);
			// Existing items shift down by list.size(), and observers are told at once.
			notifyItemRangeInserted(0, list.size());
		}
	}


	/**
	 * 获得图片的列表
	 * @return 返回图片的列表
	 */
	public final List<PagerBean> getPagers() {
		return pagers;
	}

	/**
	 * 根据图片的位置获得图片的对象
	 * @param position 图片的位置
	 * @return 返回图片的对象
	 */
	public final PagerBean getPager(int position) {
		// Any position outside the list, including -1 when nothing is visible, gives null instead
		// of throwing.
		if (pagers == null || pagers.isEmpty()) {
			return null;
		} else if (position >= 0 && position < pagers.size()) {
			return pagers.get(position);
		} else {
			return null;
		}
	}

	@Override
	public final int getItemCount() {
		return pagers.size();
	}

	/**
	 * Builds a new request and listener on every call, so retrying through RetryClickListener
	 * takes the same path. The request is prefetched to the disk cache and fetched decoded with an
	 * empty subscriber, in addition to the drawee controller. The controller reuses the holder's
	 * previous controller and has tap-to-retry off, so retrying goes through the failure panel.
	 */
	public final void loadPagerImage(PagerViewHolder holder, PagerBean pager) {
		if (holder != null && pager != null) {
			PagerImageListener subscriber = new PagerImageListener(this, holder, ComicsReaderManager.getInstance(context), pager);
			final ImageRequest request = ImageRequestBuilder.newBuilderWithSource(
					Uri.parse(pager.imgurl)).build();
			final ImagePipeline imagePipeline = ImagePipelineFactory.getInstance()
					.getImagePipeline();
			imagePipeline.prefetchToDiskCache(request, context);
			final DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline
					.fetchDecodedImage(request, context);
			dataSource.subscribe(new EmptyImageSubscriber(this), com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance());

			AbstractDraweeController controller = Fresco
					.newDraweeControllerBuilder().setImageRequest(request).setControllerListener(subscriber).setOldController(holder.image.getController())
					.setTapToRetryEnabled(false).build();
			holder.image.setController(controller);

		}
	}

	/**
	 * Sets the row to width w, with a height that BitmapUtils.getImageH derives from the image
	 * size and w. w is the screen width, except in portrait list mode (also the default when there
	 * is no setting) on a landscape screen, where the shorter height is used: a 1920x1080 screen
	 * gives w 1080. A null view, a zero dimension or missing layout params leave the view
	 * unchanged.
	 */
	public final void resizeView(View view, int width, int height) {
		if (view != null && width != 0 && height != 0) {
			int w = screenWidth;
			if (context != null) {
				ComicsReaderManager manager = ComicsReaderManager.getInstance(context);
				ReaderMode readerMode = ReaderMode.MODE_PORTRAIT_LIST;
				if (manager != null && manager.getSetting() != null) {
					readerMode = manager.getSetting().getReaderMode();
				}
				if (readerMode == ReaderMode.MODE_PORTRAIT_LIST) {
					if (screenHeight < screenWidth) {
						w = screenHeight;
					}
				}
			}
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			if (lp != null) {
				int h = BitmapUtils.getImageH(width, height, w);
				if (lp != null) {
					lp.width = w;
					lp.height = h;
				} else {
					lp = new ViewGroup.MarginLayoutParams(w, h);
				}
				view.setLayoutParams(lp);
			}
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
		LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
		// Passing the parent with attachToRoot false gives the row the list's layout params
		// without adding it, and resizeView needs those params to be present.
		View view = inflater.inflate(R.layout.item_recycle, viewGroup, false);
		return new PagerViewHolder(this, view);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		PagerViewHolder holder = (PagerViewHolder) viewHolder;
		final PagerBean bean = getPager(position);
		if (bean != null) {
			if (holder.pagerIndexText != null && bean != null) {
				// pagerIndex is zero-based, so the displayed number adds one.
				holder.pagerIndexText.setText(String.valueOf(bean.pagerIndex + 1));
			}
			loadPagerImage(holder, getPager(position));
			// A size already known from the bean sizes the row before the image arrives; otherwise
			// the row waits for onFinalImageSet.
			if (bean.width != 0 && bean.height != 0) {
				resizeView(holder.itemView, bean.width, bean.height);
			}
		}
	}

}
