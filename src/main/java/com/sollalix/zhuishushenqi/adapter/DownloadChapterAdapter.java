/*
 * Adapter over a list of DownloadChapterInfo rows, each drawn from cartoon_download_item with a
 * background and flag icons chosen by the chapter's chapterDnldStatus string. setChapters replaces
 * the list and the select-mode flag and triggers a redraw. getCount and getItem treat a null list
 * as empty. Each bound row gets a new ChapterItemClickListener holding this adapter, the row view
 * and its position. Several fields have package access, so other classes in this package, such as
 * that listener, can read and change them.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.db.DownloadChapterInfo;
import com.sollalix.zhuishushenqi.db.manager.DatabaseManager;

import java.util.ArrayList;

public final class DownloadChapterAdapter extends BaseAdapter {
	/**
	 * Null until setChapters runs; getCount then reports zero rows.
	 */
	ArrayList<DownloadChapterInfo> chapters;
	private Context context;
	DownloadChapterCallback callback;
	/**
	 * Boxed select-mode flag stored by setChapters; null before the first call.
	 */
	Boolean selectMode;
	private boolean isCartoon = false;
	long baseId = 0L;
	int position = 0;
	/**
	 * Set to true by requestRefresh and not cleared within this class.
	 */
	boolean refreshPending = false;

	public DownloadChapterAdapter(Context context, boolean isCartoon,
			DownloadChapterCallback callback) {
		this.context = context;
		this.callback = callback;
		this.isCartoon = isCartoon;
		LayoutInflater.from(context);

		DatabaseManager.getInstance();
	}

	public final void setChapters(
			ArrayList<DownloadChapterInfo> chapters, boolean selectMode) {
		this.chapters = chapters;
		this.selectMode = Boolean.valueOf(selectMode);
		notifyDataSetChanged();
	}

	public final int getCount() {
		if (this.chapters != null) {
			return this.chapters.size();
		}
		return 0;
	}

	public final ArrayList<DownloadChapterInfo> getChapters() {
		return this.chapters;
	}

	public final Object getItem(int index) {
		if (this.chapters != null) {
			return (DownloadChapterInfo) this.chapters.get(index);
		}
		return null;
	}

	public final long getItemId(int index) {
		// The position itself is the id, so ids follow positions rather than chapters when the
		// list changes.
		return index;
	}

	public final View getView(int index, View convertView, ViewGroup parent) {
		ChapterViewHolder holder;
		// Only a new row is inflated, and its child views are cached in a ChapterViewHolder tag; a
		// recycled row reuses that holder.
		if (convertView == null) {
			holder = new ChapterViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.cartoon_download_item, null);
            holder.root = convertView;
            holder.freeFlag = (ImageView)convertView.findViewById(R.id.download_free_flag);
            holder.downloadingFlag = (ImageView)convertView.findViewById(R.id.downloading_flag);
            holder.pauseButton = (ImageView)convertView.findViewById(R.id.pause_btn);
            holder.titleView = (TextView)convertView.findViewById(R.id.tv_gridView_item);
            holder.checked = false;
            convertView.setTag(holder);
		} else {
			holder = (ChapterViewHolder) convertView.getTag();
		}

		// "7", "5" and "2" are chapter download states
		if (((DownloadChapterInfo) this.chapters.get(index)).chapterDnldStatus.equals("7")) {
			// Status "7": solid background, with the free, pause and downloading flags all hidden
			// (4 is View.INVISIBLE).
			holder.root.setBackgroundResource(R.drawable.cartoon_download_btn_bg_solid);
            holder.freeFlag.setVisibility(4);
            holder.pauseButton.setVisibility(4);
            holder.downloadingFlag.setVisibility(4);
		} else if (((DownloadChapterInfo) this.chapters.get(index)).chapterDnldStatus.equals("5")) {
			holder.root.setBackgroundResource(R.drawable.cartoon_download_btn_bg_pause);
            holder.freeFlag.setVisibility(((DownloadChapterInfo)this.chapters.get(index)).isVip() ? View.GONE : View.VISIBLE);
            holder.pauseButton.setVisibility(View.VISIBLE);
            holder.downloadingFlag.setVisibility(View.INVISIBLE);
		} else if (((DownloadChapterInfo) this.chapters.get(index)).chapterDnldStatus.equals("2")) {
			holder.root.setBackgroundResource(R.drawable.cartoon_download_btn_bg);
            holder.freeFlag.setVisibility(((DownloadChapterInfo)this.chapters.get(index)).isVip() ? View.GONE : View.VISIBLE);
            holder.pauseButton.setVisibility(View.INVISIBLE);
            holder.downloadingFlag.setVisibility(View.VISIBLE);
		} else {
			if (this.isCartoon) {
				holder.freeFlag
						.setVisibility((this.chapters.get(index)).isVip() ? View.GONE
								: View.VISIBLE);
			} else {
				holder.freeFlag
						.setVisibility((this.chapters.get(index)).isVip() ? View.GONE
								: View.VISIBLE);
			}

			holder.pauseButton.setVisibility(View.INVISIBLE);
			holder.downloadingFlag.setVisibility(View.INVISIBLE);
			// Any other status: a red background marks a selected chapter, the plain one
			// otherwise.
			if ((this.chapters.get(index)).isSelected) {
				holder.root
						.setBackgroundResource(R.drawable.cartoon_download_btn_bg_red);
			} else {
				holder.root
						.setBackgroundResource(R.drawable.cartoon_download_btn_bg);
			}

		}

		// The title uses the chapter's stored index plus one, so index 0 is shown as 第1话.
		int chapterNumber = (this.chapters.get(index)).index + 1;
		holder.titleView.setText("第" + chapterNumber + "话");
		// A new listener is attached on every bind, so a recycled row reports its current
		// position.
		holder.root.setOnClickListener(new ChapterItemClickListener(this, holder.root, index));
		return holder.root;
	}

	/**
	 * Only raises the flag; it does not call notifyDataSetChanged.
	 */
	public final void requestRefresh() {
		this.refreshPending = true;
	}
}
