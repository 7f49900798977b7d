/*
 * Stores and looks up the chat app's users, session mappings, conversation groups, chat messages
 * and file-transfer rows in one SQLite database. A single instance keeps the application Context
 * and a ChatDbHelper in static fields. Most reads query the helper's database directly, while most
 * writes to users, session, groups and chats go through the ContentResolver and the table
 * contracts' URIs; filetable is read and written only through the helper. The get-or-create
 * methods share one pattern: look a row up, insert when absent, then read it back to learn the
 * generated internal ID. Message direction and status are stored and matched as enum ordinals.
 */
package com.lanririo.ui_improve.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lanririo.data.chat.local.LogUtil;
import com.lanririo.data.local.ChatDbHelper;
import com.lanririo.ui_improve.chatdetail.s.FileData;
import com.lanririo.ui_improve.chatdetail.s.MFiles;
import com.lanririo.ui_improve.db.enums.MessageDirection;
import com.lanririo.ui_improve.db.enums.MessageStatus;
import com.lanririo.ui_improve.db.model.ConversationGroup;
import com.lanririo.ui_improve.db.model.ConversationMsg;
import com.lanririo.ui_improve.db.model.ConversationSession;
import com.lanririo.ui_improve.db.model.ConversationUser;
import com.lanririo.ui_improve.db.tables.TableConversationContract;
import com.lanririo.ui_improve.db.tables.TableGroupContract;
import com.lanririo.ui_improve.db.tables.TableSessionContract;
import com.lanririo.ui_improve.db.tables.TableUsersContract;

public class MyDatabase {

    /**
     * Log tag passed to LogUtil by the file-path and file-progress methods below.
     */
    private String TAG = "MoviesList";
    /**
     * Held statically and set only by the constructor; every ContentResolver call in this class is
     * obtained from it.
     */
    private static Context mContext;
    /**
     * Assigned only in the constructor; all direct queries, the filetable writes and clearData use
     * the databases it opens.
     */
    public static ChatDbHelper mOpenHelper;

    /**
     * Lazily created by getInstance; once set it is never replaced.
     */
    private static MyDatabase instance = null;

    /**
     * Private so that instances come only from getInstance, which keeps a single helper and
     * Context for the process.
     */
    private MyDatabase(Context application) {
        MyDatabase.mContext = application;
        mOpenHelper = new ChatDbHelper(MyDatabase.mContext);
    }

    /**
     * Synchronized so two threads calling first at the same time cannot build two helpers. The
     * Context from the first call is kept; the argument of every later call is ignored.
     */
    public static synchronized MyDatabase getInstance(Context application) {
        if (instance == null) {
            instance = new MyDatabase(application);
            return instance;
        } else {
            return instance;
        }
    }

    /**
     * Returns the internal user ID for an ops ID (stored in u_phone), creating the user when none
     * exists and otherwise only rewriting its status. The name is used only on creation, so an
     * existing user's name is not changed.
     */
    public int getNewOrUpdatedConversationUserID(String opsID, String name, String status) {

        ConversationUser user = getConversationUser(opsID);
        int userID = 0;

        // No row matched u_phone, so a user is built from the arguments and inserted.
        if (user == null) {
            LogUtil.DebugDB("insert/update user status(" + status + ") : inserting new user");
            user = new ConversationUser();
            user.setPhoneNumber(opsID);
            user.setName(name);
            user.setStatus(status);

            insertConversationUser(user);

            // The insert goes through the provider and swallows its own errors, so the row is read
            // back both to get the generated ID and to detect a failed insert.
            ConversationUser newUser = getConversationUser(opsID);
            if (newUser == null) {
                // Reached when the read-back finds nothing, which turns a swallowed insert failure
                // into an exception for the caller.
                throw new RuntimeException("Error inserting user to table");
            } else {
                userID = newUser.getUserID();
            }

        } else {
            LogUtil.DebugDB("insert/update user status(" + status + ") : updating user (user already exist)");
            userID = user.getUserID();
            LogUtil.DebugDB("user id is " + userID);
            LogUtil.DebugDB("user status is " + status);
            // For an existing user only u_status is rewritten; name and u_phone stay as stored.
            updateConversationUserStatus(userID, status);
        }

        return userID;
    }

    /**
     * Writes a new u_status for the row whose user_id_fk equals userID, through the provider URI
     * built for that ID.
     */
    public void updateConversationUserStatus(int userID, String status) {

        ContentResolver contentResolver = mContext.getContentResolver();
        ContentValues groupValues = new ContentValues();
        groupValues.put("u_status", status);
        // Putting user_id_fk back to the same value it is matched on leaves the key unchanged
        // while updating status.
        groupValues.put("user_id_fk", userID);

        String selection = "user_id_fk" + "=?";
        String[] selectionArgs = {"" + userID};

        contentResolver.update(TableUsersContract.UserEntry.buildUserUri(userID), groupValues, selection, selectionArgs);

    }

