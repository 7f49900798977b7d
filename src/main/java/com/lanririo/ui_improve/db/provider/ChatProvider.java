/*
 * Exposes the chat SQLite tables (users, chats, groups, session) to other components through
 * content URIs under one authority. A static UriMatcher turns each incoming URI into an integer
 * code, and query, insert, update and delete switch on that code to pick a table, a prebuilt
 * SQLiteQueryBuilder or a fixed selection. All database and notification work goes through the
 * ChatDbHelper and ContentResolver set in onCreate, so onCreate must run before any other method.
 * After a write the provider calls notifyChange on the requested URI and on derived message, user,
 * queued or chat-list URIs, which reloads cursors registered through setNotificationUri in query.
 */
package com.lanririo.ui_improve.db.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanririo.app.ChatApplication;
import com.lanririo.data.chat.local.LogUtil;
import com.lanririo.data.local.ChatDbHelper;
import com.lanririo.ui_improve.db.enums.MessageStatus;
import com.lanririo.ui_improve.db.enums.MessageType;
import com.lanririo.ui_improve.db.tables.TableConversationContract.ChatEntry;
import com.lanririo.ui_improve.db.tables.TableGroupContract.GroupEntry;
import com.lanririo.ui_improve.db.tables.TableSessionContract.SessionEntry;
import com.lanririo.ui_improve.db.tables.TableUsersContract.UserEntry;

import java.util.HashMap;

public class ChatProvider extends ContentProvider {

    /**
     * Every pattern in buildUriMatcher is registered under this authority, so a URI with any other
     * authority matches nothing and reaches the default branches.
     */
    public static final String CONTENT_AUTHORITY = "com.belnovan.psbd";


    /**
     * Java runs static initializers in textual order, so both maps must stay declared above the
     * static blocks that pass them to setProjectionMap; moved below, those blocks would receive
     * null.
     */
    private static final HashMap<String, String> sUserColumnMap = buildUserColumnMap();
    private static final HashMap<String, String> sColumnMap = buildColumnMap();

    /**
     * Codes returned by sUriMatcher.match and compared in the switch statements of query, insert,
     * update and delete; a URI matching no pattern yields UriMatcher.NO_MATCH and falls to each
     * default branch.
     */
    private static final int USER = 1;
    private static final int USER_CONVERSATION = 2;
    private static final int ALL_USER = 2;
    private static final int CCHATS_CONVERSATION_LIST = 3;
    private static final int CHATS = 4;
    private static final int CCHATS_CONVERSATION_GROUPS = 6;
    private static final int CCHATS_CONVERSATION_BY_USER = 10;
    private static final int CCHATS_CONVERSATION_GROUP_USER = 11;
    private static final int CHATS_CONVERSATION_BY_USER_QUEUED = 15;
    private static final int CHATS_CONVERSATION_ALL_QUEUED = 16;
    private static final int CHATS_UPDTAE_QUEUED_MESSAGES = 17;
    private static final int CHATS_READ = 44;
    private static final int CHAT_FILES = 444;
    private static final int SESSION_INTERNAL = 18;
    /**
     * Built once at class load; buildUriMatcher reads only CONTENT_AUTHORITY and the int
     * constants, which are compile-time constants and so are available here.
     */
    private static final UriMatcher sUriMatcher = buildUriMatcher();

///////////////////// QUERY BUILDERS ////////////////////////////////////////////
    ///////////user only ////////////
	private static SQLiteQueryBuilder mSingleUserQueryBuilder = new SQLiteQueryBuilder() ;
    /**
     * Projection for getUserDetails; because the builder has a projection map, every name here
     * must be a key of sUserColumnMap or SQLiteQueryBuilder rejects the query with
     * IllegalArgumentException.
     */
    private static final String[] mSingleUserQueryColumns = new String[] {

            "user_id_fk",
            "u_phone",
            "u_status"

    };
    static {
        // The builder has a fixed table and only the three mapped user columns can be selected
        // through it.
        mSingleUserQueryBuilder.setTables("users");
        mSingleUserQueryBuilder.setProjectionMap(sUserColumnMap);
    }

