/*
 * Writes outgoing chat messages and file sessions into local storage. Most of this goes through
 * the app-wide ContentResolver on the conversation content URIs; one file-session path goes
 * through ChatApplication.mDb instead. A message row is first inserted with a MessageStatus
 * ordinal in c_msg_imdn (QUEUED or NOT_DELIVERED), and later update methods rewrite that status by
 * matching c_msg_id or c_reply_id. Insert methods pass the last path segment of the returned Uri
 * to onSuccess, or call onFailed when the insert returns null. The single shared instance keeps a
 * ChatDbHelper built from the Context given on the first getInstance call.
 */
package com.lanririo.ui_improve.data.local;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.lanririo.app.ChatApplication;
import com.lanririo.data.chat.local.LogUtil;
import com.lanririo.data.local.ChatDbHelper;
import com.lanririo.model.outgoing.OutgoingMsg;
import com.lanririo.ui_improve.chatdetail.s.FileData;
import com.lanririo.ui_improve.data.DataSource;
import com.lanririo.ui_improve.db.enums.MessageDirection;
import com.lanririo.ui_improve.db.enums.MessageStatus;
import com.lanririo.ui_improve.db.enums.MessageType;
import com.lanririo.ui_improve.db.tables.TableConversationContract;
import com.lanririo.util.FileHelper;

public class ChatLocalDataSource implements DataSource {

    /**
     * Log prefix used by the LogUtil.Debug calls in saveReadStatus; the other methods log with
     * their own prefixes.
     */
    static String tag = " ChatLocalDataSource---->";
    /**
     * Created lazily and then shared; it stays null until the first getInstance call.
     */
    private static ChatLocalDataSource INSTANCE;
    /**
     * Built once in the constructor. Below, it only opens and closes a readable database in the
     * int-argument sendMessage and sendFile overloads.
     */
    private ChatDbHelper mDbHelper;

    private ChatLocalDataSource(@NonNull Context context) {
        mDbHelper = new ChatDbHelper(context);
    }

    /**
     * Only the first call creates the instance, so the helper keeps the Context from that call and
     * any Context passed later is ignored.
     */
    public static ChatLocalDataSource getInstance(@NonNull Context context) {
        if (INSTANCE == null) {
            INSTANCE = new ChatLocalDataSource(context);
        }
        return INSTANCE;
    }

    /**
     * Marks the row whose c_msg_id equals conversationMsgID as READ through the read-status URI,
     * also writing its conversation and user columns. The returned update count picks the
     * callback: a negative count calls onFailed, anything else calls onSuccess. So zero matched
     * rows is still reported as success.
     */
    @Override
    public void saveReadStatus(int conversationId, int userId, String conversationMsgID,
                               final ReadCallback callback) {
        ContentResolver mContentResolver = ChatApplication.context().getContentResolver();
        ContentValues statusValues = new ContentValues();
        // Statuses, directions and types are stored as enum ordinals, so the declaration order of
        // MessageStatus, MessageDirection and MessageType is part of the stored data. Reordering
        // those constants would change the meaning of rows already written.
        statusValues.put("c_msg_imdn", MessageStatus.READ.ordinal());
        statusValues.put("c_id_fk", conversationId);
        statusValues.put("c_user_id", userId);
        String whereMsgID = "c_msg_id=?";
        // The string concatenation turns a null id into the text "null", so a null id is bound as
        // that literal string instead of as a null argument.
        String[] whereStr = new String[]{"" + conversationMsgID};
        LogUtil.Debug(tag, "updating message read status to true.......");
        int status = mContentResolver.update(TableConversationContract.ChatEntry.CONTENT_URI_CONVERSATION_READ, statusValues, whereMsgID, whereStr);
        if (status < 0) {
            LogUtil.Debug(tag, "failed to updated message read status to true");
            callback.onFailed();
        } else {
            LogUtil.Debug(tag, "updated message read status to true");
            callback.onSuccess();
        }

    }

