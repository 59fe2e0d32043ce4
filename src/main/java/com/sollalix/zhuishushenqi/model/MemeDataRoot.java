/*
 * Reply with public ok and data fields that callers read directly; each room keeps snake_case
 * fields behind camelCase getters.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

/** A page of live-stream rooms. */
public class MemeDataRoot {
    /**
     * Public and mutable, read without getters.
     */
    public boolean ok;
    public List<MemeData> data;

    public static class MemeData {
        private long room_id;
        private String nick_name;
        private String pic_url;
        private int online;

        public long getRoomId() {
            return room_id;
        }

        public String getNickName() {
            return nick_name;
        }

        public String getPicUrl() {
            return pic_url;
        }

        public int getOnline() {
            return online;
        }
    }
}
