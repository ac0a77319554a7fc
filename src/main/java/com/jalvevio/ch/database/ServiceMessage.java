/*
 * Maps one chat message to a row of the service_message table and back. The class methods share
 * one lazily opened helper: saveOrUpdate writes a row keyed by messageId, listMessage reads pages
 * of rows newest first, and unreadCount and readAll count and clear the unread rows. Times are
 * stored as epoch milliseconds and the read flag as 1 or 0. The helper is reopened whenever the
 * application instance changes, so a stale database is never used.
 */
package com.jalvevio.ch.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalvevio.ch.ChApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * A chat message, as the service pushes it and as the app keeps it in its SQLite store, one row per messageId.
 */
@Data
public class ServiceMessage {
    private String messageId;          //消息ID
    private String messageType;        //消息类型：QUESTION-用户提问；ANSWER-客服回复；SYSTEM-系统消息
    private String messageState;       //消息状态：SENDING-发送中；COMPLETE-已完成
    private String messageContent;     //消息内容
    private Date messageTime;          //消息时间
    private String wxMsgType;          //媒体类型：text-文本；image-图片
    private String mediaUrl;           //媒体资源地址
    private Boolean readFlag;          //是否已读
    private Integer wxUserId;          //用户编号
    private String userNickname;       //用户昵称
    private String headImg;            //用户头像
    private Integer serviceUserId;     //客服编号
    private String serviceNickname;    //客服昵称
    private String avatar;             //客服头像

    /**
     * Table and column names are shared by the schema in Store.onCreate and by every query here,
     * so a rename must change both.
     */
    private static final String TABLE = "service_message";

    /**
     * Shared by all instances and guarded by database(); null until the first database access.
     */
    private static Store store;

    /** Inserts the message, or replaces the stored one with the same messageId. */
    public void saveOrUpdate() {
        ContentValues values = new ContentValues();
        values.put("messageId", messageId);
        values.put("messageType", messageType);
        values.put("messageState", messageState);
        values.put("messageContent", messageContent);
        // Stored as epoch milliseconds so ORDER BY messageTime sorts in time order; a null time
        // stays NULL in the column.
        values.put("messageTime", messageTime == null ? null : messageTime.getTime());
        values.put("wxMsgType", wxMsgType);
        values.put("mediaUrl", mediaUrl);
        // Null and false both become 0, so a message saved without a flag counts as unread.
        values.put("readFlag", Boolean.TRUE.equals(readFlag) ? 1 : 0);
        values.put("wxUserId", wxUserId);
        values.put("userNickname", userNickname);
        values.put("headImg", headImg);
        values.put("serviceUserId", serviceUserId);
        values.put("serviceNickname", serviceNickname);
        values.put("avatar", avatar);
        // CONFLICT_REPLACE deletes the old row with this messageId and inserts the new one, so
        // every column is overwritten, including readFlag: resaving a read message whose flag is
        // null or false makes it unread again.
        database().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Counts rows whose flag is 0, which covers messages saved with a null flag too.
     */
    public static int unreadCount() {
        return (int) DatabaseUtils.queryNumEntries(database(), TABLE, "readFlag = ?", new String[]{"0"});
    }

    /**
     * Marks every unread row as read in one update.
     */
    public static void readAll() {
        ContentValues values = new ContentValues();
        values.put("readFlag", 1);
        database().update(TABLE, values, "readFlag = ?", new String[]{"0"});
    }

    /** One page of the stored messages, newest first. */
    public static List<ServiceMessage> listMessage(int pageSize, int offset) {
        List<ServiceMessage> messages = new ArrayList<>();
        // LIMIT and OFFSET page from the newest; for example pageSize 20 and offset 40 return the
        // 41st to 60th newest rows. In SQLite, NULL sorts lowest, so rows with no time come last
        // in this descending order.
        try (Cursor cursor = database().rawQuery("SELECT * FROM " + TABLE + " ORDER BY messageTime DESC LIMIT ? OFFSET ?",
                new String[]{String.valueOf(pageSize), String.valueOf(offset)})) {
            while (cursor.moveToNext()) {
                ServiceMessage message = new ServiceMessage();
                message.setMessageId(cursor.getString(cursor.getColumnIndexOrThrow("messageId")));
                message.setMessageType(cursor.getString(cursor.getColumnIndexOrThrow("messageType")));
                message.setMessageState(cursor.getString(cursor.getColumnIndexOrThrow("messageState")));
                message.setMessageContent(cursor.getString(cursor.getColumnIndexOrThrow("messageContent")));
                // The null check keeps a missing time null instead of turning it into the epoch.
                int time = cursor.getColumnIndexOrThrow("messageTime");
                message.setMessageTime(cursor.isNull(time) ? null : new Date(cursor.getLong(time)));
                message.setWxMsgType(cursor.getString(cursor.getColumnIndexOrThrow("wxMsgType")));
                message.setMediaUrl(cursor.getString(cursor.getColumnIndexOrThrow("mediaUrl")));
                // Any value other than 1 reads back as false, the same as the 0 that saveOrUpdate
                // writes.
                message.setReadFlag(cursor.getInt(cursor.getColumnIndexOrThrow("readFlag")) == 1);
                message.setWxUserId(integer(cursor, "wxUserId"));
                message.setUserNickname(cursor.getString(cursor.getColumnIndexOrThrow("userNickname")));
                message.setHeadImg(cursor.getString(cursor.getColumnIndexOrThrow("headImg")));
                message.setServiceUserId(integer(cursor, "serviceUserId"));
                message.setServiceNickname(cursor.getString(cursor.getColumnIndexOrThrow("serviceNickname")));
                message.setAvatar(cursor.getString(cursor.getColumnIndexOrThrow("avatar")));
                messages.add(message);
            }
        }
        return messages;
    }

    /**
     * Cursor.getInt returns 0 for NULL, so the explicit check keeps an absent user number null
     * rather than 0.
     */
    private static Integer integer(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    private static synchronized SQLiteDatabase database() {
        ChApplication application = ChApplication.getApplication();
        // The helper remembers the application it was opened with. When a different application
        // instance is current, the old helper is closed first so two connections to the same file
        // never stay open.
        if (store == null || store.application != application) {
            if (store != null) {
                store.close();
            }
            store = new Store(application);
        }
        // Opens or creates the database file on first use, running Store.onCreate if the table
        // does not exist yet.
        return store.getWritableDatabase();
    }

    private static class Store extends SQLiteOpenHelper {
        /**
         * Kept only so database() can compare it by identity with the current application.
         */
        private final Context application;

        Store(Context application) {
            // Schema version 1 in service_message.db; a change to the columns needs a higher
            // version and code in onUpgrade.
            super(application, "service_message.db", null, 1);
            this.application = application;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (messageId TEXT PRIMARY KEY, messageType TEXT, messageState TEXT,"
                    + " messageContent TEXT, messageTime INTEGER, wxMsgType TEXT, mediaUrl TEXT, readFlag INTEGER,"
                    + " wxUserId INTEGER, userNickname TEXT, headImg TEXT, serviceUserId INTEGER,"
                    + " serviceNickname TEXT, avatar TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