    /**
     * Inserts an outgoing TEXT row with QUEUED status into the queued-conversations URI, stamped
     * with System.currentTimeMillis. If the insert returns a Uri, its last path segment goes to
     * onSuccess; if it returns null, onFailed is called.
     */
    @Override
    public void queueMessage(int conversationId, int userId, String message, final GetSaveCallback callback) {
        LogUtil.DebugQueue("inserting message to queue" + " UserID=" + userId
                + " sessionID=" + conversationId + " message="
                + message + " state=queued");
        ContentValues conversationValue = new ContentValues();
        conversationValue.put("c_user_id", userId);
        conversationValue.put("c_id_fk", conversationId);
        conversationValue.put("c_sender", MessageDirection.OUT.ordinal());
        conversationValue.put("c_type", MessageType.TEXT.ordinal());
        conversationValue.put("c_mesg", message);
        conversationValue.put("c_msg_imdn", MessageStatus.QUEUED.ordinal());
        conversationValue.put("c_msg_time", System.currentTimeMillis());
        // The same -1 pair in c_id_status (as a string) and c_file_id_fk (as an int) is written by
        // saveMessage, so queued and directly saved text rows start with identical values in these
        // two columns.
        conversationValue.put("c_id_status", "-1");
        conversationValue.put("c_file_id_fk", -1);

        ContentResolver mContentResolver = ChatApplication.context().getContentResolver();
        Uri uri = mContentResolver.insert(TableConversationContract.ChatEntry.CONTENT_URI_QUEUED_CONVERSATIONS, conversationValue);
        if (uri != null)
            callback.onSuccess(uri.getLastPathSegment());
        else
            callback.onFailed();
    }

    /**
     * Inserts an outgoing FILE row with QUEUED status and progress "0%" into the main conversation
     * URI, not the queued URI that queueMessage uses for text. The file path is stored in c_mesg
     * and the caller's thumbnail bytes in c_thumb.
     */
    @Override
    public void queueFileMessage(int conversationId, int userId,
                                 int conversationFileSessionID, final String filePath, byte[] thumbBitmap, final SaveFileCallback callback) {

        LogUtil.DebugQueue("inserting file message to queue" + " userID=" + userId
                + " sessionID=" + conversationId
                + " fileSessionID=" + conversationFileSessionID + " filePath="
                + filePath + " state=queued");

        ContentValues conversationValue = new ContentValues();
        conversationValue.put("c_id_fk", conversationId);
        conversationValue.put("c_user_id", userId);
        conversationValue.put("c_file_id_fk", conversationFileSessionID);
        // The file session id is written to c_reply_id as well as c_file_id_fk. A later
        // updateSentMessageByRefID call, which matches on c_reply_id, therefore updates this row
        // when given that same id as a string (for example 17 here matches msgIDStr "17").
        conversationValue.put("c_reply_id", conversationFileSessionID);
        conversationValue.put("c_type", MessageType.FILE.ordinal());
        conversationValue.put("c_mesg", filePath);
        conversationValue.put("c_sender", MessageDirection.OUT.ordinal());
        conversationValue.put("c_msg_imdn", MessageStatus.QUEUED.ordinal());
        conversationValue.put("c_msg_time", System.currentTimeMillis());
        conversationValue.put("c_id_status", "-1");
        conversationValue.put("c_progress_fk", "0%");
        conversationValue.put("c_thumb", thumbBitmap);

        ContentResolver mContentResolver = ChatApplication.context().getContentResolver();
        Uri uri = mContentResolver.insert(TableConversationContract.ChatEntry.CONTENT_URI_CONVERSATION, conversationValue);
        if (uri != null) {
            // The new row's key is read as the Uri's last segment; for example, a Uri ending in
            // "/42" yields "42". That string is logged and returned through onSuccess.
            String messageID = uri.getLastPathSegment();
            LogUtil.Debug("ChatFeature--> ", "LocalDB:- FileProgress-> " + new StringBuffer().append("-------insert file message-----------\n")
                    .append("\nuser id is " + userId + "\n").append("\nconversation id is " + conversationId + "\n")
                    .append("\nfile id is " + conversationFileSessionID + "\n")
                    .append("\nmessage id is " + messageID + "\n")
                    .append("\n------------------").toString());
            callback.onSuccess(messageID);
        } else
            callback.onFailed();
    }

