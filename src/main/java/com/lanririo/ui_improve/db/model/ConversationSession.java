package com.lanririo.ui_improve.db.model;

import android.database.Cursor;

/**
 * Row of the session table: the internal id (column id), the server session id (session_id) and
 * the local user it belongs to (session_user_id).
 */
public class ConversationSession {

    private int internalID;
    private String sessionID;
    private int userID;

    /**
     * Reads every remaining row and returns the last one, or null if there is none.
     */
    public static ConversationSession parseDetails(Cursor cursor) {
        ConversationSession session = null;
        while (cursor.moveToNext()) {
            session = new ConversationSession();
            session.internalID = cursor.getInt(cursor.getColumnIndex("id"));
            session.sessionID = cursor.getString(cursor.getColumnIndex("session_id"));
            session.userID = cursor.getInt(cursor.getColumnIndex("session_user_id"));
        }
        return session;
    }

    /**
     * Reads the first row only, or returns null when the cursor is empty.
     */
    public static ConversationSession parseSessionID(Cursor cursor) {
        ConversationSession session = null;
        if (cursor.moveToFirst()) {
            session = new ConversationSession();
            session.internalID = cursor.getInt(cursor.getColumnIndex("id"));
            session.sessionID = cursor.getString(cursor.getColumnIndex("session_id"));
            session.userID = cursor.getInt(cursor.getColumnIndex("session_user_id"));
        }
        return session;
    }

    public int getInternalID() {
        return internalID;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    @Override
    public String toString() {
        return "ConversationSession{id=" + internalID + ", session_id=" + sessionID
                + ", session_user_id=" + userID + "}";
    }
}
