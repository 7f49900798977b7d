/*
 * Describes the chat-message table and the content URIs used to reach it. The CREATE statement is
 * built from ChatEntry's column constants. ChatEntry also builds fixed URIs by appending one path
 * segment to the base URI, and offers builders that append a numeric id to several of them. The
 * authority literal is the same one the other table contracts in this package repeat, so all their
 * URIs share one authority.
 */
package com.lanririo.ui_improve.db.tables;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public final class TableConversationContract {
	/**
	 * Changing this alone would split these URIs from the group, session and user URIs, which each
	 * repeat the same literal.
	 */
	public static final String CONTENT_AUTHORITY = "com.belnovan.psbd";
	
	public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
	
	public static final String PATH_CONVERSATION_REPLY = "chats";

	public static final String PATH_CONVERSATION_FILE = "files";

	public static final String PATH_CONVERSATION_BY_SESSION = "chats2";

	public static final String PATH_CONVERSATION_BY_USER = "chats_by_user";

	public static final String PATH_CONVERSATION_QUEUED = "chats_queued";
	
	public static final String PATH_ALL_CONVERSATION_QUEUED = "all_chats_queued";

	public static final String PATH_CONVERSATION_LIST = "chat_list";
	
	public static final String PATH_CONVERSATION_READ = "chats_read";

	
	public static final String SQL_CREATE_CONVERSATION_MESSAGE_TABLE = "CREATE TABLE " + ChatEntry.TABLE_NAME + " ("
			+ ChatEntry.COLUMN_CONVERSATION_MSG_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ ChatEntry.COLUMN_CONVERSATION_USER_ID + " INTEGER, "
			+ ChatEntry.COLUMN_CONVERSATION_MSG + " TEXT, "
			+ ChatEntry.COLUMN_CONVERSATION_REPLY_ID + " TEXT, "
			+ ChatEntry.COLUMN_CONVERSATION_REPLY_DATA + " TEXT, "
			+ ChatEntry.COLUMN_CONVERSATION_MSG_STATE + " INTEGER, "
			+ ChatEntry.COLUMN_CONVERSATION_MSG_SELECTED + " INTEGER, "
			+ ChatEntry.COLUMN_CONVERSATION_MSG_TIME + " DOUBLE, "
			+ ChatEntry.COLUMN_CONVERSATION_SESSION_ID + " INTEGER, "
			+ ChatEntry.COLUMN_CONVERSATION_FILE_ID + " INTEGER, "
			+ ChatEntry.COLUMN_CONVERSATION_FILE_TYPE + " INTEGER, "
			+ ChatEntry.COLUMN_CONVERSATION_FILE_PROGRESS + " TEXT, "
			+ ChatEntry.COLUMN_CONVERSATION_FILE_PATH + " TEXT, "
			+ ChatEntry.COLUMN_CONVERSATION_STATUS + " TEXT, "
			+ ChatEntry.COLUMN_CONVERSATION_TYPE + " INTEGER, "
			+ ChatEntry.COLUMN_THUMB + " BYTES BLOB, "
			+ ChatEntry.COLUMN_THUMB_URL + " TEXT, "
			+ ChatEntry.COLUMN_CONVERSATION_MSG_ADDRESS + " INTEGER "
			+ " ) ;";


	
	public static final class ChatEntry implements BaseColumns {



		/**
		 * MIME type for a set of rows, formed from the directory cursor base type, a slash, the
		 * authority, a dot and the chats path.
		 */
		public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE +"/" + CONTENT_AUTHORITY +"." + PATH_CONVERSATION_REPLY;

		/**
		 * The table name reuses the chats path constant, so the table and its URI path are always
		 * the same string.
		 */
		public static final String TABLE_NAME = PATH_CONVERSATION_REPLY;

		public static final String COLUMN_CONVERSATION_USER_ID = "c_user_id";

		public static final String COLUMN_CONVERSATION_SESSION_ID = "c_id_fk";

		public static final String COLUMN_CONVERSATION_MSG = "c_mesg";

		public static final String COLUMN_CONVERSATION_REPLY_ID = "c_reply_id";

		public static final String COLUMN_CONVERSATION_REPLY_DATA = "c_reply_data";

		public static final String COLUMN_CONVERSATION_MSG_STATE = "c_msg_imdn";

		public static final String COLUMN_CONVERSATION_MSG_SELECTED = "c_msg_delete";

		public static final String COLUMN_CONVERSATION_MSG_ID = "c_msg_id";

		public static final String COLUMN_CONVERSATION_MSG_TIME = "c_msg_time";

		public static final String COLUMN_CONVERSATION_FILE_ID = "c_file_id_fk";

		public static final String COLUMN_CONVERSATION_FILE_PATH = "c_file_path";

		public static final String COLUMN_CONVERSATION_FILE_PROGRESS = "c_progress_fk";

		public static final String COLUMN_CONVERSATION_FILE_TYPE = "file_type";

		public static final String COLUMN_CONVERSATION_STATUS = "c_id_status";

		public static final String COLUMN_CONVERSATION_TYPE = "c_type";

		public static final String COLUMN_THUMB = "c_thumb";

		public static final String COLUMN_THUMB_URL = "c_thumb_url";

		public static final String COLUMN_CONVERSATION_MSG_ADDRESS = "c_sender";

		public static final Uri CONTENT_URI_CONVERSATION =
				BASE_CONTENT_URI.buildUpon().appendPath(PATH_CONVERSATION_REPLY).build();

		public static final Uri CONTENT_URI_FILE =
				BASE_CONTENT_URI.buildUpon().appendPath(PATH_CONVERSATION_FILE).build();

		public static final Uri CONTENT_URI_CONVERSATION_BY_SESSION_ID =
				BASE_CONTENT_URI.buildUpon().appendPath(PATH_CONVERSATION_BY_SESSION).build();

		public static final Uri CONTENT_URI_CONVERSATION_BY_USER =
				BASE_CONTENT_URI.buildUpon().appendPath(PATH_CONVERSATION_BY_USER).build();

		/**
		 * Built from PATH_ALL_CONVERSATION_QUEUED; the per-user queued URI below uses
		 * PATH_CONVERSATION_QUEUED instead.
		 */
		public static final Uri CONTENT_URI_QUEUED_CONVERSATIONS =
				BASE_CONTENT_URI.buildUpon().appendPath(PATH_ALL_CONVERSATION_QUEUED).build();

		public static final Uri CONTENT_URI_QUEUED_CONVERSATION_BY_USER =
				BASE_CONTENT_URI.buildUpon().appendPath(PATH_CONVERSATION_QUEUED).build();

		public static final Uri CONTENT_CHATLIST_URI =
				BASE_CONTENT_URI.buildUpon().appendPath(PATH_CONVERSATION_LIST).build();
		
		public static final Uri CONTENT_URI_CONVERSATION_READ =
				BASE_CONTENT_URI.buildUpon().appendPath(PATH_CONVERSATION_READ).build();

		
		/**
		 * Appends the id as the last path segment of the chats2 URI, so id 42 gives
		 * ".../chats2/42"; the builders below follow the same pattern with their own base URI.
		 */
		public static Uri buildChatsUri(long id) {

			return ContentUris.withAppendedId(CONTENT_URI_CONVERSATION_BY_SESSION_ID, id);
		}
		
		public static Uri buildChatsWithUserIDUri(long id) {

			return ContentUris.withAppendedId(CONTENT_URI_CONVERSATION_BY_USER, id);

		}

		/**
		 * The id goes onto the files URI, not a user URI, so id 5 yields ".../files/5".
		 */
		public static Uri buildProgressWithUserIDUri(long id) {

			return ContentUris.withAppendedId(CONTENT_URI_FILE, id);

		}

		public static Uri buildQueuedChatsWithUserIDUri(long id) {

			return ContentUris.withAppendedId(CONTENT_URI_QUEUED_CONVERSATION_BY_USER, id);

		}

	}

}
