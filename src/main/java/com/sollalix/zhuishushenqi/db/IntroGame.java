package com.sollalix.zhuishushenqi.db;

import com.sollalix.zhuishushenqi.db.manager.DatabaseManager;

/**
 * Intro games shown in the reader, one row per game: GameType 1 for one book, 2 for all books.
 */
public final class IntroGame {

    private IntroGame() {
    }

    public static final class Store {

        private Store() {
        }

        public static void prepare() {
            DatabaseManager.getInstance().execSQL("create table if not exists IntroGameInfo ("
                    + "_id integer primary key autoincrement, GameType integer, Book_Id text, Game_Id text, Url text, Desc text)");
        }
    }
}
