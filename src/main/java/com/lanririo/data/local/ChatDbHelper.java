/*
 * Defines the SQLite schema of the chat database file iota.db. SQLiteOpenHelper calls onCreate
 * only when the file does not yet exist, and onCreate then creates six tables: chat_table, users,
 * session, filetable, chats and groups. When DATABASE_VERSION is higher than the stored version,
 * SQLiteOpenHelper calls onUpgrade instead.
 */
package com.lanririo.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanririo.data.chat.local.LogUtil;

public class ChatDbHelper extends SQLiteOpenHelper {

    /**
     * On an existing install, raising this number runs onUpgrade, not onCreate, so tables added to
     * onCreate reach only fresh installs unless onUpgrade creates them too.
     */
    public static final int DATABASE_VERSION = 3;
    public static final String DATABASE_NAME = "iota.db";
    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE chat_table (msg_id TEXT PRIMARY KEY  )";

    private static final String TEXT_TYPE = " TEXT";

    public ChatDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.Debug("DbHelper.class", "called onCreate()");
        db.execSQL(SQL_CREATE_ENTRIES);

        db.execSQL("CREATE TABLE users (user_id_fk INTEGER PRIMARY KEY AUTOINCREMENT," +
                "bot_name TEXT NOT NULL," +
                "u_status TEXT NOT NULL," +
                "u_phone TEXT NOT NULL" +
                "  ) ;");

        db.execSQL("CREATE TABLE session (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "session_id TEXT NOT NULL," +
                "session_user_id TEXT NOT NULL" +
                "  ) ;");

        // ON CONFLICT REPLACE on _id makes an insert that reuses an existing _id replace that row
        // instead of failing.
        db.execSQL("CREATE TABLE filetable (_id integer primary key on conflict replace, completed text, fileID integer, f_name text, f_path text, session_id text, downloadID text, extension text, user_id text, who text, progress text)");

        // SQLite gives the declared DOUBLE of c_msg_time REAL affinity, and c_thumb's type
        // contains BLOB, so that column stores raw bytes as given.
        db.execSQL("CREATE TABLE chats (c_msg_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "c_user_id INTEGER, " +
                "c_mesg TEXT, " +
                "c_reply_id TEXT, " +
                "c_reply_data TEXT, " +
                "c_msg_imdn INTEGER, " +
                "c_msg_delete INTEGER, " +
                "c_msg_time DOUBLE, " +
                "c_id_fk INTEGER, " +
                "c_file_id_fk INTEGER, " +
                "file_type INTEGER, " +
                "c_progress_fk TEXT, " +
                "c_file_path TEXT, " +
                "c_id_status TEXT, " +
                "c_type INTEGER, " +
                "c_thumb BYTES BLOB, " +
                "c_thumb_url TEXT, " +
                "c_sender INTEGER" +
                "  ) ;");

        db.execSQL("CREATE TABLE groups (g_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "user_id_fk INTEGER, " +
                "g_status INTEGER, " +
                "c_id_fk INTEGER" +
                "  ) ;");

    }

    /**
     * Has no statements, so a version bump leaves the existing tables and data unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
    }



}