    /**
     * Inserts a users row from the given object unless a row with the same u_phone already exists,
     * keeping at most one row per phone value through this path.
     */
    private void insertConversationUser(ConversationUser conversationUser) {
        LogUtil.d2("InsertingToDb", "insertConversationUser :" + conversationUser.toString());
        ContentResolver contentResolver = mContext.getContentResolver();
        ContentValues newValues = new ContentValues();
        newValues.put("u_phone", conversationUser.getPhoneNumber());
        newValues.put("u_status", conversationUser.getStatus());
        // The display name is stored in the bot_name column.
        newValues.put("bot_name", conversationUser.getName());

        // Existence check on u_phone before inserting; moveToFirst returns false on an empty
        // cursor, which selects the insert branch.
        Cursor cursor = mOpenHelper.getReadableDatabase().query(
                "users",  // Table to Query
                null, // all colums
                "u_phone" + "=?", // Columns for the "where" clause
                new String[]{"" + conversationUser.getPhoneNumber()}, // The values for the where clause
                null, // columns to group by
                null, // columns to filter by row groups
                null // sort order
        );

        // A matching row already exists, so nothing is written and the existing row is left
        // untouched.
        if (cursor != null && cursor.moveToFirst()) {
            cursor.close();
            return;
        } else {
            if (cursor != null) {
                cursor.close();
            }

            // Provider errors are printed and not rethrown; callers detect a failed insert only by
            // reading the row back.
            try {
                contentResolver.insert(TableUsersContract.UserEntry.CONTENT_URI_CONVERSATION, newValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the users row whose u_phone equals opsID, or null when there is none;
     * ConversationUser.parseDetails reads the cursor and the cursor is closed on both branches.
     */
    private ConversationUser getConversationUser(String opsID) {

        ConversationUser conversationUser = null;

        Cursor cursor = mOpenHelper.getReadableDatabase().query(
                "users",  // Table to Query
                null, // all colums
                "u_phone" + "=?", // Columns for the "where" clause
                new String[]{"" + opsID}, // The values for the where clause
                null, // columns to group by
                null, // columns to filter by row groups
                null // sort order
        );

        if (cursor != null && cursor.getCount() > 0) {
            conversationUser = ConversationUser.parseDetails(cursor);
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }


        return conversationUser;
    }

    /**
     * Maps a conversation session ID to its internal session ID, creating or updating the session
     * row for userID when the session ID is not yet stored. Example: for session "abc" with no
     * row, the row for userID is inserted or rewritten to hold "abc", then read back by "abc" to
     * return its internal ID.
     */
    public int getUpdatedInternalSessionID(int userID, String sessionID) {

        ConversationSession session = getConversation(sessionID);
        int internalSessionID;

        if (session == null) {
            LogUtil.DebugDB("Internal session table not found for conversation ID " + sessionID);
            LogUtil.DebugDB("inserting new record");

            session = new ConversationSession();
            session.setUserID(userID);
            session.setSessionID(sessionID);

            // insertInternalSession may update the user's existing row instead of inserting, so
            // the lookup by session ID after it is what supplies the internal ID in either case.
            insertInternalSession(session);
            session = getConversation(sessionID);
            internalSessionID = session.getInternalID();
        } else {
            LogUtil.DebugDB("Internal session table found for conversation ID " + sessionID);
            internalSessionID = session.getInternalID();
        }

        return internalSessionID;

    }

    /**
     * Returns the internal ID of the session row keyed by session_user_id; a session row for
     * userID must already exist, as the result is dereferenced without a null check.
     */
    public int getCurrentInternalSessionID(int userID) {

        ConversationSession session = getConversationById(userID);
        return session.getInternalID();

    }

    /**
     * Returns the external session ID stored for the user. The user ID is matched as text against
     * session_user_id, and a session row must exist for it.
     */
    public String getCurrentSessionID(int userID) {

        ConversationSession session = getCurrentInternalSession("" + userID);
        return session.getSessionID();

    }

    /**
     * Looks up the session row by session_user_id and parses it with parseSessionID, returning
     * null when no row matches.
     */
    public ConversationSession getCurrentInternalSession(String userID) {

        ConversationSession session = null;

        Cursor cursor = mOpenHelper.getReadableDatabase().query(
                "session",  // Table to Query
                null, // all columns
                "session_user_id" + "=?", // Column for "where" clause
                new String[]{"" + userID},// The values for the where clause
                null, // columns to group by
                null, // columns to filter by row groups
                null// sort order
        );
        if (cursor != null && cursor.getCount() > 0) {

            session = ConversationSession.parseSessionID(cursor);
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }

        return session;
    }

    /**
     * Keeps one session row per user: when a row for the user exists it is rewritten with the new
     * session ID, otherwise a new row is inserted. Both writes go through the session content URI.
     */
    public void insertInternalSession(ConversationSession session) {
        LogUtil.d2("InsertingToDb", "insertConversationUser :" + session.toString());

        ContentResolver contentResolver = mContext.getContentResolver();
        ContentValues groupValues = new ContentValues();
        groupValues.put("session_id", session.getSessionID());
        groupValues.put("session_user_id", session.getUserID());

        // The same argument array serves as the existence query's binding and as the update's
        // selection binding.
        String[] selectionArgs = {"" + session.getUserID()};

        Cursor cursor = mOpenHelper.getReadableDatabase().query(
                "session",  // Table to Query
                null, // all columns
                "session_user_id" + "=?", // Column for "where" clause
                selectionArgs,// The values for the where clause
                null, // columns to group by
                null, // columns to filter by row groups
                null// sort order
        );

        // A session row for this user exists, so the update path is taken instead of an insert.
        if (cursor != null && cursor.moveToFirst()) {

            // On the update path the id column is also set, to the user ID.
            groupValues.put("id", session.getUserID());

            String selection = "session_user_id" + "=?";
            contentResolver.update(TableSessionContract.SessionEntry.CONTENT_URI, groupValues, selection, selectionArgs);

            cursor.close();
            return;
        } else {
            if (cursor != null) {
                cursor.close();
            }

            // Insert errors are printed and swallowed; callers that read the row back afterwards
            // see null.
            try {
                contentResolver.insert(TableSessionContract.SessionEntry.CONTENT_URI, groupValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Finds the session row whose session_id column equals sessionID, returning null when none
     * matches.
     */
    public ConversationSession getConversation(String sessionID) {
        ConversationSession session = null;
        Cursor cursor = mOpenHelper.getReadableDatabase().query(
                "session",  // Table to Query
                null, // all columns
                "session_id" + "=?", // Column for "where" clause
                new String[]{"" + sessionID},// The values for the where clause
                null, // columns to group by
                null, // columns to filter by row groups
                null// sort order
        );
        if (cursor != null && cursor.getCount() > 0) {

            session = ConversationSession.parseDetails(cursor);
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }

        return session;
    }

    /**
     * Same as getConversation but keyed on session_user_id, which is the key insertInternalSession
     * writes by.
     */
    public ConversationSession getConversationById(int userID) {
        ConversationSession session = null;
        Cursor cursor = mOpenHelper.getReadableDatabase().query(
                "session",  // Table to Query
                null, // all columns
                "session_user_id" + "=?", // Column for "where" clause
                new String[]{"" + userID},// The values for the where clause
                null, // columns to group by
                null, // columns to filter by row groups
                null// sort order
        );
        if (cursor != null && cursor.getCount() > 0) {

            session = ConversationSession.parseDetails(cursor);
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }

        return session;
    }

    /**
     * Marks userID as the active member for conversationID and returns conversationID unchanged.
     * Both branches first deactivate every group row already pointing at this conversation, then
     * write the user's row with g_status 1. Example: users 5 and 7 both hold active rows for
     * conversation 3; calling with (7, 3) sets both to 0, then user 7's row is set back to
     * conversation 3 with status 1, so only user 7 remains active for conversation 3.
     */
    public int insertOrUpdateNewConversationID(int userID, int conversationID) {

        ConversationGroup group = getConversationGroup_ByUserID(userID);
        int new_conversationID = 0;

        if (group == null) {

            LogUtil.DebugDB("insert/update group status(" + conversationID + ") :inserting new conversation group");
            // Deactivation must come before the insert; done after, it would also clear the row
            // just written.
            updateAllConversationGroup(conversationID);
            new_conversationID = conversationID;

            ConversationGroup newGroup = new ConversationGroup();
            newGroup.setUserID(userID);
            newGroup.setConversationID(new_conversationID);

            // No group row exists for this user, so a new one is inserted already active.
            insertNewConversationGroup(newGroup);

        } else {

            LogUtil.DebugDB("insert/update group status(" + conversationID + ") :updating conversation group (group already exist)");
            updateAllConversationGroup(conversationID);
            new_conversationID = conversationID;

            ConversationGroup newGroup = new ConversationGroup();
            newGroup.setUserID(userID);
            newGroup.setConversationID(new_conversationID);

            // The user has a group row, so it is repointed to conversationID and reactivated
            // instead of inserting a second row.
            updateConversationGroup(newGroup);
        }
        return new_conversationID;
    }

    /**
     * Sets c_id_fk and g_status 1 on every groups row whose user_id_fk matches the group's user
     * ID.
     */
    public void updateConversationGroup(ConversationGroup conversationGroup) {

        ContentResolver contentResolver = mContext.getContentResolver();
        ContentValues groupValues = new ContentValues();
        groupValues.put("c_id_fk", conversationGroup.getConversationID());
        groupValues.put("g_status", 1);

        String selection = "user_id_fk" + "=?";
        String[] selectionArgs = {"" + conversationGroup.getUserID()};

        contentResolver.update(TableGroupContract.GroupEntry.CONTENT_URI, groupValues, selection, selectionArgs);

    }

    /**
     * Sets g_status 0 on all groups rows with the given c_id_fk and returns how many rows the
     * provider reports as changed; the argument is compared against c_id_fk, not a user column.
     */
    public int updateAllConversationGroup(int conversationUserID) {
        int count = 0;
        ContentResolver contentResolver = mContext.getContentResolver();
        ContentValues groupValues = new ContentValues();
        groupValues.put("g_status", 0);
        String whereClause = "c_id_fk" + " = ?";
        String[] whereArgs = {"" + conversationUserID};

        count = contentResolver.update(TableGroupContract.GroupEntry.CONTENT_URI, groupValues, whereClause, whereArgs);
        return count;
    }

    /**
     * Returns the groups row for a user ID as parsed by ConversationGroup.parseDetails; the cursor
     * is passed to it without a count check.
     */
    public ConversationGroup getConversationGroup_ByUserID(int userID) {

        ConversationGroup conversationGroup = null;

        Cursor cursor = mOpenHelper.getReadableDatabase().query(
                "groups",  // Table to Query
                null, // all columns
                "user_id_fk" + "=?", // Column for "where" clause
                new String[]{"" + userID},// The values for the where clause
                null, // columns to group by
                null, // columns to filter by row groups
                null// sort order
        );

        if (cursor != null) {
            conversationGroup = ConversationGroup.parseDetails(cursor);
            cursor.close();
        }

        return conversationGroup;
    }

    /**
     * Inserts a groups row that starts active (g_status 1) for the given user and conversation.
     */
    public void insertNewConversationGroup(ConversationGroup conversationGroup) {
        ContentResolver contentResolver = mContext.getContentResolver();
        ContentValues groupValues = new ContentValues();
        groupValues.put("user_id_fk", conversationGroup.getUserID());
        groupValues.put("c_id_fk", conversationGroup.getConversationID());
        groupValues.put("g_status", 1);

        contentResolver.insert(TableGroupContract.GroupEntry.CONTENT_URI, groupValues);
    }

    /**
     * Returns the user ID of the newest active group row for a conversation, or -1 when the lookup
     * fails. The highest g_id among rows with this c_id_fk and g_status 1 is found first, and that
     * row is then fetched to read its user ID.
     */
    public int getConversationGroupUserIDLatest(int conversationID) {
        int userID = 0;
        int groupID;
        LogUtil.DebugDB("Looking for chat group that belongs to the session ID:" + conversationID);
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();

        // The conversation ID is concatenated into the SQL text rather than bound, so this
        // rawQuery receives no selection arguments.
        String query = "SELECT MAX(" + "g_id" + ") FROM " +
                "groups" + " WHERE " +
                "c_id_fk" + " = " + conversationID + " AND " +
                "g_status" + " = 1";

        LogUtil.DebugDB("Query is " + query);
        Cursor cursor = db.rawQuery(query, null);

        // An aggregate query without GROUP BY returns one row even when nothing matches, with MAX
        // giving NULL, so the count test is met for any non-null cursor and parseDetails2 receives
        // that row.
        if (cursor != null && cursor.getCount() > 0) {

            ConversationGroup group = ConversationGroup.parseDetails2(cursor);
            LogUtil.DebugDB("group ID of conversation is " + group.getGroupID());
            groupID = group.getGroupID();
            cursor.close();

            // The second lookup matches both c_id_fk and g_id, so it returns the single row that
            // held the maximum g_id.
            String whereClause =
                    "c_id_fk" + "=? AND " +
                            "g_id" + "=?";

            String[] whereArgs = {"" + conversationID, "" + groupID};

            LogUtil.DebugDB("Looking for the user ID of group ");
            cursor = db.query(
                    "groups",  // Table to Query
                    null, // all columns
                    whereClause, // Columns for the "where" clause
                    whereArgs,// The values for the where clause
                    null, // columns to group by
                    null, // columns to filter by row groups
                    null// sort order
            );

            // parseDetails3 returns null when no row could be read, which selects the -1 branch
            // below.
            group = ConversationGroup.parseDetails3(cursor);

            if (group != null) {
                LogUtil.Debug("user ID of group is " + group.getUserID());
                userID = group.getUserID();
                cursor.close();
            } else {
                LogUtil.Error("group is not found ");
                // -1 is the signal to callers that the group row could not be read back.
                userID = -1;
                cursor.close();
            }
        } else {
            LogUtil.Error("No Group found....");
            // Reached only when rawQuery returned a null cursor.
            userID = -1;
        }
        return userID;
    }

    /**
     * Inserts a chat message through the conversation content URI and returns the row URI from the
     * provider.
     */
    public Uri insertNewTextMessages(ConversationMsg conversationMsg) {

        LogUtil.d2("InsertingToDb", "insertNewTextMessages :" + conversationMsg.toString());

        ContentResolver contentResolver = mContext.getContentResolver();
        ContentValues values = makeConversationValues(conversationMsg);
        Uri uri = contentResolver.insert(TableConversationContract.ChatEntry.CONTENT_URI_CONVERSATION, values);

        return uri;
    }

    /**
     * Builds the chats column values for a message without the file_type column.
     */
    private ContentValues makeConversationValues(ConversationMsg conversation) {
        ContentValues values = new ContentValues();
        values.put("c_user_id", conversation.getUserID());
        values.put("c_mesg", conversation.getMessage());
        values.put("c_reply_id", conversation.getReplyId());
        values.put("c_reply_data", conversation.getReplyData());
        // c_id_status is always written as an empty string, whatever the message carries.
        values.put("c_id_status", "");
        // The message state is stored in c_msg_imdn, the column getUnReadMessages filters on.
        values.put("c_msg_imdn", conversation.getMsgState());
        values.put("c_msg_time", conversation.getTime());
        values.put("c_id_fk", conversation.getConversationID());
        values.put("c_file_id_fk", conversation.getConversationFileID());
        values.put("c_progress_fk", conversation.getConversationFileProgress());
        values.put("c_type", conversation.getConversationType());
        values.put("c_sender", conversation.getConversationSender());

        // When no thumbnail is present c_thumb is left out of the insert, so the column takes its
        // table default.
        if (conversation.getFileThumb() != null) {
            values.put("c_thumb", conversation.getFileThumb());
        }

        // c_thumb_url is never left out; a missing URL becomes an empty string.
        if (conversation.getUrlThumb() != null) {
            values.put("c_thumb_url", conversation.getUrlThumb());
        } else {
            values.put("c_thumb_url", "");
        }

        return values;
    }

    /**
     * Returns the u_phone value of the users row whose user_id_fk equals userId, or null when no
     * row exists.
     */
    public String getConversationPhoneNumber(long userId) {
        ConversationUser user = null;
        String phoneNo = null;
        Cursor cursor = mOpenHelper.getReadableDatabase().query(
                "users",  // Table to Query
                null, // all columns
                "user_id_fk" + "=?", // Columns for the "where" clause
                new String[]{"" + userId}, // The values for the where clause
                null, // columns to group by
                null, // columns to filter by row groups
                null // sort order
        );
        if (cursor != null && cursor.getCount() > 0) {
            user = ConversationUser.parseDetails(cursor);
            cursor.close();

            phoneNo = user.getPhoneNumber();
        } else if (cursor != null) {
            cursor.close();
        }

        return phoneNo;
    }

    /**
     * Returns the stored name of the users row whose user_id_fk equals userID, or null when no row
     * exists.
     */
    public String getConversationGroupName(long userID) {
        ConversationUser user = null;
        String name = null;
        Cursor cursor = mOpenHelper.getReadableDatabase().query(
                "users",  // Table to Query
                null, // all columns
                "user_id_fk" + "=?", // Columns for the "where" clause
                new String[]{"" + userID}, // The values for the where clause
                null, // columns to group by
                null, // columns to filter by row groups
                null // sort order
        );
        if (cursor != null && cursor.getCount() > 0) {

            user = ConversationUser.parseDetails(cursor);
            cursor.close();

            name = user.getName();

        } else if (cursor != null) {
            cursor.close();
        }

        return name;
    }

    /**
     * Counts incoming chat rows for the conversation whose state is neither READ nor SENDING.
     */
    public int getUnReadMessages(int userId, int session) {

        int count = 0;
        SQLiteDatabase database = mOpenHelper.getReadableDatabase();


        // c_user_id is matched against the session argument. Status and direction are bound as
        // enum ordinals, so reordering MessageStatus or MessageDirection changes which stored rows
        // match. Example: an incoming row whose c_msg_imdn holds READ's ordinal is excluded, while
        // one holding any other state except SENDING is counted.
        Cursor cursor = database.query(
                "chats",  // Table to Query
                null, // all columns
                "c_user_id" + "=? AND (" +
                        "c_msg_imdn" + "!=? AND " +
                        "c_msg_imdn" + "!=?) AND " +
                        "c_sender" + "=?", // Columns for the "where" clause
                new String[]{
                        "" + session, "" + MessageStatus.READ.ordinal(),
                        "" + MessageStatus.SENDING.ordinal(),
                        "" + MessageDirection.IN.ordinal()
                }, // The values for the where clause
                null, // columns to group by
                null, // columns to filter by row groups
                null // sort order
        );

        // The count is the cursor's row count; a null or empty cursor gives 0.
        if (cursor != null && cursor.getCount() > 0) {
            count = cursor.getCount();
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return count;
    }

    /**
     * The ops ID must already have a users row, as the lookup result is dereferenced directly.
     */
    public int getConversationUserID(String opsID) {
        return getConversationUser(opsID).getUserID();
    }

    //file transfer
    public MFiles getOutgoingFileSessionDetailsNotCompleted(int sessionID) {
        // Reads unfinished outgoing transfers for a session: completed is "0" and who holds OUT's
        // ordinal. MFiles.parse builds the result; null only when the cursor is null.
        Cursor cursor = mOpenHelper.getReadableDatabase().query(
                "filetable",
                null, // all colums
                "session_id" + "=? AND " + "completed" + "=? AND " + "who" + "=?",
                new String[]{"" + sessionID,
                        "0",
                        "" + MessageDirection.OUT.ordinal()

                }, // The values for the where clause
                null, // columns to group by
                null, // columns to filter by row groups
                null// sort order
        );
        return cursor != null ? MFiles.parse(cursor) : null;
    }

    /**
     * Same query as the int overload; both bind the session ID as text, so each matches the same
     * rows for the same value.
     */
    public MFiles getOutgoingFileSessionDetailsNotCompleted(String sessionID) {
        Cursor cursor = mOpenHelper.getReadableDatabase().query(
                "filetable",
                null, // all colums
                "session_id" + "=? AND " + "completed" + "=? AND " + "who" + "=?",
                new String[]{"" + sessionID,
                        "0",
                        "" + MessageDirection.OUT.ordinal()

                }, // The values for the where clause
                null, // columns to group by
                null, // columns to filter by row groups
                null// sort order
        );
        return cursor != null ? MFiles.parse(cursor) : null;
    }

    /**
     * Writes directly to filetable, bypassing the content provider, and returns the new row ID, or
     * -1 when SQLiteDatabase.insert fails.
     */
    public long insertFileSession(FileData fileData) {
        SQLiteDatabase sqLiteDatabase = mOpenHelper.getWritableDatabase();
        // Column values come from makeFileSessionValues, which starts every transfer with an empty
        // progress.
        return sqLiteDatabase.insert("filetable", null, makeFileSessionValues(fileData));
    }

    /**
     * Maps a FileData into filetable columns; several numeric fields are stored as text so they
     * match the string arguments the filetable queries bind.
     */
    private ContentValues makeFileSessionValues(FileData fileData) {
        ContentValues values = new ContentValues();
        values.put("fileID", fileData.getId());
        values.put("session_id", fileData.getSessionId());
        values.put("user_id", "" + fileData.getUserId());
        values.put("downloadID", "" + fileData.getDownloadId());
        values.put("completed", fileData.getCompleted());
        // who holds the sender value as text; the queries compare it with a MessageDirection
        // ordinal.
        values.put("who", "" + fileData.getSender());
        values.put("f_name", fileData.getFileName());
        values.put("f_path", fileData.getFilePath());
        // Progress starts empty; updateFilePath sets it to "0" and updateIncomingFileProgress
        // writes later values.
        values.put("progress", "");
        return values;
    }

    /**
     * Deletes every row of groups, chats, session and users directly through the helper. filetable
     * rows are left in place; clearDetail removes them one file ID at a time.
     */
    public void clearData() {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        db.delete("groups", null, null);
        db.delete("chats", null, null);
        db.delete("session", null, null);
        db.delete("users", null, null);

    }

    /**
     * Same get-or-create flow as getUpdatedInternalSessionID, using getInternalSession for both
     * the lookup and the read-back; userID is used only when no row holds this session ID.
     */
    public int getUpdatedInternalFileID(int userID, String sessionID) {

        ConversationSession session = getInternalSession(sessionID);
        int internalSessionID;

        if (session == null) {
            LogUtil.DebugDB("Internal session table not found for conversation ID " + sessionID);
            LogUtil.DebugDB("inserting new record");

            session = new ConversationSession();
            session.setUserID(userID);
            session.setSessionID(sessionID);

            insertInternalSession(session);
            session = getInternalSession(sessionID);
            internalSessionID = session.getInternalID();
        } else {
            LogUtil.DebugDB("Internal session table found for conversation ID " + sessionID);
            internalSessionID = session.getInternalID();
        }

        return internalSessionID;

    }

    /**
     * Returns the session row whose session_id equals sessionID, or null when none matches.
     */
    public ConversationSession getInternalSession(String sessionID) {
        ConversationSession session = null;
        Cursor cursor = mOpenHelper.getReadableDatabase()
                .query("session",  // Table to Query
                        null, // all columns
                        "session_id" + "=?", // Column for "where" clause
                        new String[]{"" + sessionID},// The values for the where clause
                        null, // columns to group by
                        null, // columns to filter by row groups
                        null// sort order
                );
        if (cursor != null && cursor.getCount() > 0) {
            session = ConversationSession.parseDetails(cursor);
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return session;
    }

    //file transfer
    public MFiles getIncomingFileSessionDetails(String sessionID) {
        // Reads unfinished incoming transfers for a session (completed "0", who holding IN's
        // ordinal), parsed with MFiles.parseIncomingFileDetails.
        Cursor cursor = mOpenHelper.getReadableDatabase().query(
                "filetable",
                null, // all colums
                "session_id" + "=? AND " + "completed" + "=? AND " + "who" + "=?",
                new String[]{"" + sessionID,
                        "0",
                        "" + MessageDirection.IN.ordinal()

                }, // The values for the where clause
                null, // columns to group by
                null, // columns to filter by row groups
                null// sort order
        );
        return cursor != null ? MFiles.parseIncomingFileDetails(cursor) : null;
    }

    /**
     * Records a file's path for the row matching user, session and file ID. The path is written to
     * the f_name column and progress is reset to "0"; the number of rows changed is not returned.
     */
    public void updateFilePath(int userID, String sessionID, int fileID, String filePath) {
        LogUtil.Debug(TAG, "updating file details");

        SQLiteDatabase sqLiteDatabase = mOpenHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("f_name", filePath);
        values.put("progress", "0");

        String whereClause =
                "user_id" + "=? AND " +
                        "session_id" + "=? AND " +
                        "fileID" + "=?";

        String[] whereArgs = {"" + userID, "" + sessionID, "" + fileID};

        sqLiteDatabase.update(
                "filetable",
                values,
                whereClause,
                whereArgs
        );
    }

    /**
     * Writes a message with the same column values as insertNewTextMessages; only the log line
     * differs.
     */
    public Uri insertNewIgnoreMessage(ConversationMsg conversationMsg) {

        LogUtil.DebugDB("inserting ignore message :" + conversationMsg.toString());

        ContentResolver contentResolver = mContext.getContentResolver();
        ContentValues values = makeConversationValues(conversationMsg);
        Uri uri = contentResolver.insert(TableConversationContract.ChatEntry.CONTENT_URI_CONVERSATION, values);

        return uri;
    }

    /**
     * Inserts a file message; unlike text messages it also stores file_type.
     */
    public Uri insertNewFileMessage(ConversationMsg conversationMsg) {

        LogUtil.Debug(TAG,"insertNewFileMessage :" +conversationMsg.toString());

        ContentResolver contentResolver = mContext.getContentResolver();
        ContentValues values = makeConversationFileValues(conversationMsg);
        Uri uri = contentResolver.insert(TableConversationContract.ChatEntry.CONTENT_URI_CONVERSATION, values);

        return uri;
    }

    /**
     * Same mapping as makeConversationValues plus the file_type column, with the same thumbnail
     * rules.
     */
    private ContentValues makeConversationFileValues(ConversationMsg conversation) {
        ContentValues values = new ContentValues();
        values.put("c_user_id", conversation.getUserID());
        values.put("c_mesg", conversation.getMessage());
        values.put("c_reply_id", conversation.getReplyId());
        values.put("c_reply_data", conversation.getReplyData());
        values.put("c_id_status", "");
        values.put("c_msg_imdn", conversation.getMsgState());
        values.put("c_msg_time", conversation.getTime());
        values.put("c_id_fk", conversation.getConversationID());
        values.put("c_file_id_fk", conversation.getConversationFileID());
        values.put("file_type", conversation.getFileType());
        values.put("c_progress_fk", conversation.getConversationFileProgress());
        values.put("c_type", conversation.getConversationType());
        values.put("c_sender", conversation.getConversationSender());

        if (conversation.getFileThumb() != null) {
            values.put("c_thumb", conversation.getFileThumb());
        }

        if (conversation.getUrlThumb() != null) {
            values.put("c_thumb_url", conversation.getUrlThumb());
        } else {
            values.put("c_thumb_url", "");
        }

        return values;
    }

    /**
     * Stores progress for one incoming, unfinished transfer and returns the number of rows
     * changed. A row that is outgoing or marked completed is not matched, so the result is 0 for
     * it.
     */
    public int updateIncomingFileProgress(int userID, String sessionID, int fileID, String progress) {
        LogUtil.d2("LOG_FILE_RECEIVED", "inserting value to db " + progress);

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("progress", progress);

        String whereClause = "fileID" + "=? AND " +
                "user_id" + "=? AND " +
                "session_id" + "=? AND " +
                "who" + "=? AND " +
                "completed" + "=?";

        // Argument order must follow the where clause: fileID, user_id, session_id, who,
        // completed.
        String[] whereArgs = {"" + fileID, "" + userID, "" + sessionID, "" + MessageDirection.IN.ordinal(), "0"};

        int count = db.update("filetable", values, whereClause, whereArgs);

        return count;
    }

    /**
     * Same query as getIncomingFileSessionDetails, but parsed with MFiles.parse and taking the
     * session ID as an int.
     */
    public MFiles getIFileSessionDetailsNotCompleted(int sessionID) {
        Cursor cursor = mOpenHelper.getReadableDatabase().query(
                "filetable",
                null, // all colums
                "session_id" + "=? AND " + "completed" + "=? AND " + "who" + "=?",
                new String[]{"" + sessionID,
                        "0",
                        "" + MessageDirection.IN.ordinal()

                }, // The values for the where clause
                null, // columns to group by
                null, // columns to filter by row groups
                null// sort order
        );
        return cursor != null ? MFiles.parse(cursor) : null;
    }

    /**
     * Narrows the unfinished incoming lookup to one file by also matching user_id and fileID.
     */
    public MFiles getIFileSessionDetailsNotCompleted(int userID, String sessionID, int fileID) {
        Cursor cursor = mOpenHelper.getReadableDatabase().query(
                "filetable",
                null, // all colums
                "user_id" + "=? AND " +
                        "session_id" + "=? AND " +
                        "completed" + "=? AND " +
                        "who" + "=? AND " +
                        "fileID" + "=?",
                new String[]{"" + userID,
                        "" + sessionID,
                        "0",
                        "" + MessageDirection.IN.ordinal(),
                        "" + fileID,

                }, // The values for the where clause
                null, // columns to group by
                null, // columns to filter by row groups
                null// sort order
        );
        return cursor != null ? MFiles.parse(cursor) : null;
    }

    /**
     * Removes every filetable row with this file ID, whatever its session, user or direction.
     */
    public void clearDetail(int fileID) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        db.delete("filetable",
                "fileID" + " =?",
                new String[]{"" + fileID}
        );
    }

    /**
     * Rewrites the chat row for a file message, found by conversation ID and file ID, through the
     * file content URI, and returns the provider's updated-row count.
     */
    public int updateFileProgress(ConversationMsg conversationMsg) {

        LogUtil.d2(TAG, "updating file progress");

        LogUtil.d2(TAG, "Data : " + conversationMsg.toString());

        ContentResolver contentResolver = mContext.getContentResolver();

        // Reply fields, file_type and c_thumb_url are not in this set, so an update keeps their
        // stored values.
        ContentValues values = new ContentValues();
        values.put("c_user_id", conversationMsg.getUserID());
        values.put("c_mesg", conversationMsg.getMessage());
        values.put("c_id_status", "");
        values.put("c_msg_imdn", conversationMsg.getMsgState());
        values.put("c_msg_time", conversationMsg.getTime());
        values.put("c_progress_fk", conversationMsg.getConversationFileProgress());
        values.put("c_id_fk", conversationMsg.getConversationID());
        values.put("c_type", conversationMsg.getConversationType());
        values.put("c_sender", conversationMsg.getConversationSender());

        // A null thumbnail leaves the stored c_thumb unchanged instead of clearing it.
        if (conversationMsg.getFileThumb() != null) {
            values.put("c_thumb", conversationMsg.getFileThumb());
        }


        // The row is matched on c_id_fk and c_file_id_fk, so each file within a conversation must
        // carry its own file ID for the update to reach only that row.
        String whereClause = "c_id_fk" + "=? AND " +
                "c_file_id_fk" + "=?";

        String[] whereArgs = {"" + conversationMsg.getConversationID(), "" + conversationMsg.getConversationFileID()};

        int count = contentResolver.update(TableConversationContract.ChatEntry.CONTENT_URI_FILE, values, whereClause, whereArgs);

        // Only a negative count is logged; a result of 0, meaning no row matched, is returned
        // without a log line.
        if (count < 0) {
            LogUtil.d2(TAG, "failed to update file progress");
        }

        return count;
    }

}
