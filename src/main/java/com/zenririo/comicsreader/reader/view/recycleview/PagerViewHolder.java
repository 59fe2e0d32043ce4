/*
 * Holds the views of one item_recycle row: the drawee image, the page number text, and the loading
 * and failure overlays that PagerImageListener toggles. An id missing from the layout leaves its
 * field null, and the listener checks for that before use.
 */
package com.zenririo.comicsreader.reader.view.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenririo.comicsreader.R;

final class PagerViewHolder extends RecyclerView.ViewHolder {
	SimpleDraweeView image;
	TextView pagerIndexText;
	RelativeLayout loadingView;
	RelativeLayout loadFailView;

	PagerViewHolder(ReaderPagerAdapter adapter, View view) {
		super(view);
		image = (SimpleDraweeView) view.findViewById(R.id.simpleDrawView);
		pagerIndexText = (TextView) itemView.findViewById(R.id.pagerindex);
		loadingView = (RelativeLayout) view.findViewById(R.id.loadingView);
		loadFailView = (RelativeLayout) view.findViewById(R.id.loadFailView);
	}
}