    /**
     * Performs the same QUEUED FILE insert as the thumbnail overload, with different column use:
     * the path goes into c_file_path, c_mesg holds replyMsg, fileSource goes into file_type, and
     * c_reply_data is set to an empty string.
     */
    @Override
    public void queueFileMessage(int conversationId, int userId, int conversationFileSessionID, String filePath,
                                 int fileSource, String replyMsg, SaveFileCallback callback) {
        LogUtil.DebugQueue("inserting file message to queue" + " userID=" + userId
                + " sessionID=" + conversationId
                + " fileSessionID=" + conversationFileSessionID + " filePath="
                + filePath + " state=queued");
        ContentValues conversationValue = new ContentValues();
        conversationValue.put("c_id_fk", conversationId);
        conversationValue.put("c_user_id", userId);
        conversationValue.put("c_file_id_fk", conversationFileSessionID);
        conversationValue.put("c_reply_id", conversationFileSessionID);
        conversationValue.put("file_type", fileSource);
        conversationValue.put("c_type", MessageType.FILE.ordinal());
        conversationValue.put("c_mesg", replyMsg);
        conversationValue.put("c_file_path", filePath);
        conversationValue.put("c_reply_data", "");
        conversationValue.put("c_sender", MessageDirection.OUT.ordinal());
        conversationValue.put("c_msg_imdn", MessageStatus.QUEUED.ordinal());
        conversationValue.put("c_msg_time", System.currentTimeMillis());
        conversationValue.put("c_id_status", "-1");
        conversationValue.put("c_progress_fk", "0%");
        // No thumbnail comes in on this path, so c_thumb is given a zero-length byte array, which
        // is stored as an empty blob rather than SQL NULL.
        byte[] thumbBitmap = new byte[0];
        conversationValue.put("c_thumb", thumbBitmap);

        ContentResolver mContentResolver = ChatApplication.context().getContentResolver();
        // Writes to the same main conversation URI as the thumbnail overload, so both kinds of
        // queued file row end up behind one URI.
        Uri uri = mContentResolver.insert(TableConversationContract.ChatEntry.CONTENT_URI_CONVERSATION, conversationValue);
        if (uri != null) {
            String messageID = uri.getLastPathSegment();
            LogUtil.Debug("ChatFeature--> ", "LocalDB:- FileProgress-> " + new StringBuffer().append("-------insert file message-----------\n")
                    .append("\nuser id is " + userId + "\n").append("\nconversation id is " + conversationId + "\n")
                    .append("\nfile id is " + conversationFileSessionID + "\n")
                    .append("\nmessage id is " + messageID + "\n")
                    .append("\n------------------").toString());
            callback.onSuccess(messageID);
        } else
            callback.onFailed();
    }

    /**
     * Creates a file-session record through ChatApplication.mDb rather than the ContentResolver,
     * and always reports the resulting row id through onSuccess. The record's user id comes from
     * getConversationGroupUserIDLatest for the conversation; the userId argument is only logged.
     * There is no failure callback on this path.
     */
    @Override
    public void queueFile(int conversationId, String userKey, int userId,
                          String filePath, int conversationFileSessionIDLong, final GetFileCallback callback) {
        LogUtil.DebugQueue("inserting file details to file table" + " userID="
                + userId + " sessionID=" + conversationId
                + " filePath=" + filePath);

        // a temporary file session id of -1 is used until the real one is known
        LogUtil.DebugFile("temporary file SessionID is " + -1);
        // This lookup only decides which debug line is logged. The insert below runs whether or
        // not a not-completed session with id -1 already exists.
        if (!(ChatApplication.mDb.getOutgoingFileSessionDetailsNotCompleted(-1) == null))
            LogUtil.DebugFile("records found in file table with conversationFileSessionID = " + -1);
        else
            LogUtil.DebugFile("no records found in file table with conversationFileSessionID = "
                    + -1);

        FileData fileToSend = new FileData();
        fileToSend.setUserId(ChatApplication.mDb.getConversationGroupUserIDLatest(conversationId));
        // The session id is stored as the string "-1", matching the placeholder that the lookup
        // above searches for.
        fileToSend.setSessionId("" + -1);
        fileToSend.setSender(MessageDirection.OUT.ordinal());
        fileToSend.setId(0);
        fileToSend.setFileName(FileHelper.getFileName(filePath));
        fileToSend.setFilePath(filePath);
        // The file name is derived from the path by FileHelper, and completed starts as the string
        // "0".
        fileToSend.setCompleted("0");

        // insertFileSession returns a long, which is narrowed to int here, so a row id above
        // Integer.MAX_VALUE would wrap to a negative number before reaching the callback.
        int rowID = (int) ChatApplication.mDb.insertFileSession(fileToSend);

        LogUtil.Debug("ChatFeature--> ", "LocalDB:- Internal file id is "
                + rowID);
        callback.onSuccess(rowID);
    }

