/*
 * Routes a tap on a row of the audiobook list fragment to one of two screens. onItemClick first
 * shifts the raw position past the list's header views. It then asks the fragment's adapter for
 * the row's view type and re-reads the tab index from the fragment arguments. A type 0 row stores
 * the tag picked from that tab's tag list in the fragment's currentTag and then opens a category
 * listing. A type 1 row opens the album player for the album at that position. Tab indexes outside
 * 0 to 4, and other view types, do nothing.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.ui.AudiobookCategoryListActivity;
import com.sollalix.zhuishushenqi.ui.audioreader.AudioReaderBookPlayActivity;
import com.ximalaya.ting.android.opensdk.model.album.Album;

final class AudioBookListItemClickListener implements AdapterView.OnItemClickListener {
	private AudioBookListFragment fragment;

	AudioBookListItemClickListener(AudioBookListFragment fragment) {
		this.fragment = fragment;
	}

	public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Adapter positions do not count header views, so with one header a raw position of 3
		// becomes item 2, and a tap on the header itself gives -1.
		i -= fragment.listView.getHeaderViewsCount();
		int type = fragment.adapter.getItemViewType(i);
		Log.e("type", ""+type);
		fragment.tabIndex = fragment.getArguments().getInt("index");
		// type0为合辑，type1为专辑
		switch (fragment.tabIndex) {
		case 0:
			switch (type) {
			case 0:
				// currentTag has to be written before openCategory runs, because that method reads
				// it from the fragment rather than taking it as a parameter.
				fragment.currentTag = AudioBookListFragment.findTag(fragment.tagsTab0);
				openCategory(i);
				break;
			case 1:
				openAlbum(i);
				break;
			}
			break;
		case 1:
			switch (type) {
			case 0:
				fragment.currentTag = AudioBookListFragment.findTag(fragment.tagsTab1);
				openCategory(i);
				break;
			case 1:
				openAlbum(i);
				break;
			}
			break;

		case 2:
			switch (type) {
			case 0:
				fragment.currentTag = AudioBookListFragment.findTag(fragment.tagsTab2);
				openCategory(i);
				break;
			case 1:
				openAlbum(i);
				break;
			}
			break;

		case 3:
			switch (type) {
			case 0:
				fragment.currentTag = AudioBookListFragment.findTag(fragment.tagsTab3);
				openCategory(i);
				break;
			case 1:
				openAlbum(i);
				break;
			}
			break;

		case 4:
			switch (type) {
			case 0:
				fragment.currentTag = AudioBookListFragment.findTag(fragment.tagsTab4);
				openCategory(i);
				break;
			case 1:
				openAlbum(i);
				break;
			}
			break;
		}
	}

	private void openAlbum(int pos) {
		// A header tap leaves pos negative after the shift in onItemClick, so it returns before
		// indexing albums.
		if (pos < 0) {
			return ;
		}

		final Album album = fragment.albums.get(pos);
		if (album == null) {
            return ;
        }
        Intent intent = new Intent(fragment.getActivity(), AudioReaderBookPlayActivity.class);
        intent.putExtra("album_id", "" + album.getId());
		intent.putExtra("album_tag", album.getAlbumTags());
		intent.putExtra("url_middle", album.getCoverUrlSmall());
        fragment.startActivity(intent);
    }

	private void openCategory(int pos) {
		try {
			// When currentTag is null no category screen is opened.
			if (fragment.currentTag == null) {
				return ;
			}

			String sortBy = "最新";
			// The sort label follows the position: 0 gives 最新, 4 gives 最热 and 8 gives 经典, and any
			// other position, for example 5, falls back to 最新.
			if (pos == 0) {
				sortBy = "最新";
			} else if (pos == 4) {
				sortBy = "最热";
			} else if (pos == 8) {
				sortBy = "经典";
			} else {
				sortBy = "最新";
			}
			// Passes the tag name, whether that name is in checkedTags and in selectedKinds, the
			// tag's kind and the sort label. Any exception is swallowed, so a failed launch leaves
			// the screen as it was.
			fragment.startActivity(AudiobookCategoryListActivity.createIntent(fragment.context, fragment.currentTag.getTagName(),
					fragment.checkedTags.contains(fragment.currentTag.getTagName()), fragment.selectedKinds.contains(fragment.currentTag.getTagName()),
					fragment.currentTag.getKind(), sortBy));
		} catch (Exception ignore) {
		}
	}
}
