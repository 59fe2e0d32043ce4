/*
 * Receives image-load callbacks for one page's drawee and reflects each stage in two places: the
 * holder's loading and failure overlays, and the reader listener's onPagerLoadingStatus with the
 * page's chapter id, page id and index. Submit shows the spinner. Final image set resizes the row
 * to the decoded image and hides both overlays. Failure fills the failure panel with a message and
 * the retry and quality buttons, reports the error, then starts an automatic reload.
 */
package com.zenririo.comicsreader.reader.view.recycleview;

import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.zenririo.comicsreader.R;
import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.config.fresco.AutoTryLoadingImage;
import com.zenririo.comicsreader.manager.ComicsReaderManager;
import com.zenririo.comicsreader.reader.setting.LoadingStatus;
import com.zenririo.comicsreader.reader.setting.Setting;
import com.zenririo.comicsreader.reader.setting.Status;
import com.zenririo.comicsreader.utils.ThrowableUtils;

final class PagerImageListener extends BaseControllerListener {

	/**
	 * Holder and page are fixed at construction, and loadPagerImage builds a new listener for
	 * every load, so callbacks always refer to the row being loaded.
	 */
	private PagerViewHolder holder;
	private PagerBean pager;
	private ComicsReaderManager manager;
	private ReaderPagerAdapter adapter;

	PagerImageListener(ReaderPagerAdapter adapter,
			PagerViewHolder holder, ComicsReaderManager manager,
			PagerBean pager) {
		this.adapter = adapter;
		this.holder = holder;
		this.manager = manager;
		this.pager = pager;
	}

	@Override
	public final void onSubmit(String id, Object callerContext) {
		Status status = new Status(null, LoadingStatus.STATUS_START_LOADING);
		if (manager != null && manager.getmReaderListener() != null
				&& status != null && pager != null) {
			manager.getmReaderListener().onPagerLoadingStatus(status,
					pager.chapterId, pager.pagerid, pager.pagerIndex);
		}
		// Both overlays must be present before either is toggled; if either id is missing from the
		// layout, visibility is left as it was.
		if (holder.loadingView != null && holder.loadFailView != null) {
			holder.loadingView.setVisibility(View.VISIBLE);
			holder.loadFailView.setVisibility(View.GONE);
		}
		super.onSubmit(id, callerContext);
	}

	@Override
	public final void onFailure(String id, Throwable throwable) {
		if (holder.loadingView != null && holder.loadFailView != null) {
			holder.loadingView.setVisibility(View.GONE);
			holder.loadFailView.setVisibility(View.VISIBLE);

			TextView refresh = (TextView) holder.loadFailView
					.findViewById(R.id.refresh);
			TextView change = (TextView) holder.loadFailView
					.findViewById(R.id.change);
			TextView failureTextView = (TextView) holder.loadFailView
					.findViewById(R.id.failureTextView);

			// The message and buttons are set up only when all three views are found inside the
			// failure panel.
			if (refresh != null && change != null
					&& failureTextView != null) {
				// 是否显示切换清晰度
				if (ComicsReaderManager.getInstance(adapter.context) != null) {
					Setting setting = ComicsReaderManager.getInstance(
							adapter.context).getSetting();
					// The quality switch button is visible only when the setting's getQuality flag
					// is true; a null setting hides it.
					if (setting != null && setting.getQuality()) {
						change.setVisibility(View.VISIBLE);
					} else {
						change.setVisibility(View.GONE);
					}
				}
				// The failure code taken from the throwable is formatted into the loading_fail
				// string resource. Click listeners are attached again on each failure, replacing
				// earlier ones.
				String codeStr = ThrowableUtils.getFailCode(throwable);
				String failrueStr = String.format(
						adapter.context.getString(R.string.loading_fail),
						codeStr);
				failureTextView.setText(failrueStr);
				// 重试点击事件
				refresh.setOnClickListener(new RetryClickListener(
						adapter, holder, pager));
				// 改变清晰度
				change.setOnClickListener(new QualityClickListener(
						adapter, pager));
			}
		}
		// The failure status is reported even when the panel views were missing. The automatic
		// reload that follows runs whether or not a reader listener exists.
		Status status = new Status(throwable, LoadingStatus.STATUS_LOADING_FAIL);
		if (manager != null && manager.getmReaderListener() != null
				&& status != null && pager != null) {
			manager.getmReaderListener().onPagerLoadingStatus(status,
					pager.chapterId, pager.pagerid, pager.pagerIndex);
		}
		// 自动重试
		new AutoTryLoadingImage(adapter.context, pager, holder.loadingView, holder.loadFailView)
		.loadingImage(holder.itemView, holder.image, adapter.screenWidth,
				adapter.screenHeight);
	}

	@Override
	public final void onFinalImageSet(String id, Object imageInfo,
			Animatable animatable) {
		// Only an ImageInfo carries the decoded size, which resizeView turns into the row's height
		// at the chosen width.
		if (imageInfo != null
				&& imageInfo instanceof ImageInfo) {
			ImageInfo info = (ImageInfo) imageInfo;
			adapter.resizeView(holder.itemView, info.getWidth(), info.getHeight());
		}
		Status status = new Status(null, LoadingStatus.STATUS_LOADING_SUCCESS);
		if (manager != null && manager.getmReaderListener() != null
				&& status != null && pager != null) {
			manager.getmReaderListener().onPagerLoadingStatus(status,
					pager.chapterId, pager.pagerid, pager.pagerIndex);
		}
		// Hiding both overlays on success leaves only the image visible.
		if (holder.loadingView != null && holder.loadFailView != null) {
			holder.loadingView.setVisibility(View.GONE);
			holder.loadFailView.setVisibility(View.GONE);
		}
	}

}