    /**
     * Moves the row whose c_msg_id equals messageID to Q_NOT_DELIVERED through the queued-by-user
     * URI. It also sets c_file_id_fk to conversationFileStatusIDLong and rewrites the user,
     * conversation, direction and type columns. The returned update count is not used.
     */
    @Override
    public void updateQueuedFile(int conversationId, int userId, int conversationFileStatusIDLong, int messageID,
                                 UpdateQueueFileCallback callback) {
        LogUtil.DebugFile("updating file in the queue" + " userID=" + userId
                + " conversationID=" + conversationId + " msgID="
                + messageID + " status=sending");

        ContentValues messageFormat = new ContentValues();
        messageFormat.put("c_user_id", userId);
        messageFormat.put("c_id_fk", conversationId);
        messageFormat.put("c_file_id_fk", conversationFileStatusIDLong);
        messageFormat.put("c_sender", MessageDirection.OUT.ordinal());
        // Q_NOT_DELIVERED is a separate status from NOT_DELIVERED, which updateQueuedMessage uses
        // for text rows, so queued files and queued texts move to different statuses.
        messageFormat.put("c_msg_imdn", MessageStatus.Q_NOT_DELIVERED.ordinal());
        messageFormat.put("c_type", MessageType.FILE.ordinal());

        String whereClause = "c_msg_id=?";
        String[] whereArgs = new String[]{"" + messageID};

        LogUtil.Debug("ChatFeature--> ", "Local:-> " + new StringBuffer()
                .append("\n--------update queued file message----------\n")
                .append("user id is " + userId + "\n")
                .append("conversation id is " + conversationId + "\n")
                .append("file id is " + conversationFileStatusIDLong + "\n")
                .append("msgID id is " + messageID + "\n")
                .append("status is Q_NOT_DELIVERED\n")
                .append("------------------")
                .toString());


        // Uses the same queued-by-user URI as updateQueuedMessage, while the failure update for
        // files goes through the main conversation URI.
        Uri mmessageUri = TableConversationContract.ChatEntry.CONTENT_URI_QUEUED_CONVERSATION_BY_USER;
        ContentResolver mContentResolver = ChatApplication.context().getContentResolver();
        mContentResolver.update(mmessageUri, messageFormat, whereClause, whereArgs);

    }

    /**
     * Sets the row whose c_msg_id equals messageID to FAILED on the main conversation URI. Only
     * the user, conversation, type, direction and status columns are written, so c_file_id_fk and
     * c_progress_fk keep their current values.
     */
    @Override
    public void updateFailedFile(int conversationId, int userId, int messageID,
                                 UpdateQueueFileCallback callback) {
        LogUtil.DebugFile("updating failed file in the queue" + " UserID=" + userId
                + " conversationID=" + conversationId + " msgID="
                + messageID + " status=failed");
        ContentValues messageFormat = new ContentValues();
        messageFormat.put("c_user_id", userId);
        messageFormat.put("c_id_fk", conversationId);
        messageFormat.put("c_type", MessageType.FILE.ordinal());
        messageFormat.put("c_sender", MessageDirection.OUT.ordinal());
        messageFormat.put("c_msg_imdn", MessageStatus.FAILED.ordinal());

        String whereClause = "c_msg_id=?";
        String[] whereArgs = new String[]{"" + messageID};

        Uri mmessageUri = TableConversationContract.ChatEntry.CONTENT_URI_CONVERSATION;
        ContentResolver mContentResolver = ChatApplication.context().getContentResolver();
        mContentResolver.update(mmessageUri, messageFormat, whereClause, whereArgs);
    }