    /////////////// Conversation List Query Builder //////////////
    private static final SQLiteQueryBuilder mAllConversationQueryBuilder;
    /**
     * Projection for getAllConversations; no projection map is set on that builder, so these names
     * are copied into the SELECT unchanged.
     */
    private static final String[] mAllConversationQueryColumns = new String[] {
            "c_id_fk",
            "c_mesg",
            "c_id_status",
            "c_msg_id",
            "c_msg_imdn",
            "c_msg_delete",
            "c_reply_id",
            "c_reply_data",
            "c_msg_time",
            "c_sender",
            "c_type",
            "c_file_id_fk",
            "file_type",
            "c_progress_fk",
            "c_file_path",
            "c_thumb",
            "c_thumb_url",
            "c_user_id"
    };
    static {
        // The WHERE clause is placed inside the table string, so the builder emits SELECT cols
        // FROM chats WHERE (c_msg_id IN (...)). Any selection passed to its query would add a
        // second WHERE and give invalid SQL, which is why getAllConversations passes null.
        mAllConversationQueryBuilder = new SQLiteQueryBuilder();
        // Latest non-empty message of every user
        String query =
                "chats" +
                        " WHERE (c_msg_id IN (" +
                        "SELECT MAX(c_msg_id)" +
                        " FROM chats" +
                        " WHERE c_mesg IS NOT NULL AND c_mesg != ''" +
                        " AND c_user_id!=-1 GROUP BY c_user_id" +
                        "))";
        // The subquery keeps, per c_user_id, the largest c_msg_id among non-null, non-empty
        // messages and skips c_user_id -1. Example: user 7 with message 3 "hi", message 9 "" and
        // message 12 NULL keeps only row 3.
        mAllConversationQueryBuilder.setTables(query);
    }

    ///////////////////////////// complete coversation query builder //////////////////////

    private static final SQLiteQueryBuilder mSingleConversationQueryBuilder ;
    /**
     * Each name carries the alias c, matching the "chats c" table set below and the keys of
     * sColumnMap; the trailing comma is legal Java and adds no element.
     */
    private static final String[] mSingleConversationQueryColumns = new String[] {

			"c.c_id_fk",
            "c.c_mesg",
            "c.c_id_status",
            "c.c_msg_id",
            "c.c_msg_imdn",
            "c.c_msg_delete",
            "c.c_reply_id",
            "c.c_reply_data",
            "c.c_msg_time",
            "c.c_sender",
            "c.c_type",
            "c.c_file_id_fk",
            "c.file_type",
            "c.c_progress_fk",
            "c.c_file_path",
            "c.c_thumb",
            "c.c_thumb_url",
            "c.c_user_id",
    };

    static {
        // Only table, alias and projection map are fixed here; getConversationsByUserID and
        // getQueuedConversationsByUserID supply the selection per call.
        mSingleConversationQueryBuilder = new SQLiteQueryBuilder();
        mSingleConversationQueryBuilder.setTables(
                "chats c "
        );
        // The map checks requested columns: a name missing from sColumnMap, such as an unaliased
        // c_mesg, is refused by the builder.
        mSingleConversationQueryBuilder.setProjectionMap(sColumnMap);
    }



    private static final SQLiteQueryBuilder mUserSessionQueryBuilder;
    /**
     * Projection for getUserSession; the groups builder has no projection map, so these names go
     * into the SELECT as written.
     */
    private static final String[] mUserSessionQueryColumns = new String[] {

            "g_id",
            "user_id_fk",
            "c_id_fk",
            "g_status"

    };

