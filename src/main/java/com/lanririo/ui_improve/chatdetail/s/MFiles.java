/*
 * Holds one file record read from a database Cursor, with getters and a few setters. Each of the
 * four static parse methods walks the cursor forward from its current position to the end,
 * building a fresh MFiles for every row, and returns only the last one, or null when no row is
 * left. The first three read the same seven columns; parseIncomingFileDetails2 also reads
 * extension.
 */
package com.lanririo.ui_improve.chatdetail.s;

import android.database.Cursor;

public class MFiles {

    private int userID;

    /**
     * Set only by the parse methods; there is no setter.
     */
    private int iD;

    private String firstName;

    private String filePAth, sendBy;

    private int fileSessionID;

    private int fileID;

    /**
     * Starts as the empty string and changes only in parseIncomingFileDetails2, so objects from
     * the other three parsers report an empty extension.
     */
    private String extension = "";

    public String getExtension() {
        return extension;
    }

    public String getFilePAth() {
        return filePAth;
    }

    public void setFileSessionID(int fileSessionID) {
        this.fileSessionID = fileSessionID;
    }

    public int getFileSessionID() {
        return fileSessionID;
    }

    public int getFileID() {
        return fileID;
    }

    public void setFileID(int fileID) {
        this.fileID = fileID;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getiD() {
        return iD;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Example: on a fresh cursor over three rows the loop reads rows 0, 1 and 2 and returns an
     * object holding row 2, leaving the cursor past the end, so a second call on it returns null.
     */
    public static MFiles parse(Cursor cursor) {
        MFiles files = null;
        while (cursor.moveToNext()) {
            files = new MFiles();
            // getColumnIndex gives -1 for a column absent from the query, so the query must select
            // f_name, f_path, _id, fileID, session_id, user_id and who.
            files.firstName = cursor.getString(cursor
                    .getColumnIndex("f_name"));
            files.filePAth = cursor.getString(cursor.getColumnIndex("f_path"));
            files.iD = cursor.getInt(cursor.getColumnIndex("_id"));
            files.fileID = cursor.getInt(cursor.getColumnIndex("fileID"));
            files.fileSessionID = cursor.getInt(cursor
                    .getColumnIndex("session_id"));
            files.userID = cursor.getInt(cursor
                    .getColumnIndex("user_id"));
            files.sendBy = cursor.getString(cursor
                    .getColumnIndex("who"));
        }

        return files;
    }

    /**
     * Same columns and result as parse; only the order in which the fields are set differs.
     */
    public static MFiles parse2(Cursor cursor) {
        MFiles files = null;
        while (cursor.moveToNext()) {
            files = new MFiles();
            files.firstName = cursor.getString(cursor
                    .getColumnIndex("f_name"));
            files.filePAth = cursor.getString(cursor.getColumnIndex("f_path"));
            files.iD = cursor.getInt(cursor.getColumnIndex("_id"));
            files.userID = cursor.getInt(cursor
                    .getColumnIndex("user_id"));
            files.fileSessionID = cursor.getInt(cursor
                    .getColumnIndex("session_id"));
            files.fileID = cursor.getInt(cursor.getColumnIndex("fileID"));
            files.sendBy = cursor.getString(cursor
                    .getColumnIndex("who"));
        }

        return files;
    }

    public static MFiles parseIncomingFileDetails(Cursor cursor) {
        MFiles files = null;
        while (cursor.moveToNext()) {
            files = new MFiles();
            files.iD = cursor.getInt(cursor.getColumnIndex("_id"));
            files.userID = cursor.getInt(cursor
                    .getColumnIndex("user_id"));
            files.fileSessionID = cursor.getInt(cursor
                    .getColumnIndex("session_id"));
            files.firstName = cursor.getString(cursor
                    .getColumnIndex("f_name"));
            files.filePAth = cursor.getString(cursor.getColumnIndex("f_path"));
            files.fileID = cursor.getInt(cursor.getColumnIndex("fileID"));
            files.sendBy = cursor.getString(cursor.getColumnIndex("who"));
        }

        return files;

    }

    public static MFiles parseIncomingFileDetails2(Cursor cursor) {
        MFiles files = null;
        while (cursor.moveToNext()) {
            files = new MFiles();
            files.iD = cursor.getInt(cursor.getColumnIndex("_id"));
            files.userID = cursor.getInt(cursor
                    .getColumnIndex("user_id"));
            files.fileSessionID = cursor.getInt(cursor
                    .getColumnIndex("session_id"));
            files.firstName = cursor.getString(cursor
                    .getColumnIndex("f_name"));
            files.filePAth = cursor.getString(cursor.getColumnIndex("f_path"));
            files.fileID = cursor.getInt(cursor.getColumnIndex("fileID"));
            files.sendBy = cursor.getString(cursor.getColumnIndex("who"));
            // The only column beyond the shared seven, so the query for this parser must include
            // extension as well.
            files.extension = cursor.getString(cursor.getColumnIndex("extension"));
        }

        return files;

    }
}
