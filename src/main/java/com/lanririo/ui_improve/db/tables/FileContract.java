/*
 * Defines the SQLite schema for the file table; CREATE_TABLE is assembled from the column-name
 * constants in FileEntry, so renaming a column there changes both the DDL and every query built
 * from the same constants.
 */
package com.lanririo.ui_improve.db.tables;

import android.provider.BaseColumns;

public final class FileContract {

	public static final String CREATE_TABLE = "CREATE TABLE " + FileEntry.TABLE_NAME + " ("
			+ FileEntry._ID + " integer primary key on conflict replace, "
			+ FileEntry.FIELD_COMPLETED + " text, "
			+ FileEntry.FOLDER_ID + " integer, "
			+ FileEntry.FIELD_FILE_NAME + " text, "
			+ FileEntry.FIELD_FILE_PATH + " text, "
			+ FileEntry.FIELD_SESSION_ID + " text, "
			+ FileEntry.DOWNLOAD_ID + " text, "
			+ FileEntry.DOWNLOAD_EXTENSION + " text, "
			+ FileEntry.FIELD_USER_ID + " text, "
			+ FileEntry.FIELD_WHO + " text, "
			+ FileEntry.FIELD_PROGRESS  + " text" + ")";

	public static final String TAG = "FileContract";

	public static final class FileEntry implements BaseColumns {

		public static final String TABLE_NAME = "filetable";

		public static final String FIELD_COMPLETED = "completed";

		public static final String FOLDER_ID = "fileID";

		public static final String FIELD_FILE_NAME = "f_name";

		public static final String FIELD_FILE_PATH = "f_path";

		public static final String FIELD_SESSION_ID = "session_id";

		public static final String DOWNLOAD_ID = "downloadID";

		public static final String DOWNLOAD_EXTENSION = "extension";

		public static final String FIELD_USER_ID = "user_id";

		public static final String FIELD_WHO = "who";

		public static final String FIELD_PROGRESS = "progress";

	}
}
