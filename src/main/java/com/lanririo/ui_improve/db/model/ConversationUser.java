package com.lanririo.ui_improve.db.model;

import android.database.Cursor;

/**
 * Row of the users table: the local id (user_id_fk), the server group id kept as the "phone
 * number" (u_phone), the group name (bot_name) and the status (u_status).
 */
public class ConversationUser {

    private int userID;
    private String phoneNumber;
    private String name;
    private String status;

    /**
     * Reads every remaining row and returns the last one, or null if there is none.
     */
    public static ConversationUser parseDetails(Cursor cursor) {
        ConversationUser user = null;
        while (cursor.moveToNext()) {
            user = new ConversationUser();
            user.userID = cursor.getInt(cursor.getColumnIndex("user_id_fk"));
            user.phoneNumber = cursor.getString(cursor.getColumnIndex("u_phone"));
            user.name = cursor.getString(cursor.getColumnIndex("bot_name"));
            user.status = cursor.getString(cursor.getColumnIndex("u_status"));
        }
        return user;
    }

    public int getUserID() {
        return userID;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "ConversationUser{user_id_fk=" + userID + ", u_phone=" + phoneNumber
                + ", bot_name=" + name + ", u_status=" + status + "}";
    }
}
