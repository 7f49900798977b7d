/*
 * Defines the users table and three user URIs under the shared authority; one of them is private
 * and is reached only through buildUserUri, which appends a row id to it.
 */
package com.lanririo.ui_improve.db.tables;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public final class TableUsersContract {

	public static final String CONTENT_AUTHORITY = "com.belnovan.psbd";

	public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);


	public static final String PATH_CONVERSATION = "user_c";

	public static final String PATH_ALL_USERS = "user_all";

	public static final String PATH_INDIVIDUAL_USER = "user_i";

	public static final String SQL_CREATE_USER_TABLE = "CREATE TABLE " + UserEntry.TABLE_NAME + " ("
			+ UserEntry.COLUMN_USER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," 
			+ UserEntry.COLUMN_NAME + " TEXT NOT NULL, "
			+ UserEntry.COLUMN_STATUS + " TEXT NOT NULL, "
			+ UserEntry.COLUMN_PHONE + " TEXT NOT NULL "
			+ " ) ;";

	public static final class UserEntry implements BaseColumns {

		public static final String TABLE_NAME = "users";

		public static final String COLUMN_USER_ID = "user_id_fk";

		public static final String COLUMN_NAME = "bot_name";

		public static final String COLUMN_STATUS = "u_status";

		public static final String COLUMN_PHONE = "u_phone";

		public static final Uri CONTENT_URI_CONVERSATION = BASE_CONTENT_URI.buildUpon().appendPath(PATH_CONVERSATION).build();

		public static final Uri CONTENT_URI_ALL_USERS = BASE_CONTENT_URI.buildUpon().appendPath(PATH_ALL_USERS).build();

		private static final Uri CONTENT_URI_INDIVIDUAL = BASE_CONTENT_URI.buildUpon().appendPath(PATH_INDIVIDUAL_USER).build();
		
		
		/**
		 * Appends the id to the user_c URI, so id 4 gives ".../user_c/4"; buildUserUri does the
		 * same with the private user_i URI.
		 */
		public static Uri buildConversationUri(long id) {

			return ContentUris.withAppendedId(CONTENT_URI_CONVERSATION, id);

		}

		public static Uri buildUserUri(long id) {

			return ContentUris.withAppendedId(CONTENT_URI_INDIVIDUAL, id);

		}

	}

}
