/*
 * Describes a post author by id, nickname, avatar and a level number; the id is read-only, while
 * the other three have setters.
 */
package com.sollalix.zhuishushenqi.model;

/** The author of a review, topic post, answer or comment. */
public class Author {
    private String _id;
    private String nickname;
    private String avatar;
    private int lv;

    /**
     * Named get_id after the underscored field, not getId.
     */
    public String get_id() {
        return _id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }
}
