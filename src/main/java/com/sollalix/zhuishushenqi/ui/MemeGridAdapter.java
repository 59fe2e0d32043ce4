/*
 * Binds live-room data into grid cells and handles taps on each cover. The cover's tag carries its
 * room, which onClick reads back to open that room through FunMemeActivity. If the live app's
 * activity can't be resolved and the plugin prompt hasn't been shown, the tap shows the download
 * dialog instead.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.MemeDataRoot;
import com.sollalix.zhuishushenqi.util.ItemViewAdapter;

/**
 * The live rooms' grid: cover, host and audience. A tapped room opens in the live app when it is
 * installed; otherwise the app offers its plugin once.
 */
final class MemeGridAdapter extends ItemViewAdapter implements View.OnClickListener {
    private FunMemeActivity activity;

    MemeGridAdapter(FunMemeActivity activity, LayoutInflater inflater) {
        super(inflater, R.layout.item_meme);
        this.activity = activity;
    }

    @Override
    protected final void bindData(int position, Object item) {
        MemeDataRoot.MemeData room = (MemeDataRoot.MemeData) item;
        CornerImageView cover = getItemView(0, CornerImageView.class);
        cover.setImageUrl(room.getPicUrl(), R.drawable.cover_default);
        // Cells are reused, so the tag and listener are set on every bind to follow the current
        // room.
        cover.setTag(room);
        cover.setOnClickListener(this);
        setText(1, room.getNickName());
        setText(2, room.getOnline() + "人在看");
    }

    @Override
    protected final int[] getViewIds() {
        // This order fixes the indexes bindData uses: 0 cover, 1 host name, 2 audience.
        return new int[] { R.id.meme_cover, R.id.meme_name, R.id.meme_online };
    }

    @Override
    public final void onClick(View view) {
        Intent live = new Intent().setComponent(new ComponentName("com.memezhibo.android", "com.memezhibo.android.activity.LiveActivity"));
        // Once the prompt has been shown, a tap goes on to openLiveRoom even when the app isn't
        // installed.
        if (activity.getPackageManager().resolveActivity(live, 0) == null && !FunMemeActivity.pluginPromptShown) {
            FunMemeActivity.showPluginDownloadDialog(activity);
            return;
        }
        FunMemeActivity.openLiveRoom(activity, ((MemeDataRoot.MemeData) view.getTag()).getRoomId());
    }
}