    /**
     * Moves a queued text row, matched by c_msg_id, to NOT_DELIVERED through the queued-by-user
     * URI. The number of updated rows is passed to onSuccess, so 0 means no row matched and the
     * caller must check it; onFailed is never reached here.
     */
    @Override
    public void updateQueuedMessage(int conversationId, int userId, int conversationMsgIDLong, UpdateQueueCallback callback) {
        LogUtil.DebugQueue("updating message in the queue" + " UserID=" + userId
                + " sessionID=" + conversationId + " msgID="
                + conversationMsgIDLong + " status=not delivered");

        ContentValues messageFormat = new ContentValues();
        messageFormat.put("c_user_id", userId);
        messageFormat.put("c_id_fk", conversationId);
        messageFormat.put("c_sender", MessageDirection.OUT.ordinal());
        messageFormat.put("c_msg_imdn", MessageStatus.NOT_DELIVERED.ordinal());
        messageFormat.put("c_type", MessageType.TEXT.ordinal());

        String whereClause = "c_msg_id=?";
        String[] whereArgs = new String[]{"" + conversationMsgIDLong};

        Uri mmessageUri = TableConversationContract.ChatEntry.CONTENT_URI_QUEUED_CONVERSATION_BY_USER;
        ContentResolver mContentResolver = ChatApplication.context().getContentResolver();
        int position = mContentResolver.update(mmessageUri, messageFormat, whereClause, whereArgs);
        callback.onSuccess(position);
    }

    /**
     * Applies the given status to rows whose c_reply_id equals msgIDStr, whereas the other updates
     * match on c_msg_id. Every row sharing that reference id therefore changes together. Every
     * matched row also has c_type set to TEXT and c_sender set to OUT.
     */
    @Override
    public void updateSentMessageByRefID(int conversationId, int userId, String msgIDStr, MessageStatus status,
                                         final UpdateMsgCallback callback) {
        LogUtil.DebugDB("IMDN :- updating message status" + " userID=" + userId
                + " conversationInternalID=" + conversationId + " msgID="
                + msgIDStr + " progress=delivered");

        ContentValues messageFormat = new ContentValues();
        messageFormat.put("c_user_id", userId);
        messageFormat.put("c_id_fk", conversationId);
        messageFormat.put("c_sender", MessageDirection.OUT.ordinal());
        messageFormat.put("c_msg_imdn", status.ordinal());
        messageFormat.put("c_type", MessageType.TEXT.ordinal());

        String whereClause = "c_reply_id=?";
        // A null msgIDStr becomes the string "null" here, so it matches only a row whose
        // c_reply_id literally holds that text.
        String[] whereArgs = new String[]{"" + msgIDStr};

        Uri mmessageUri = TableConversationContract.ChatEntry.CONTENT_URI_CONVERSATION;

        ContentResolver mContentResolver = ChatApplication.context().getContentResolver();
        mContentResolver.update(mmessageUri, messageFormat, whereClause, whereArgs);
        LogUtil.DebugApi("updated message " + status.toString() + " status for " + msgIDStr);

    }

    /**
     * Sets the row matched by c_msg_id to FAILED on the main conversation URI. Unlike
     * updateFailedFile, it does not write c_type, so the row keeps whatever type it already had.
     */
    @Override
    public void updateFailedMessage(int conversationId, int userId, String FailedMsgIDLong, UpdateMsgCallback callback) {
        LogUtil.DebugDB("Message :- updating failed message" + " UserID=" + userId
                + " conversationID=" + conversationId + " msgID="
                + FailedMsgIDLong + " progress=failed");

        ContentValues messageFormat = new ContentValues();
        messageFormat.put("c_user_id", userId);
        messageFormat.put("c_id_fk", conversationId);
        messageFormat.put("c_sender", MessageDirection.OUT.ordinal());
        messageFormat.put("c_msg_imdn", MessageStatus.FAILED.ordinal());

        String whereClause = "c_msg_id=?";
        String[] whereArgs = new String[]{"" + FailedMsgIDLong};

        Uri mmessageUri = TableConversationContract.ChatEntry.CONTENT_URI_CONVERSATION;

        ContentResolver mContentResolver = ChatApplication.context().getContentResolver();
        mContentResolver.update(mmessageUri, messageFormat, whereClause, whereArgs);
    }

    @Override
    public void updateSendingMessage(int conversationId, int userId, String dbMsgID, String conversationMsgID,
            UpdateMsgCallback callback) {
    }

    @Override
    public void updateSendingFile(int conversationId, int userId, String dbMsgID, String conversationMsgID,
            UpdateMsgCallback callback) {
    }

