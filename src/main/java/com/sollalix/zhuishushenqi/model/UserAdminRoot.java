package com.sollalix.zhuishushenqi.model;

/** The signed-in user's manager roles as getUserAdmin(token) answers them. */
public class UserAdminRoot {
    private boolean ok;
    private boolean blockManager;
    private boolean bookManager;

    public boolean isOk() {
        return ok;
    }

    public boolean getBlockManager() {
        return blockManager;
    }

    public boolean getBookManager() {
        return bookManager;
    }
}