    static {
        mUserSessionQueryBuilder = new SQLiteQueryBuilder();
        mUserSessionQueryBuilder.setTables("groups");
    }






///////////////////////// TABLES COLIMMN MAPPING HAHSMAPS ///////////////////
    private static HashMap<String, String> buildColumnMap() {
        HashMap<String, String> columnMap = new HashMap<String, String>();

        columnMap.put("c.c_id_fk","c.c_id_fk");
        columnMap.put("c.c_mesg","c.c_mesg");
        columnMap.put("c.c_msg_delete","c.c_msg_delete");
        columnMap.put("c.c_id_status","c.c_id_status");
        columnMap.put("c.c_msg_id","c.c_msg_id");
        columnMap.put("c.c_reply_id","c.c_reply_id");
        columnMap.put("c.c_reply_data","c.c_reply_data");
        columnMap.put("c.c_msg_imdn","c.c_msg_imdn");
        columnMap.put("c.c_msg_time","c.c_msg_time");
        columnMap.put("c.c_sender","c.c_sender");
        columnMap.put("c.c_type","c.c_type");
        columnMap.put("c.c_file_id_fk","c.c_file_id_fk");
        columnMap.put("c.file_type","c.file_type");
        columnMap.put("c.c_progress_fk","c.c_progress_fk");
        columnMap.put("c.c_file_path","c.c_file_path");
        columnMap.put("c.c_thumb","c.c_thumb");
        columnMap.put("c.c_thumb_url","c.c_thumb_url");
        columnMap.put("c.c_user_id","c.c_user_id");

        return columnMap;
    }

    /**
     * Identity map of the three columns the single-user builder may return.
     */
    private static HashMap<String, String> buildUserColumnMap() {
        HashMap<String, String> userColumnMap = new HashMap<String, String>();

        userColumnMap.put("user_id_fk","user_id_fk");
        userColumnMap.put("u_phone","u_phone");
        userColumnMap.put("u_status","u_status");

        return userColumnMap;
    }

