/*
 * Wraps a list reply made of an ok flag and an array of games, which stays null if never assigned.
 */
package com.sollalix.zhuishushenqi.model;

public class GameRoot {
    private boolean ok;
    private Game[] games;

    public boolean isOk() {
        return ok;
    }

    public Game[] getGames() {
        return games;
    }
}
