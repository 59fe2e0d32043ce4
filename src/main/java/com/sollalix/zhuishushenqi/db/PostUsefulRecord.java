package com.sollalix.zhuishushenqi.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sollalix.zhuishushenqi.db.manager.DatabaseManager;

/** What a user has voted on a post or comment (type 0 none, 1 liked), one row per user and post. */
public class PostUsefulRecord {
    private static final String TABLE = "PostUsefulRecord";

    public String userId;
    public String postId;
    public int type;

    private static SQLiteDatabase database() {
        SQLiteDatabase db = DatabaseManager.getInstance();
        db.execSQL("create table if not exists " + TABLE
                + " (user_id text not null, post_id text not null, type integer not null,"
                + " primary key (user_id, post_id))");
        return db;
    }

    /** The user's record for the post, or null if there is none. */
    public static PostUsefulRecord get(String userId, String postId) {
        if (userId == null || postId == null) {
            return null;
        }
        Cursor cursor = database().query(TABLE, new String[] { "type" }, "user_id = ? and post_id = ?",
                new String[] { userId, postId }, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            PostUsefulRecord record = new PostUsefulRecord();
            record.userId = userId;
            record.postId = postId;
            record.type = cursor.getInt(0);
            return record;
        } finally {
            cursor.close();
        }
    }

    /** Stores the user's vote on the post, replacing an earlier one. */
    public static PostUsefulRecord create(String userId, String postId, int type) {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("post_id", postId);
        values.put("type", type);
        database().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        PostUsefulRecord record = new PostUsefulRecord();
        record.userId = userId;
        record.postId = postId;
        record.type = type;
        return record;
    }
}