    /**
     * When getContext() is null, the application context from ChatApplication is used instead, so
     * the helper and resolver below are set either way.
     */
    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (context == null) {
            context = ChatApplication.context();
        }
        mOpenHelper = new ChatDbHelper(context);
        mContentResolver = context.getContentResolver();
        return false;
    }



    /**
     * Codes with fixed logic ignore the caller's projection, selection and sortOrder; only
     * USER_CONVERSATION, CCHATS_CONVERSATION_GROUPS and CHATS pass them to the database.
     */
    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {

        Cursor retCursor;

        switch (sUriMatcher.match(uri)){

            case USER:
                retCursor = getUserDetails(Integer.parseInt(uri.getPathSegments().get(1)));
                break;

            case CCHATS_CONVERSATION_GROUP_USER:

                String userIDString = uri.getPathSegments().get(1);
                LogUtil.d("fetching user details of "+userIDString);

                // Same segment parsing as USER, but returns the caller's rows from the groups
                // table rather than the users table.
                retCursor = getUserSession(Integer.parseInt(userIDString));

                break;

            // Reached by both user_c and user_all; the caller's arguments run unchanged against
            // users.
            case USER_CONVERSATION:
                retCursor = mOpenHelper.getReadableDatabase().query(
                        "users",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break ;

            // One row per user with that user's latest non-empty message, newest c_msg_id first.
            case CCHATS_CONVERSATION_LIST:
                retCursor = getAllConversations();
                break ;

            case CCHATS_CONVERSATION_GROUPS:

                retCursor = mOpenHelper.getReadableDatabase().query(
                        "groups",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break ;

            // For chats_by_user/7 this returns every chats row of user 7 except those typed
            // IGNORE.
            case CCHATS_CONVERSATION_BY_USER:
                String userID = uri.getPathSegments().get(1);
                retCursor = getConversationsByUserID(Integer.parseInt(userID));
                break ;

            // For chats_queued/7 this returns user 7's non-ignored messages that are still waiting
            // to be sent.
            case CHATS_CONVERSATION_BY_USER_QUEUED:
                String userID2 = uri.getPathSegments().get(1);
                retCursor = getQueuedConversationsByUserID(Integer.parseInt(userID2));
                break ;

            case CHATS:
                retCursor = mOpenHelper.getReadableDatabase().query(
                        "chats",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break ;

            // Codes that only writes use (sessions, all_chats_queued, chats_queued, files,
            // chats_read) also arrive here, so querying them throws.
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri) ;
        }
        // Registers the cursor on the exact request URI; write paths notify that URI or derived
        // ones so open cursors requery.
        retCursor.setNotificationUri(mContentResolver, uri);
        return retCursor;
    }

    /**
     * Returns the groups rows whose user_id_fk equals id; the id is bound as text, for example
     * "42", and SQLite compares it with the stored value.
     */
    private Cursor getUserSession(int id) {
        String selection = "user_id_fk =?";
        String[] selectionArgs = new String[]{"" + id};

        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        return mUserSessionQueryBuilder.query(db,
                mUserSessionQueryColumns,
                selection,
                selectionArgs,
                null,
                null,
                null);
    }

    /**
     * Message type and delivery state are stored as enum ordinals, so reordering MessageType or
     * MessageStatus constants changes which rows match. For user 7 the arguments are "7", the
     * IGNORE ordinal, then the QUEUED, Q_SENDING and Q_NOT_DELIVERED ordinals, matching any of the
     * three states through the IN list.
     */
    private Cursor getQueuedConversationsByUserID(int id){

        String selCriteria =
                "c.c_user_id =?"
                        + " AND c.c_type !=?"
                        + " AND c.c_msg_imdn IN ( ?,?,? )";
        String[] selArgs = {
                id+"",
                MessageType.IGNORE.ordinal()+"",
                MessageStatus.QUEUED.ordinal() + "",
                MessageStatus.Q_SENDING.ordinal() + "",
                MessageStatus.Q_NOT_DELIVERED.ordinal() + ""
        };

        return mSingleConversationQueryBuilder.query(
                mOpenHelper.getReadableDatabase(),
                mSingleConversationQueryColumns,
                selCriteria,
                selArgs,
                null,
                null,
                null
        );
    }

    /**
     * Same builder and projection as the queued variant, but without the delivery-state filter;
     * NOT IN with one placeholder behaves like c.c_type != ?.
     */
    private Cursor getConversationsByUserID(int id) {


        String selCriteria =
                "c.c_user_id =?"
                        +" AND c.c_type NOT IN ( ?)" ;

        String[] selArgs = {
                id+"",
                MessageType.IGNORE.ordinal()+""
        };


        return mSingleConversationQueryBuilder.query(
                mOpenHelper.getReadableDatabase(),
                mSingleConversationQueryColumns,
                selCriteria,
                selArgs,
                null,
                null,
                null
        );

    }

    /**
     * Looks up users by user_id_fk through the mapped builder, returning only user_id_fk, u_phone
     * and u_status.
     */
    private Cursor getUserDetails(int id) {

        String selection = "user_id_fk =?";
        String[] selectionArgs = new String[]{"" + id};

        SQLiteDatabase db = mOpenHelper.getReadableDatabase();


        return mSingleUserQueryBuilder.query(db,
                mSingleUserQueryColumns,
                selection,
                selectionArgs,
                null,
                null,
                null);
    }

    /**
     * No selection is passed because the filter already lives in the builder's table string; sort
     * c_msg_id DESC puts the conversation with the newest latest-message first.
     */
    private Cursor getAllConversations() {

        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        Cursor cur = mAllConversationQueryBuilder.query(
                db,
                mAllConversationQueryColumns,
                null,
                null,
                null,
                null,
                "c_msg_id"+
				" DESC"
        );
        return cur ;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }
    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        final int match = sUriMatcher.match(uri);
        Uri returnUri;

        switch(match){

			// The returned URI comes from SessionEntry.buildVideoUri with the new row id; no extra
			// notification is sent here.
			case SESSION_INTERNAL: {
                long _id = mOpenHelper.getWritableDatabase().insert(
                        "session",
                        null,
                        values
                );
                if ( _id > 0 )
                    returnUri = SessionEntry.buildVideoUri(_id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break ;
            }

            // Both user codes write to users, so a USER URI's path id is not used here; values
            // alone define the row.
            case USER:
            case USER_CONVERSATION:
            {
                long _id = mOpenHelper.getWritableDatabase().insert(
                        "users",
                        null,
                        values
                );
                if ( _id > 0 )
                    returnUri = UserEntry.buildConversationUri(_id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                break ;
            }

            // values must carry numeric c_id_fk and c_user_id; a missing or non-numeric value
            // makes parseInt throw NumberFormatException after the row is already written.
            case CHATS:
            {
                long _id = mOpenHelper.getWritableDatabase().insert(
                        "chats",
                        null,
                        values
                );
                if ( _id > 0 ) {
                    returnUri = ChatEntry.buildChatsUri(_id);
                    mContentResolver.notifyChange(ChatEntry.buildChatsUri(Integer.parseInt(values.getAsString("c_id_fk"))),null);
                    mContentResolver.notifyChange(ChatEntry.buildChatsWithUserIDUri(Integer.parseInt(values.getAsString("c_user_id"))), null);
                    // Notifies the chat-list URI so the conversation overview reloads after a new
                    // message.
                    mContentResolver.notifyChange(ChatEntry.CONTENT_CHATLIST_URI, null);

                }else
                    throw new SQLException("Failed to insert row into " + uri);
                break ;
            }

            case CHATS_CONVERSATION_ALL_QUEUED:{
                LogUtil.Debug("Inserting message to table (queue)");
                long _id = mOpenHelper.getWritableDatabase().insert(
                        "chats",
                        null,
                        values
                );
                LogUtil.Debug("Message id -> "+_id);
                if ( _id > 0 ) {
                    returnUri = ChatEntry.buildChatsUri(_id);


                    Uri notifyUri = ChatEntry.buildChatsUri(Integer.parseInt(values.getAsString("c_id_fk")));
                    LogUtil.Debug("Notifying uri 1 -> " + notifyUri);
                    mContentResolver.notifyChange(notifyUri,null);

                    notifyUri = ChatEntry.buildChatsWithUserIDUri(Integer.parseInt(values.getAsString("c_user_id")));
                    LogUtil.Debug("Notifying uri 2 -> " + notifyUri);
                    mContentResolver.notifyChange(notifyUri,null);

                    notifyUri = ChatEntry.buildQueuedChatsWithUserIDUri(Integer.parseInt(values.getAsString("c_user_id")));
                    LogUtil.Debug("Notifying uri 3 -> " + notifyUri);
                    mContentResolver.notifyChange(notifyUri,null);

                    notifyUri = ChatEntry.CONTENT_CHATLIST_URI;
                    LogUtil.Debug("Notifying uri 4 -> " + notifyUri);
                    mContentResolver.notifyChange(notifyUri,null);

                }else
                    throw new SQLException("Failed to insert row into " + uri);
                break ;
            }

            // Inserts into groups; a bad user_id_fk only prints a stack trace, so the insert still
            // returns its URI and the request URI is still notified.
            case CCHATS_CONVERSATION_GROUPS:
                long _id = mOpenHelper.getWritableDatabase().insert(
                        "groups",
                        null,
                        values
                );
                if ( _id > 0 ) {
                    returnUri = GroupEntry.buildConvGroupUri(_id);

                    try {
                        Uri notifyUri = GroupEntry.buildUserUri(Integer.parseInt(values.getAsString("user_id_fk")));
                        mContentResolver.notifyChange(notifyUri, null);
                    }
                    catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                }else
                    throw new SQLException("Failed to insert row into " + uri);
                break ;

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri) ;
        }


        // Runs for every successful branch, after the branch-specific notifications.
        mContentResolver.notifyChange(uri,null);
        return returnUri;
    }

    /**
     * A null selection is refused before matching, so no URI can delete every row of a table.
     */
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {

        if ( selection == null ) {
            throw new UnsupportedOperationException("Cannot delete without selection specified.") ;
        }


        int rowsDeleted = 0;

        switch ( sUriMatcher.match(uri) ){
            // The rows removed are those matched by the caller's selection on chats.
            case CCHATS_CONVERSATION_BY_USER:{
                String userIDString = uri.getPathSegments().get(1);
                rowsDeleted = mOpenHelper.getWritableDatabase().delete("chats", selection, selectionArgs);
                break;
            }
            // Notifications read positional arguments: selectionArgs[0] is taken as a c_id_fk
            // value and selectionArgs[1] as a user id. Example: args {"12","7"} notify the chats
            // URI for 12 and the per-user chats URI for 7, so callers must order arguments that
            // way or parseInt may throw.
            case CHATS:
                rowsDeleted = mOpenHelper.getWritableDatabase().delete("chats", selection, selectionArgs);

                //call notify here
                if(selectionArgs!=null && selectionArgs.length>0 && selectionArgs[0]!=null)
                    mContentResolver.notifyChange(ChatEntry.buildChatsUri(Integer.parseInt(selectionArgs[0])), null);
                if(selectionArgs!=null && selectionArgs.length>1 && selectionArgs[1]!=null)
                    mContentResolver.notifyChange(ChatEntry.buildChatsWithUserIDUri(Integer.parseInt(selectionArgs[1])), null);
                break;
            case 111: {
                rowsDeleted = 11;
                break;
            }
            // Deletes from groups with the caller's selection and throws SQLException when no row
            // matches, so a successful return always means at least one row was deleted.
            case CCHATS_CONVERSATION_GROUP_USER:{
                String userIDString = uri.getPathSegments().get(1);


                rowsDeleted = mOpenHelper.getWritableDatabase().delete("groups", selection, selectionArgs);
                if ( rowsDeleted <= 0 ) {
                    throw new SQLException("Failed to delete row " + uri);
                }
                break;
            }
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri) ;
        }



        // Notify observers so the list views refresh
        if ( rowsDeleted != 0 ){
            // Deletes removing zero rows send no notification.
            mContentResolver.notifyChange(uri,null);
        }

        return rowsDeleted ;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        int retval = 0 ;
        switch ( sUriMatcher.match(uri) ) {

            case SESSION_INTERNAL:
                retval = mOpenHelper.getWritableDatabase().update("session", values, selection, selectionArgs);
                break;

            // The notified user comes from values, not the selection, so values must include a
            // numeric user_id_fk; zero rows updated throws SQLException.
            case USER: {
                retval
                        = mOpenHelper.getWritableDatabase().update(
                        "users",
                        values,
                        selection,
                        selectionArgs
                );
                if (retval > 0) {
                    String userIDString = values.getAsString("user_id_fk");
                    Uri user_uri = UserEntry.buildUserUri(Integer.parseInt(userIDString));
                    mContentResolver.notifyChange(user_uri, null);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                break;
            }
            // Notifies the all-users URI rather than a single user, and zero updated rows is
            // allowed.
            case USER_CONVERSATION : {
                retval
                        = mOpenHelper.getWritableDatabase().update(
                        "users",
                        values,
                        selection,
                        selectionArgs
                );
                if ( retval > 0 ) {
                    mContentResolver.notifyChange(UserEntry.CONTENT_URI_ALL_USERS, null);
                }
                break ;
            }
            // Only keys present in values drive notifications; an update without c_id_fk or
            // c_user_id notifies just the request URI at the end.
            case CHATS: {
                retval
                        = mOpenHelper.getWritableDatabase().update(
                        "chats",
                        values,
                        selection,
                        selectionArgs
                );
                if (retval > 0) {
                    if (values.containsKey("c_id_fk"))
                        mContentResolver.notifyChange(ChatEntry.buildChatsUri(Integer.parseInt(values.getAsString("c_id_fk"))), null);
                    if (values.containsKey("c_user_id"))
                        mContentResolver.notifyChange(ChatEntry.buildChatsWithUserIDUri(Integer.parseInt(values.getAsString("c_user_id"))), null);
                }else{
                    LogUtil.Error("Failed to insert row into " + uri);
                }

                break;
            }

            // selectionArgs[0] is read as the user id to notify, so the caller's first argument
            // must be that numeric user id.
            case CCHATS_CONVERSATION_GROUPS : {
                retval = mOpenHelper.getWritableDatabase().update(
                        "groups",
                        values,
                        selection,
                        selectionArgs
                );
                if (retval > 0) {
                    String userIDString = selectionArgs[0];
                    Uri group_user_uri = GroupEntry.buildUserUri(Integer.parseInt(userIDString));

                    mContentResolver.notifyChange(group_user_uri, null);

                }
                break;
            }
            // values must include both c_id_fk and c_user_id, because all three notifications
            // parse them unconditionally; an update matching no rows throws SQLException.
            case CHATS_UPDTAE_QUEUED_MESSAGES:{

                retval
                        = mOpenHelper.getWritableDatabase().update(
                        "chats",
                        values,
                        selection,
                        selectionArgs
                );

                if (retval > 0) {
                    mContentResolver.notifyChange(ChatEntry.buildChatsUri(Integer.parseInt(values.getAsString("c_id_fk"))), null);
                    mContentResolver.notifyChange(ChatEntry.buildChatsWithUserIDUri(Integer.parseInt(values.getAsString("c_user_id"))), null);
                    mContentResolver.notifyChange(ChatEntry.buildQueuedChatsWithUserIDUri(Integer.parseInt(values.getAsString("c_user_id"))), null);
                }else{
                    throw new SQLException("Failed to update row" + uri);
                }
                break;
            }

            // Updates chats rows, for example file progress; zero rows is only logged, and the
            // per-user chats URI is notified only when values carry c_user_id.
            case CHAT_FILES:{
                LogUtil.Debug("updating file progress");
                retval
                        = mOpenHelper.getWritableDatabase().update(
                        "chats",
                        values,
                        selection,
                        selectionArgs
                );

                if(retval > 0){
                    LogUtil.Debug("row updated");
                    if (values.containsKey("c_user_id"))
                        mContentResolver.notifyChange(ChatEntry.buildChatsWithUserIDUri(Integer.parseInt(values.getAsString("c_user_id"))), null);
                }else{
                    LogUtil.Error("Failed to updating row");
                    LogUtil.Error("URI : "+uri);
                }
                break;
            }

            // The log prints the first selection argument, or null when none is given; after a
            // change the message URI (when c_id_fk is in values) and the chat list are notified.
            case CHATS_READ:{
                LogUtil.Debug("Received messageID of read message : "
                        + (selectionArgs != null && selectionArgs.length > 0 ? selectionArgs[0] : null));
                retval
                        = mOpenHelper.getWritableDatabase().update(
                        "chats",
                        values,
                        selection,
                        selectionArgs
                );

                Uri notifyUri;
                if (retval > 0) {
                    if (values.containsKey("c_id_fk")) {
                        notifyUri = ChatEntry.buildChatsUri(Integer.parseInt(values.getAsString("c_id_fk")));
                        LogUtil.Debug("notified change to uri "+notifyUri);
                        mContentResolver.notifyChange(notifyUri, null);
                    }
                    notifyUri = ChatEntry.CONTENT_CHATLIST_URI;
                    LogUtil.Debug("notified change to uri "+notifyUri);
                    mContentResolver.notifyChange(notifyUri, null);
                }
                break;
            }

            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri) ;
        }

        // Zero changed rows sends no notification, so observers of the request URI see changes
        // only when the database did.
        if ( retval != 0 ){
            mContentResolver.notifyChange(uri, null);
        }
        return retval ;
    }


    /**
     * "*" matches exactly one path segment, so chats_queued and chats_queued/7 map to different
     * codes: the bare form (17) is for updating queued rows and the one-segment form (15) for
     * querying one user's queue. Both user_c and user_all map to USER_CONVERSATION.
     */
    private static UriMatcher buildUriMatcher() {
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        final String authority = CONTENT_AUTHORITY ;

        matcher.addURI(authority, "user_i/*", USER);
        matcher.addURI(authority, "user_c", USER_CONVERSATION);
        matcher.addURI(authority, "user_all", USER_CONVERSATION);
        matcher.addURI(authority, "chat_list", CCHATS_CONVERSATION_LIST);
        matcher.addURI(authority, "sessions" , SESSION_INTERNAL );
        matcher.addURI(authority, "chat_conversation_group", CCHATS_CONVERSATION_GROUPS);
        matcher.addURI(authority, "chats", CHATS);
        matcher.addURI(authority, "chats_by_user/*", CCHATS_CONVERSATION_BY_USER);
        matcher.addURI(authority, "c_group_user/*", CCHATS_CONVERSATION_GROUP_USER);
        matcher.addURI(authority, "all_chats_queued", CHATS_CONVERSATION_ALL_QUEUED);
        matcher.addURI(authority, "chats_queued", CHATS_UPDTAE_QUEUED_MESSAGES);
        matcher.addURI(authority, "chats_queued/*", CHATS_CONVERSATION_BY_USER_QUEUED);
        matcher.addURI(authority, "files", CHAT_FILES);
        matcher.addURI(authority, "chats_read", CHATS_READ);
        return matcher ;
    }

    /**
     * Set in onCreate and used by every CRUD method to notify observers.
     */
    private ContentResolver mContentResolver;
    /**
     * Set in onCreate; every read and write gets its database from it.
     */
    private ChatDbHelper mOpenHelper;

}
