package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.spriteapp.fasterreader.R;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.tag.Tag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * One audiobook kind (tab {@code index} of the kinds): the albums of its first tag in three
 * sections, newest, most played and classic. Each section is a type-0 row that opens the tag's
 * whole list in that order, then up to three album rows.
 */
public class AudioBookListFragment extends Fragment {
    static final String[] SORTS = { "最新", "最热", "经典" };
    static final int SECTION_SIZE = 3;

    ListView listView;
    AudioBookListAdapter adapter;
    int tabIndex;
    Context context;
    Tag currentTag;
    List<Tag> tagsTab0;
    List<Tag> tagsTab1;
    List<Tag> tagsTab2;
    List<Tag> tagsTab3;
    List<Tag> tagsTab4;
    /** Adapter positions: null at each section row and where a section has fewer albums. */
    List<Album> albums = new ArrayList<>(Collections.nCopies(SORTS.length * (SECTION_SIZE + 1), (Album) null));
    Collection<String> checkedTags = new HashSet<>();
    Collection<String> selectedKinds = new HashSet<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_book_list, container, false);
        PullToRefreshListView refreshView = (PullToRefreshListView) view.findViewById(R.id.audio_book_list);
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshView.setOnLastItemVisibleListener(new AudioBookNoopRefreshListener(this));
        listView = refreshView.getRefreshableView();
        context = getActivity();
        tabIndex = getArguments().getInt("index");
        adapter = new AudioBookListAdapter(inflater, albums);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AudioBookListItemClickListener(this));
        Map<String, String> params = new HashMap<>();
        params.put("kind", getResources().getStringArray(R.array.audiobook_kinds)[tabIndex]);
        CommonRequest.getTags(params, new AudioBookTagsCallback(this));
        return view;
    }

    /** The tag the tab shows: its first one, or null when it has none. */
    static Tag findTag(List<Tag> tags) {
        return tags == null || tags.isEmpty() ? null : tags.get(0);
    }

    /** Keeps the tab's tags and asks for each section of its tag's albums. */
    final void showTags(List<Tag> tags) {
        switch (tabIndex) {
            case 0:
                tagsTab0 = tags;
                break;
            case 1:
                tagsTab1 = tags;
                break;
            case 2:
                tagsTab2 = tags;
                break;
            case 3:
                tagsTab3 = tags;
                break;
            default:
                tagsTab4 = tags;
        }
        currentTag = findTag(tags);
        if (currentTag == null) {
            return;
        }
        for (int section = 0; section < SORTS.length; section++) {
            Map<String, String> params = new HashMap<>();
            params.put("tag_name", currentTag.getTagName());
            params.put("kind", currentTag.getKind());
            params.put("sort_by", SORTS[section]);
            params.put("page", "1");
            params.put("count", "" + SECTION_SIZE);
            CommonRequest.getAlbumList(params, new AudioBookSectionCallback(this, section));
        }
    }
}
