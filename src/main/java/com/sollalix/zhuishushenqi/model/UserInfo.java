package com.sollalix.zhuishushenqi.model;

/** The signed-in user's profile as getUserInfo(token) answers it. */
public class UserInfo {
    private boolean ok;
    private String code;
    private String nickname;
    private String avatar;
    private int lv;
    private int lastDay;
    private String mobile;
    private String gender;
    private int exp;
    private int nextLevelExp;
    private long birthday;

    public boolean isOk() {
        return ok;
    }

    public String getCode() {
        return code;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    /** The avatar address for a display scale; this server keeps one size, so it is the avatar. */
    public String getScaleAvatar(int scale) {
        return avatar;
    }

    public int getLv() {
        return lv;
    }

    /** Days left of the monthly subscription. */
    public int getLastDay() {
        return lastDay;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGender() {
        return gender;
    }

    public int getExp() {
        return exp;
    }

    /** The experience the next level starts at; 0 at the top level. */
    public int getNextLevelExp() {
        return nextLevelExp;
    }

    /** ms; 0 when not given. */
    public long getBirthday() {
        return birthday;
    }
}