    /**
     * Inserts an outgoing TEXT row directly as NOT_DELIVERED on the main conversation URI,
     * skipping the QUEUED state and the queued URI that queueMessage uses. The -1 markers and the
     * callback handling are the same as in queueMessage.
     */
    @Override
    public void saveMessage(int conversationId, int userId, String messageText, final GetSaveCallback callback) {
        LogUtil.DebugDB("userID=" + userId + " conversationInternalID="
                + conversationId + " message='" + messageText
                + "' progress=not delivered");
        ContentValues conversationValue = new ContentValues();
        conversationValue.put("c_id_fk", conversationId);
        conversationValue.put("c_user_id", userId);
        conversationValue.put("c_type", MessageType.TEXT.ordinal());
        conversationValue.put("c_mesg", messageText);
        conversationValue.put("c_msg_time", System.currentTimeMillis());
        conversationValue.put("c_sender", MessageDirection.OUT.ordinal());
        conversationValue.put("c_msg_imdn", MessageStatus.NOT_DELIVERED.ordinal());
        conversationValue.put("c_file_id_fk", -1);
        conversationValue.put("c_id_status", "-1");

        ContentResolver mContentResolver = ChatApplication.context().getContentResolver();
        // A null Uri from the insert is the only failure signal, and it calls onFailed; otherwise
        // the Uri's last segment is returned.
        Uri uri = mContentResolver.insert(TableConversationContract.ChatEntry.CONTENT_URI_CONVERSATION, conversationValue);
        if (uri != null)
            callback.onSuccess(uri.getLastPathSegment());
        else
            callback.onFailed();
    }

    /**
     * Inserts an outgoing FILE row like the thumbnail queueFileMessage, but with NOT_DELIVERED
     * status and without writing c_reply_id. updateSentMessageByRefID therefore cannot find this
     * row through the file session id.
     */
    @Override
    public void saveFileMessage(int conversationId, int userId, int conversationFileSessionID, String filePath,
                                byte[] thumbBitmap, final SaveFileCallback callback) {
        LogUtil.DebugQueue("inserting file message to db" + " userID=" + userId
                + " sessionID=" + conversationId
                + " fileSessionID=" + conversationFileSessionID + " filePath="
                + filePath + " state=queued");

        ContentValues conversationValue = new ContentValues();
        conversationValue.put("c_id_fk", conversationId);
        conversationValue.put("c_user_id", userId);
        conversationValue.put("c_file_id_fk", conversationFileSessionID);
        conversationValue.put("c_type", MessageType.FILE.ordinal());
        conversationValue.put("c_mesg", filePath);
        conversationValue.put("c_sender", MessageDirection.OUT.ordinal());
        conversationValue.put("c_msg_imdn", MessageStatus.NOT_DELIVERED.ordinal());
        conversationValue.put("c_msg_time", System.currentTimeMillis());
        conversationValue.put("c_id_status", "-1");
        conversationValue.put("c_progress_fk", "0%");
        conversationValue.put("c_thumb", thumbBitmap);

        ContentResolver mContentResolver = ChatApplication.context().getContentResolver();
        Uri uri = mContentResolver.insert(TableConversationContract.ChatEntry.CONTENT_URI_CONVERSATION, conversationValue);

        if (uri != null) {
            // The value logged below as the file id is this new message row's key, not
            // conversationFileSessionID.
            String messageID = uri.getLastPathSegment();
            LogUtil.Debug("ChatFeature--> ", "LocalDB:- FileProgress-> " + new StringBuffer().append("\n-------insert file message-----------\n")
                    .append("user id is " + userId + "\n").append("conversation id is " + conversationId + "\n")
                    .append("file id is " + messageID + "\n")
                    .append("------------------").toString());

            callback.onSuccess(messageID);
        } else
            callback.onFailed();
    }

    @Override
    public void startSocketSession(String userID, String authToken, GetChatCallback callback) {
    }

    @Override
    public void startSocketSession(String userID, String conversationKey, String authToken, GetChatCallback callback) {
    }

    @Override
    public void sendMessage(int conversationId, String userID, int sessionID, String accessToken, String messageText, OutgoingMsg outgoing, final GetChatCallback2 callback) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        // do Nothing
        db.close();

    }

    @Override
    public void sendFile(int conversationId, String userID, int sessionID, String accessToken, int fileSessionID, final SendFileCallback2 callback) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        // do Nothing
        db.close();
    }

    @Override
    public void sendQueuedFile(int conversationId, String userID, int sessionID, String accessToken, int fileSessionID, SendFileCallback2 callback) {

    }

    @Override
    public void sendMessage(String json, SendMessageCallback callback) {
    }

    @Override
    public void sendFile(String json, SendFileCallback callback) {
    }

    @Override
    public void endSocketSession(GetChatCallback callback) {
    }
}
