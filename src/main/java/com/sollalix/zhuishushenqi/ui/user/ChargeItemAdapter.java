/*
 * List adapter for the charge page's games, showing each game's name and description. It starts
 * with an empty array, so the list stays empty until setGames supplies the loaded games and
 * notifies the list.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.spriteapp.fasterreader.R;
import com.sollalix.zhuishushenqi.model.Game;

/** The games of the charge page: name and description. */
final class ChargeItemAdapter extends BaseAdapter {
    private final ChargeActivity activity;
    /**
     * Starts as an empty array rather than null, so getCount returns 0 before any load.
     */
    private Game[] games = new Game[0];

    ChargeItemAdapter(ChargeActivity activity) {
        this.activity = activity;
    }

    final void setGames(Game[] games) {
        this.games = games;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return games.length;
    }

    @Override
    public Object getItem(int position) {
        return games[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id; rows have no stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChargeItemHolder holder;
        // The first use of a row view inflates it and caches its two text views in a holder stored
        // as the view's tag. Recycled views reuse that holder and skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_charge_game, parent, false);
            holder = new ChargeItemHolder(this);
            holder.rootView = convertView;
            holder.titleView = (TextView) convertView.findViewById(R.id.charge_game_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.charge_game_desc);
            convertView.setTag(holder);
        } else {
            holder = (ChargeItemHolder) convertView.getTag();
        }
        holder.titleView.setText(games[position].getName());
        holder.subtitleView.setText(games[position].getDesc());
        return convertView;
    }
}
