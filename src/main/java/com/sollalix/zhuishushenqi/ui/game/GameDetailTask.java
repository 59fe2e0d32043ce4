/*
 * Fetches a game's details by id off the main thread and passes the result to GameDetailActivity:
 * showGame on success, showError otherwise.
 */
package com.sollalix.zhuishushenqi.ui.game;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.Game;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;

/** Loads the game's page; a failure shows the error view, whose tap loads again. */
final class GameDetailTask extends BaseAsyncTask<String, Void, Game> {
    private final GameDetailActivity activity;

    GameDetailTask(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Game doInBackground(String... params) {
        try {
            return ApiClient.getApi().getGameDetail(params[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Game game) {
        if (game == null) {
            activity.showError();
        } else {
            activity.showGame(game);
        }
    }
}
