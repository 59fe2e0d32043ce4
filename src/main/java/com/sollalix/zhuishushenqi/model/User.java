/*
 * Holds a user's id, nickname, lv, avatar, mobile, gender and two manager flags. Every field
 * except the id has a setter. Only the id, nickname, lv, avatar and gender have getters.
 */
package com.sollalix.zhuishushenqi.model;

public class User {
    /**
     * There is no setter for the id, so it comes only from however the object was filled.
     */
    private String _id;
    private String nickname;
    private int lv;
    private String avatar;
    private String mobile;
    private String gender;
    /**
     * setBlockManager and setBookManager can take the values from UserAdminRoot's
     * getBlockManager() and getBookManager().
     */
    private boolean blockManager;
    private boolean bookManager;

    public String getId() {
        return _id;
    }

    public String getNickname() {
        return nickname;
    }

    public int getLv() {
        return lv;
    }

    public String getAvatar() {
        return avatar;
    }

    /** "male", "female", or empty when not given. */
    public String getGender() {
        return gender;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBlockManager(boolean blockManager) {
        this.blockManager = blockManager;
    }

    public void setBookManager(boolean bookManager) {
        this.bookManager = bookManager;
    }
}
