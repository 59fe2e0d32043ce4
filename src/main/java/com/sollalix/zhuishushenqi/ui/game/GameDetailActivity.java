package com.sollalix.zhuishushenqi.ui.game;

import android.content.Context;
import android.content.Intent;

import com.sollalix.zhuishushenqi.ui.BaseActivity;

/** A game's page, opened by the game's id (extra "game_id"). */
public class GameDetailActivity extends BaseActivity {

    public static Intent buildIntent(Context context, String gameId) {
        return new Intent(context, GameDetailActivity.class).putExtra("game_id", gameId);
    }
}
