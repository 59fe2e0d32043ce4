/*
 * Loads the game list for the charge screen in the background and switches the activity between
 * its list, empty and error states. The games go into the activity's gameAdapter before a state is
 * chosen. An ok reply with at least one game shows the list, and an ok reply with zero games shows
 * the empty state. A null or not-ok reply shows the error state.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.Game;
import com.sollalix.zhuishushenqi.model.GameRoot;

final class ChargeGameLoadTask extends BaseAsyncTask {
	private ChargeActivity activity;

	private ChargeGameLoadTask(ChargeActivity chargeactivity)
	{
		activity = chargeactivity;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the private one.
	 */
	ChargeGameLoadTask(ChargeActivity chargeactivity, byte unused)
	{
		this(chargeactivity);
	}
	
	protected final Object doInBackground(Object[] params) {
		return loadGames();
	}
	
	protected final void onPostExecute(Object arg) {
		GameRoot gameroot = (GameRoot) arg;
		super.onPostExecute(gameroot);
		if (gameroot != null && gameroot.isOk()) {
			Game[] games = gameroot.getGames();
			activity.gameAdapter.setGames(games);
			if (games.length > 0) {
				activity.showGames();
			} else {
				activity.showEmpty();
			}
		} else {
			activity.showError();
		}
	}

	private static GameRoot loadGames(){
		GameRoot gameroot;
		try {
			ApiClient.init();
			gameroot = ApiClient.getInstance().getGames();
		} catch (Exception exception) {
			exception.printStackTrace();
			gameroot = null;
		}
		return gameroot;
	}
}
