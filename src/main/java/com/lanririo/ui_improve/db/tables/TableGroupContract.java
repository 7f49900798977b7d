/*
 * Describes the group-membership table, whose rows link a user id to a conversation id with a
 * status, and the content URIs for it, built on the same authority as the other contracts here.
 */
package com.lanririo.ui_improve.db.tables;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public final class TableGroupContract {


	public static final String CONTENT_AUTHORITY = "com.belnovan.psbd";

	public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);



	public static final String PATH_CONVERSATION_GROUP = "chat_conversation_group";

	public static final String PATH_USER = "c_group_user";


	public static final String SQL_CREATE_CONVERSATION_GROUP_TABLE = "CREATE TABLE " + GroupEntry.TABLE_NAME + " ("
			+ GroupEntry.COLUMN_GROUP_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ GroupEntry.COLUMN_USER_ID + " INTEGER, "
			+ GroupEntry.COLUMN_STATUS + " INTEGER, "
			+ GroupEntry.COLUMN_CONVERSATION_ID + " INTEGER "
			+ " ) ;";

	public static final class GroupEntry implements BaseColumns {


		public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE +"/" + CONTENT_AUTHORITY + "." + PATH_CONVERSATION_GROUP;

		/**
		 * The table is named "groups" while its URI path is chat_conversation_group, so the table
		 * name and the path cannot stand in for each other.
		 */
		public static final String TABLE_NAME = "groups";

		public static final String COLUMN_USER_ID = "user_id_fk";

		public static final String COLUMN_CONVERSATION_ID = "c_id_fk";

		public static final String COLUMN_STATUS = "g_status";

		public static final String COLUMN_GROUP_ID = "g_id";

		public static final Uri CONTENT_URI =
				BASE_CONTENT_URI.buildUpon().appendPath(PATH_CONVERSATION_GROUP).build();

		public static final Uri CONTENT_USER_URI =
				BASE_CONTENT_URI.buildUpon().appendPath(PATH_USER).build();


		public static Uri buildConvGroupUri(long id) {

			return ContentUris.withAppendedId(CONTENT_URI, id);

		}

		/**
		 * The int id is widened to long for ContentUris, so id 3 gives ".../c_group_user/3".
		 */
		public static Uri buildUserUri(int id) {

			return ContentUris.withAppendedId(CONTENT_USER_URI, id);

		}



	}


}
