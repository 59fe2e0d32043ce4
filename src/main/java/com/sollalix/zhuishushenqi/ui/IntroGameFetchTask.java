/*
 * Downloads intro game adverts in the background and mirrors them into the local IntroGameInfo
 * table. onPostExecute first deletes every row, whatever the result, so a failed or empty fetch
 * leaves the table empty. Entries from the advert's book list are then inserted with GameType 1,
 * and entries from its all list with GameType 2. Each row stores the book id, game id, url and
 * description.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.ContentValues;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.db.IntroGame;
import com.sollalix.zhuishushenqi.db.manager.DatabaseManager;
import com.sollalix.zhuishushenqi.model.IntroGameResult;
import com.sollalix.zhuishushenqi.model.IntroGameResult.Advert.GameForAll;
import com.sollalix.zhuishushenqi.model.IntroGameResult.Advert.GameForBook;
import com.sollalix.zhuishushenqi.util.LogUtils;

import java.io.IOException;
import java.util.List;

final class IntroGameFetchTask extends BaseAsyncTask {

	/**
	 * Neither the SplashActivity nor the byte of the other constructor is kept.
	 */
	private IntroGameFetchTask(SplashActivity splashActivity) {
	}

	IntroGameFetchTask(SplashActivity splashActivity, byte unused) {
		this(splashActivity);
	}

	/**
	 * Only IOException is caught and turned into null; any other exception from the call
	 * propagates.
	 */
	private static IntroGameResult fetchIntroGame() {
		IntroGameResult introGameResult;
		try {
			ApiClient.getInstance();
			introGameResult = ApiClient.getApi().getIntroGames();
		} catch (IOException ex) {
			ex.printStackTrace();
			introGameResult = null;
		}
		return introGameResult;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchIntroGame();
	}

	@Override
	protected final void onPostExecute(Object result) {
		IntroGameResult introGameResult = (IntroGameResult) result;
		super.onPostExecute(introGameResult);
		IntroGame.IntroGameDao.init();
		LogUtils.debug("Robin", "删除数据");
		// The delete runs before the result is checked, so old rows never survive a fetch.
		DatabaseManager.getInstance().execSQL("delete from IntroGameInfo");
		// A null result, a result that is not ok, or a missing advert stops here and leaves the
		// table empty.
		if ((introGameResult == null) || (!introGameResult.isOk())
				|| (introGameResult.getAdvert() == null)) {
			return;
		}
		List<GameForBook> bookGames = introGameResult.getAdvert()
				.getBook();
		List<GameForAll> allGames = introGameResult.getAdvert()
				.getAll();
		// Either list may be null on its own; each loop below checks its own list before
		// inserting.
		if ((bookGames == null) && (allGames == null)) {
			return;
		}
		IntroGame.IntroGameDao.init();

		long l;
		if ((bookGames != null) && (bookGames.size() > 0)) {
			for (GameForBook gameForBook : bookGames) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("GameType", Integer.valueOf(1));
				contentValues.put("Book_Id", gameForBook.getBook());
				contentValues.put("Game_Id", gameForBook.getGame());
				contentValues.put("Url", gameForBook.getUrl());
				contentValues.put("Desc", gameForBook.getDesc());
				// The value returned by insert is only logged.
				l = DatabaseManager.getInstance().insert("IntroGameInfo", null, contentValues);
				LogUtils.debug("Robin", "添加数据：" + l);
			}
		}
		if ((allGames != null) && (allGames.size() > 0)) {
			for (GameForAll gameForAll : allGames) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("GameType", Integer.valueOf(2));
				contentValues.put("Book_Id", gameForAll.getBook());
				contentValues.put("Game_Id", gameForAll.getGame());
				contentValues.put("Url", gameForAll.getUrl());
				contentValues.put("Desc", gameForAll.getDesc());
				l = DatabaseManager.getInstance().insert("IntroGameInfo", null, contentValues);
				LogUtils.debug("Robin", "添加数据：" + l);
			}
		}
	}
}
