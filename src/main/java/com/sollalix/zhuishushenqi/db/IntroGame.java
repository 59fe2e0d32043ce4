/*
 * Reads intro games from table IntroGameInfo, where GameType 1 rows belong to one book and
 * GameType 2 rows apply to every book. IntroGameDao.init must have run before the lookups, because
 * only init creates the table. Both lookups go through first, which returns the oldest matching
 * row as an IntroGameInfo holding the game id, url and description.
 */
package com.sollalix.zhuishushenqi.db;

import android.database.Cursor;

import com.sollalix.zhuishushenqi.db.manager.DatabaseManager;

/**
 * Intro games shown in the reader, one row per game: GameType 1 for one book, 2 for all books.
 */
public final class IntroGame {

    private IntroGame() {
    }

    public static final class IntroGameDao {

        private IntroGameDao() {
        }

        public static void init() {
            DatabaseManager.getInstance().execSQL("create table if not exists IntroGameInfo ("
                    + "_id integer primary key autoincrement, GameType integer, Book_Id text, Game_Id text, Url text, Desc text)");
        }

        /**
         * True when getIntroGame finds a book-specific row; the GameType 2 default is not
         * considered here.
         */
        public static boolean hasIntroGame(String bookId) {
            return getIntroGame(bookId) != null;
        }

        /** The game for this one book, or null. */
        public static IntroGameInfo getIntroGame(String bookId) {
            return first("GameType = 1 and Book_Id = ?", new String[] { bookId });
        }

        /** The game for all books, or null. */
        public static IntroGameInfo getDefaultIntroGame() {
            return first("GameType = 2", null);
        }

        /**
         * Sorts by _id and keeps the first row, so with duplicates the earliest insert wins: two
         * GameType 2 rows with _id 3 and 7 give row 3's game.
         */
        private static IntroGameInfo first(String where, String[] args) {
            try (Cursor c = DatabaseManager.getInstance().query("IntroGameInfo", new String[] { "Game_Id", "Url", "Desc" },
                    where, args, null, null, "_id")) {
                if (!c.moveToFirst()) {
                    return null;
                }
                IntroGameInfo info = new IntroGameInfo();
                info.gameId = c.getString(0);
                info.url = c.getString(1);
                info.desc = c.getString(2);
                return info;
            }
        }
    }

    public static final class IntroGameInfo {
        private String gameId;
        private String url;
        private String desc;

        public String getGame_Id() {
            return gameId;
        }

        public String getUrl() {
            return url;
        }

        public String getDesc() {
            return desc;
        }
    }
}
