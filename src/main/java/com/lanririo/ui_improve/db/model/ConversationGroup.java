/*
 * Holds one row that links a conversation, a group and a user, built from an Android Cursor by
 * three static parsers. parseDetails walks the rest of the cursor with moveToNext and reads the
 * named columns g_id, c_id_fk and user_id_fk. parseDetails2 rewinds and reads only column 0 as the
 * group id. parseDetails3 rewinds and reads the named columns from the first row. Each parser
 * moves the cursor itself and returns null when it finds no row.
 */
package com.lanririo.ui_improve.db.model;

import android.database.Cursor;

import com.lanririo.data.chat.local.LogUtil;

public class ConversationGroup {

    private int conversationID;
    private int groupID;
    private int userID;

    // Reads every row and returns the last one, or null if the cursor is empty.
    public static ConversationGroup parseDetails(Cursor cursor) {

        int conversationGroupUserID = 0;
        ConversationGroup mMessageDirection2 = null;
        // moveToNext starts after the cursor's current position, so if the caller has already
        // advanced the cursor, the earlier rows are skipped.
        while (cursor.moveToNext()) {
            // The counter only feeds the debug log: with three rows it logs 1, 2, then 3.
            conversationGroupUserID++;
            LogUtil.d2("logg","conversationGroupUserID---"+conversationGroupUserID);
            // A new object is built for each row and replaces the previous one, so with three rows
            // only the third row's values are returned.
            mMessageDirection2 = new ConversationGroup();
            mMessageDirection2.groupID = cursor.getInt(cursor.getColumnIndex("g_id"));
            mMessageDirection2.conversationID = cursor.getInt(cursor.getColumnIndex("c_id_fk"));
            mMessageDirection2.userID = cursor.getInt(cursor.getColumnIndex("user_id_fk"));
        }

        return mMessageDirection2;
    }

    // Reads only the group id from the first column of the first row.
    public static ConversationGroup parseDetails2(Cursor cursor) {

        int conversationGroupUserID = 0;
        ConversationGroup mMessageDirection2 = null;
        // moveToFirst rewinds no matter where the cursor was, so the result does not depend on
        // earlier reads; an empty cursor gives null.
        if (cursor.moveToFirst()){
            conversationGroupUserID++;
            LogUtil.d2("logg","conversationGroupUserID---"+conversationGroupUserID);
            mMessageDirection2 = new ConversationGroup();
            mMessageDirection2.groupID = cursor.getInt(0);
        }

        return mMessageDirection2;
    }

    /**
     * Same columns as parseDetails, but it reads only the first row, so the cursor's prior
     * position doesn't matter; the logged counter is always 1.
     */
    public static ConversationGroup parseDetails3(Cursor cursor) {

        int conversationGroupUserID = 1;
        ConversationGroup mMessageDirection2 = null;
        if (cursor.moveToFirst()){
            LogUtil.d2("logg","conversationGroupUserID---"+conversationGroupUserID);
            mMessageDirection2 = new ConversationGroup();
            mMessageDirection2.groupID = cursor.getInt(cursor.getColumnIndex("g_id"));
            mMessageDirection2.conversationID = cursor.getInt(cursor.getColumnIndex("c_id_fk"));
            mMessageDirection2.userID = cursor.getInt(cursor.getColumnIndex("user_id_fk"));
        }

        return mMessageDirection2;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public int getConversationID() {
        return conversationID;
    }

    public void setConversationID(int conversationID) {
        this.conversationID = conversationID;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
