/*
 * Defines the session table, which pairs a session id with a user id, and the single sessions
 * content URI, with a builder that appends a row id to it.
 */
package com.lanririo.ui_improve.db.tables;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class TableSessionContract {


	public static final String CONTENT_AUTHORITY = "com.belnovan.psbd";

	public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

	public static final String PATH_CONVERSATION = "sessions";

	public static final String SQL_CREATE_USER_TABLE = "CREATE TABLE " + SessionEntry.TABLE_NAME + " ("
			+ SessionEntry.COLUMN_1 + " INTEGER PRIMARY KEY AUTOINCREMENT," 
			+ SessionEntry.COLUMN_SESSION_ID + " TEXT NOT NULL, "
			+ SessionEntry.COLUMN_USER_INTERNAL_ID + " TEXT NOT NULL "
			+ " ) ;";


	public static final class SessionEntry implements BaseColumns {

		public static final String TABLE_NAME = "session";

		public static final String COLUMN_1 = "id";

		public static final String COLUMN_SESSION_ID = "session_id";

		public static final String COLUMN_USER_INTERNAL_ID = "session_user_id";


		public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_CONVERSATION).build();

		/**
		 * Appends the id to the sessions URI, so id 9 gives ".../sessions/9".
		 */
		public static Uri buildVideoUri(long id) {

			return ContentUris.withAppendedId(CONTENT_URI, id);

		}
	}

}
