/*
 * Stores chat history received from the server into the app's local database, while most other
 * methods of the chat data source interface do nothing or report no data. saveGroups is the main
 * entry point. For each group paired with its message list, it resolves the conversation user,
 * session and group-user ids through ChatApplication.mDb, sets the session status, and then writes
 * each message as a text row, a file row or a placeholder row. A message counts as outgoing or
 * incoming by comparing its user id with mUserID, so updateUserID must run before saveGroups. File
 * messages also get a numbered folder under external storage and a file-table row from
 * createNewID, whose number is one more than the highest numeric folder name found.
 */
package com.lanririo.data.chat.local;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Pair;

import com.lanririo.app.ChatApplication;
import com.lanririo.data.chat.TasksDataSource;
import com.lanririo.model.chatlist.Result;
import com.lanririo.model.groups.GroupListItem;
import com.lanririo.ui_improve.chatdetail.s.FileData;
import com.lanririo.ui_improve.chatdetail.s.MFiles;
import com.lanririo.ui_improve.db.enums.MessageDirection;
import com.lanririo.ui_improve.db.enums.MessageStatus;
import com.lanririo.ui_improve.db.enums.MessageType;
import com.lanririo.ui_improve.db.model.ConversationMsg;
import com.lanririo.util.Constants;
import com.lanririo.util.DrawableCache;
import com.lanririo.util.FileUtils;
import com.google.gson.internal.$Gson$Preconditions;

import java.io.File;
import java.io.FilenameFilter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One process-wide instance is created lazily by getInstance. The only state kept between calls is
 * the user id set through updateUserID. The interface's read methods report that no data is
 * available, and its delete and refresh methods are empty.
 */
public class TasksLocalDataSource implements TasksDataSource {

    /**
     * The single instance. It is set on the first getInstance call and never reset anywhere in
     * this class.
     */
    private static TasksLocalDataSource INSTANCE;
    /**
     * Id of the signed-in user, compared with each message's user id to split own messages from
     * received ones. It is null until updateUserID runs; if saveGroups runs before that, it throws
     * NullPointerException at the first message it handles.
     */
    private String mUserID;
    // Prevent direct instantiation.
    private TasksLocalDataSource(@NonNull Context context) {
        // Gson's checkNotNull throws NullPointerException for a null context. The context is only
        // checked and is not stored afterwards.
        $Gson$Preconditions.checkNotNull(context);
    }

    /**
     * Returns the shared instance. The context is only checked on the first call, when the
     * instance is built; later calls ignore the argument entirely.
     */
    public static TasksLocalDataSource getInstance(@NonNull Context context) {
        if (INSTANCE == null) {
            INSTANCE = new TasksLocalDataSource(context);
        }
        return INSTANCE;
    }

    /**
     * Left empty; nothing is reloaded by this source.
     */
    @Override
    public void refreshData() {

    }

    @Override
    public void updateUserID(String userID) {

        // Must be set before saveGroups, because insertIncomingMessages calls contentEquals on
        // this value for every message. A null value makes that call throw.
        mUserID = userID;
    }

    @Override
    public void getChatGroups(String userId, boolean isGroup, @NonNull LoadTasksCallback callback) {
        // This source never serves the group list. Every call reports no data with an empty
        // message, so a caller that falls back to this source gets that callback each time.
        callback.onDataNotAvailable("");
    }

    @Override
    public void getGroupMessages(@NonNull String userId, @NonNull String groupId, @NonNull String refId,
                                 @NonNull GetTaskCallback callback) {
        // As with the group list, message history is only written here through saveGroups and
        // never read back. The callback therefore always gets the not-available signal.
        callback.onDataNotAvailable();
    }

    /**
     * Left empty; single new messages are not persisted by this source, only whole histories
     * passed to saveGroups.
     */
    @Override
    public void addNewMessage(@NonNull Result result) {

    }

    @Override
    public void saveReadStatus(String refId, @NonNull String result, String group) {
        // Only rejects a null result with NullPointerException. refId and group are not used, and
        // nothing is saved.
        $Gson$Preconditions.checkNotNull(result);
    }

    /**
     * No-op, as is deleteAllMessages below; nothing is removed by this source.
     */
    @Override
    public void deleteAllTasks() {

    }

    @Override
    public void deleteAllMessages() {

    }

    /**
     * Writes a history snapshot in which each pair holds a group and its messages. Neither part of
     * a pair may be null: the first loop reads pair.first, and the second loop hands pair.second
     * to code that calls size on it. The first loop only logs group names, so the whole list is
     * announced before any database work starts.
     */
    public void saveGroups(List<Pair<GroupListItem, List<Result>>> data1) {

        for (Pair<GroupListItem, List<Result>> pair :
                data1) {
            GroupListItem group = pair.first;
            LogUtil.Debug("ChatFeature--> ", "  History:- group name is " + group.getName());
        }

        // For each group, the order matters. The conversation user id is looked up from the group
        // id, the name and the flag "1". The session id is then looked up from that user id and
        // the ref id, and the two ids are passed to insertOrUpdateNewConversationID. The helpers
        // called afterwards repeat the first two lookups with the same arguments and read the
        // group user id from the session, so they run only after this registration.
        for (Pair<GroupListItem, List<Result>> pair :
                data1) {
            GroupListItem group = pair.first;
            List<Result> messages = pair.second;
            LogUtil.Debug("ChatFeature--> ", "  History:-  --------------------------");
            LogUtil.Debug("ChatFeature--> ", "  History:-  account id : " + group.getAccountId());
            LogUtil.Debug("ChatFeature--> ", "  History:-  reference id : " + group.getRefId());
            LogUtil.Debug("ChatFeature--> ", "  History:-  group id : " + group.get_id());
            LogUtil.Debug("ChatFeature--> ", "  History:-  --------------------------");
            String gid = group.get_id();
            LogUtil.Debug("ChatFeature--> ", "  History:-  Group ID : " + gid);
            String rid = group.getRefId();
            LogUtil.Debug("ChatFeature--> ", "  History:-  Ref ID : " + rid);
            String name = group.getName();
            // The third argument "1" is the same in every lookup in this class, so all rows read
            // and written here share that value.
            int uid = ChatApplication.mDb.getNewOrUpdatedConversationUserID(gid, name, "1");
            LogUtil.Debug("ChatFeature--> ", "  History:-  User ID : " + uid);
            int sid = ChatApplication.mDb.getUpdatedInternalSessionID(uid, rid);
            LogUtil.Debug("ChatFeature--> ", "  History:-  Internal session ID : " + sid);
            int x = ChatApplication.mDb.insertOrUpdateNewConversationID(uid, sid);
            // The value returned by the registration is only logged.
            LogUtil.Debug("ChatFeature--> ", "  History:-  Session ID : " + x);
            LogUtil.Debug("ChatFeature--> ", "  History:-  Inserted group to database");
            // The session status is set first, then this group's messages are written. An empty
            // list still reaches insertIncomingMessages, which adds a placeholder row for it.
            insertIncomingSession(group);
            insertIncomingMessages(group, messages);
        }
    }

    /**
     * Converts a server timestamp to epoch milliseconds. Only the text before the last '.' is
     * parsed, as yyyy-MM-dd'T'HH:mm:ss in UTC, so fractional seconds and anything after them are
     * dropped. The input must contain a '.', since otherwise substring gets an end index of -1 and
     * throws; a null input also throws. If parsing fails, the stack trace is printed and the
     * current time is returned instead.
     */
    public Long parseTime(String dateForProcess) {

        // The pattern has no zone field, so the instant comes from reading the fields as UTC,
        // which the next line sets.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dateTime = dateForProcess.substring(0, dateForProcess.lastIndexOf("."));
        // A local 12-hour format used only for the debug line below; it has no effect on the
        // return value.
        SimpleDateFormat date = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        date.setTimeZone(TimeZone.getDefault());
        // Defaults to the current time, which is kept if parsing fails, so a malformed timestamp
        // yields the current time instead of an exception.
        Date d = new Date();
        try {
            d = sdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String time = date.format(d.getTime());
        LogUtil.Debug("ChatFeature--> ", "  Listener:- " +
                "\n----------------\n" +
                "time from server :-> " + dateForProcess + "\n" +
                "time converted :-> " + time +
                "\n----------------\n");
        // Epoch milliseconds, which do not depend on the device's zone.
        return d.getTime();
    }

    /**
     * Formats epoch milliseconds as the device's local time of day on a 12-hour clock with an
     * AM/PM marker. For example, a local 13:05 prints as "01:05 PM" in an English locale. In this
     * class it is only used to build log lines.
     */
    public String getTime(Long dateForProcess) {

        SimpleDateFormat date = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        date.setTimeZone(TimeZone.getDefault());
        String time = date.format(dateForProcess);
        return time;
    }

    /**
     * Writes one group's message list. The three id lookups are done here and again inside each
     * per-message helper, with the same arguments each time. Each message is routed by direction
     * and by file type. Own messages, whose user id equals mUserID, go to the outgoing writers;
     * all others go to the incoming writers.
     */
    private void insertIncomingMessages(GroupListItem group, List<Result> messages) {

        String rid = group.getRefId();
        String gid = group.get_id();
        String gName = group.getName();
        LogUtil.Debug("ChatFeature--> ", "  History:-  Looking for user id of " + gid);
        // uid and sid are recomputed from the group's fields with the same arguments that
        // saveGroups used.
        int uid = ChatApplication.mDb.getNewOrUpdatedConversationUserID(gid, gName, "1");
        LogUtil.Debug("ChatFeature--> ", "  History:-  user id fro db is " + uid);
        int sid = ChatApplication.mDb.getUpdatedInternalSessionID(uid, rid);
        LogUtil.Debug("ChatFeature--> ", "  History:-  internal session id from db is " + sid);
        int gid_ = ChatApplication.mDb.getConversationGroupUserIDLatest(sid);
        LogUtil.Debug("ChatFeature--> ", "  History:-  conversation group user id from db is  " + gid_);

        // No history for this group: add a placeholder so the conversation still shows up
        if (messages.size() == 0) {
            LogUtil.Debug("ChatFeature--> ", "  History:-  Inserting ignore message");
            insertIgnoreMessage(uid, sid, "0 Messages");
        }

        for (Result message :
                messages) {

            String userID = message.getUserId();

            // Parsed up front for every message, including text ones, and used only in the log
            // lines below; each writer parses the same time again. A time without a '.' throws
            // here, which stops the remaining messages and groups.
            Long msgDate = parseTime(message.getTime());

            Log.d("LanriRio.class-->", "message user id " + userID);

            // contentEquals throws when mUserID is null, and also when the message's user id is
            // null.
            if (mUserID.contentEquals(userID)) {

                LogUtil.Debug("ChatFeature--> ", "  History:-  inserting outgoing message");

                // Runs once for each own message, in list order, passing that message's user
                // picture under the fixed avatar key.
                DrawableCache.updateUserAvatr(Constants.AVATAR_KEY, message.getUserPicture());

                // Type codes are routed as the log labels show: 1 to the image writer, 3 to audio,
                // 2 to video, and any other value, including 0, to text. The matching code is also
                // passed on and stored as the file type. A null file type throws on longValue.
                if (message.getFileType().longValue() == 1L) {
                    LogUtil.Debug("ChatFeature--> ", "  History:- " +
                            new StringBuffer().append("\n------------------\n")
                                    .append("inserting image message\n")
                                    .append("path " + message.getImage() + "\n")
                                    .append("time " + getTime(msgDate)).append("\n------------------")
                                    .toString());
                    insertOutgoingMessages1(group, message);
                } else if (message.getFileType().longValue() == 3L) {
                    LogUtil.Debug("ChatFeature--> ", "  History:- " +
                            new StringBuffer().append("\n------------------\n")
                                    .append("inserting audio message\n")
                                    .append("path " + message.getImage() + "\n")
                                    .append("time " + getTime(msgDate)).append("\n------------------")
                                    .toString());
                    insertOutgoingMessagesA(group, message);
                } else if (message.getFileType().longValue() == 2L) {
                    LogUtil.Debug("ChatFeature--> ", "  History:- " +
                            new StringBuffer().append("\n------------------\n")
                                    .append("inserting video message\n")
                                    .append("path " + message.getImage() + "\n")
                                    .append("time " + getTime(msgDate)).append("\n------------------")
                                    .toString());
                    insertOutgoingMessagesV(group, message);
                } else {
                    LogUtil.Debug("ChatFeature--> ", "  History:- " +
                            new StringBuffer().append("\n------------------\n")
                                    .append("inserting text message\n")
                                    .append("text " + message.getMessage() + "\n")
                                    .append("time " + getTime(msgDate)).append("\n------------------")
                                    .toString());
                    insertOutgoingMessages(group, message);
                }

            } else {

                // The same type split as for own messages, but using the incoming writers. Each
                // helper passes its code (1, 3 or 2) on as the stored file type.
                if (message.getFileType().longValue() == 1L) {
                    LogUtil.Debug("ChatFeature--> ", "  History:- " +
                            new StringBuffer().append("\n------------------\n")
                                    .append("inserting image message\n")
                                    .append("path " + message.getImage() + "\n")
                                    .append("time " + getTime(msgDate)).append("\n------------------")
                                    .toString());
                    insertIncomingMessages1(group, message);
                } else if (message.getFileType().longValue() == 3L) {
                    LogUtil.Debug("ChatFeature--> ", "  History:- " +
                            new StringBuffer().append("\n------------------\n")
                                    .append("inserting audio message\n")
                                    .append("path " + message.getImage() + "\n")
                                    .append("time " + getTime(msgDate)).append("\n------------------")
                                    .toString());
                    insertIncomingMessagesA(group, message);
                } else if (message.getFileType().longValue() == 2L) {
                    LogUtil.Debug("ChatFeature--> ", "  History:- " +
                            new StringBuffer().append("\n------------------\n")
                                    .append("inserting video message\n")
                                    .append("path " + message.getImage() + "\n")
                                    .append("time " + getTime(msgDate)).append("\n------------------")
                                    .toString());
                    insertIncomingMessagesV(group, message);
                } else {
                    LogUtil.Debug("ChatFeature--> ", "  History:- " +
                            new StringBuffer().append("\n------------------\n")
                                    .append("inserting text message\n")
                                    .append("text " + message.getMessage() + "\n")
                                    .append("time " + getTime(msgDate)).append("\n------------------")
                                    .toString());
                    insertIncomingMessages(group, message);
                }
            }
        }
    }


    /**
     * Builds a placeholder row carrying the given text for a group with no history. It is stored
     * as sent and read, stamped with the current time, with file id -1 and reply id "-1". It goes
     * through insertNewIgnoreMessage rather than the text or file inserts.
     */
    private void insertIgnoreMessage(int uid, int sid, String message) {

        ConversationMsg conversationMsg = new ConversationMsg();
        conversationMsg.setUserID(uid);
        conversationMsg.setConversationID(sid);
        conversationMsg.setMessage(message);
        conversationMsg.setReplyId("-1");
        conversationMsg.setReplyData("");
        conversationMsg.setConversationFileID(-1);
        conversationMsg.setConversationFileProgress("0%");
        // Direction, state and type are stored as enum ordinals, so reordering those enums would
        // change what these rows mean.
        conversationMsg.setConversationSender(MessageDirection.OUT.ordinal());
        conversationMsg.setMsgState(MessageStatus.READ.ordinal());
        conversationMsg.setTime(System.currentTimeMillis());
        conversationMsg.setConversationType(MessageType.IGNORE.ordinal());

        ChatApplication.mDb.insertNewIgnoreMessage(conversationMsg);
    }

    /**
     * Image case, code 1. The server image path becomes the message text, the server message id is
     * used as the download id, and the group and user pictures are passed through unchanged.
     */
    private void insertIncomingMessages1(GroupListItem group, Result messages) {

        insertFileIncoming(group, messages, messages.getImage(), 1, messages.get_id(),
                messages.getGroupPicture(), messages.getUserPicture());
    }

    /**
     * Audio case, code 3, with the same field mapping as the image case.
     */
    private void insertIncomingMessagesA(GroupListItem group, Result messages) {

        insertFileIncoming(group, messages, messages.getImage(), 3, messages.get_id(),
                messages.getGroupPicture(), messages.getUserPicture());
    }

    /**
     * Video case, code 2, with the same field mapping as the image case.
     */
    private void insertIncomingMessagesV(GroupListItem group, Result messages) {

        insertFileIncoming(group, messages, messages.getImage(), 2, messages.get_id(),
                messages.getGroupPicture(), messages.getUserPicture());
    }

    /**
     * Writes one received file message. After the id lookups it calls
     * getIncomingFileSessionDetails with the ref id. In both outcomes, createNewID reserves a new
     * folder number and file-table row, a local folder and a file named by the current
     * milliseconds are created through FileUtils, a file path is stored, and a FILE row marked
     * incoming and read is inserted. The two branches differ in the base folder, the path stored
     * and the writer they call.
     */
    private void insertFileIncoming(GroupListItem group, Result messages, String message, int type,
                                    String downloadID, String groupPic, String userPic) {

        String gid = group.get_id();
        String originalName = group.getName();
        String rid = group.getRefId();
        // The sender's user name is later stored as the row's reply data.
        String replyMsg = messages.getUserName();

        LogUtil.Debug("ChatFeature--> ", "  History:- Looking for user id " + gid);

        int uid = ChatApplication.mDb.getNewOrUpdatedConversationUserID(gid, originalName, "1");
        LogUtil.Debug("ChatFeature--> ", "  History:- internal user ID : " + uid);
        LogUtil.Debug("ChatFeature--> ", "  History:- user id from is " + uid);
        int internalSessionID = ChatApplication.mDb.getUpdatedInternalSessionID(uid, rid);
        LogUtil.Debug("ChatFeature--> ", "  History:- internal file session ID : " + internalSessionID);
        int conversationUserId = ChatApplication.mDb.getConversationGroupUserIDLatest(internalSessionID);
        LogUtil.Debug("ChatFeature--> ", "  History:- conversation group user ID : " + conversationUserId);
        // The ref id serves as the file session id. String.valueOf turns a null ref id into the
        // text "null" instead of throwing.
        String fileSessionID = String.valueOf(rid);
        MFiles slavesUsers = ChatApplication.mDb.getIncomingFileSessionDetails(fileSessionID);
        // Only whether the lookup returned null is used; none of its fields are read.
        if (slavesUsers == null) {
            // result[0] is the new folder number and result[1] is the row id returned by the
            // file-table insert; the row id becomes the message's file id. For example, with
            // folders 1000 and 1003 present, result[0] is 1004.
            int[] result = createNewID(conversationUserId, fileSessionID, downloadID);
            int internalFileId = result[0];
            int incomingSyncAttachmentId = result[1];
            String folderName = internalFileId + "";
            LogUtil.Debug("ChatFeature--> ", "FileSession:- defined new folder name" + "-" + folderName);
            // In this branch the folder sits under PSBD/ChatDownloads, which is the same path
            // createNewID has just created for this number.
            String newFolderPathTemp = Environment.getExternalStorageDirectory().toString() + File.separator
                    + "PSBD/ChatDownloads" + File.separator + folderName;
            LogUtil.Debug("ChatFeature--> ", "FileSession:- defined new folder path" + "-" + newFolderPathTemp);
            FileUtils.createFolder(newFolderPathTemp);
            LogUtil.Debug("ChatFeature--> ", "FileSession:- created new folder" + "-" + newFolderPathTemp);
            String newFilePath = newFolderPathTemp + File.separator + "session_files";
            // The name is the current time in milliseconds and always ends in .jpg, whatever the
            // type code. The file sits in session_files, one level below the numbered folder.
            File newFileTemp = FileUtils.createFile(newFilePath, String.valueOf(System.currentTimeMillis()) + ".jpg");
            LogUtil.Debug("ChatFeature--> ", "FileSession:- created new file" + "-" + newFileTemp.getAbsolutePath());
            LogUtil.Debug("ChatFeature--> ", "FileSession:- inserting file table with values(" + conversationUserId + "," + fileSessionID + "," + internalFileId + "," + newFileTemp.getAbsolutePath() + ",0)");
            // In this branch the stored path is the server path held in message; the local file
            // created above appears only in the log lines.
            ChatApplication.mDb.updateFilePath(conversationUserId, fileSessionID, internalFileId, message);
            LogUtil.Debug("ChatFeature--> ", "FileSession:- updating file path to the db" + "-" + newFileTemp.getAbsolutePath());
            // messageServer and replyMessage are passed as empty strings, while messageLocal
            // carries the server path that becomes the message text.
            insertInFileMessageToDB(internalSessionID, conversationUserId, fileSessionID, incomingSyncAttachmentId,
                    internalFileId, "", message, "", type, parseTime(messages.getTime()),
                    groupPic, userPic, messages.get_id(), replyMsg);
        } else {
            LogUtil.Debug("ChatFeature--> ", "FileSession:- file details is in table");
            int[] result = createNewID(conversationUserId, fileSessionID, downloadID);
            int internalFileId = result[0];
            int incomingSyncAttachmentId = result[1];
            LogUtil.Debug("ChatFeature--> ", "FileSession:- folder and file is already created for the session ID" + "-" + fileSessionID);
            LogUtil.Debug("ChatFeature--> ", "FileSession:- created new internal ID" + "-" + internalFileId);
            String folderName = internalFileId + "";
            LogUtil.Debug("ChatFeature--> ", "FileSession:- defined new folder name" + "-" + folderName);
            // In this branch the numbered folder sits under Nimbus instead of PSBD/ChatDownloads,
            // with the same number.
            String newFolderPathTemp = Environment.getExternalStorageDirectory().toString() + File.separator
                    + "Nimbus" + File.separator + folderName;
            LogUtil.Debug("ChatFeature--> ", "FileSession:- defined new folder path" + "-" + newFolderPathTemp);
            FileUtils.createFolder(newFolderPathTemp);
            LogUtil.Debug("ChatFeature--> ", "FileSession:- created new folder" + "-" + newFolderPathTemp);
            String newFilePath = newFolderPathTemp + File.separator + "session_files";
            LogUtil.Debug("ChatFeature--> ", "FileSession:- defined new path for saving files" + "-" + folderName);
            File newFileTemp = FileUtils.createFile(newFilePath, String.valueOf(System.currentTimeMillis()) + ".jpg");
            LogUtil.Debug("ChatFeature--> ", "FileSession:- created new file" + "-" + newFileTemp.getAbsolutePath());
            LogUtil.Debug("ChatFeature--> ", "FileSession:- inserting file table with values(" + conversationUserId + "," + fileSessionID + "," + internalFileId + "," + newFileTemp.getAbsolutePath() + ",0)");
            // In this branch the absolute path of the newly created local file is stored instead
            // of the server path.
            ChatApplication.mDb.updateFilePath(conversationUserId, fileSessionID, internalFileId, newFileTemp.getAbsolutePath());
            LogUtil.Debug("ChatFeature--> ", "FileSession:- updating file path to the db" + "-" + newFileTemp.getAbsolutePath());
            // This writer also calls insertNewFileMessage, so both branches add a new message row.
            updateInFileMessageToDB(internalSessionID, conversationUserId, fileSessionID, incomingSyncAttachmentId,
                    internalFileId, "", message, "", type, parseTime(messages.getTime()),
                    groupPic, userPic, messages.get_id(), replyMsg);
        }
    }

    /**
     * Builds an incoming FILE row marked as read. The conversation file id is the file-table row
     * id, and the user picture string is stored as bytes for the thumbnail, empty when null.
     * After the insert, the file progress is reset to "0".
     */
    private void insertInFileMessageToDB(int internalSessionID, int conversationUserId, String fileSessionID,
                                         int incomingSyncAttachmentId, int internalFileId,
                                         String messageServer, String messageLocal, String replyMessage,
                                         int fileType, long time,
                                         String groupPicture, String userPicture, String replyId, String name) {

        ConversationMsg conversationMsg = new ConversationMsg();
        conversationMsg.setUserID(conversationUserId);
        conversationMsg.setConversationID(internalSessionID);
        conversationMsg.setConversationFileID(incomingSyncAttachmentId);
        conversationMsg.setReplyData(name);
        conversationMsg.setConversationFileProgress("0%");
        conversationMsg.setConversationFileThumb(userPicture != null ? userPicture.getBytes() : new byte[0]);
        conversationMsg.setConversationFileThumbUrl(groupPicture);
        conversationMsg.setMessage(messageLocal);
        conversationMsg.setReplyId(replyId);
        conversationMsg.setConversationSender(MessageDirection.IN.ordinal());
        conversationMsg.setMsgState(MessageStatus.READ.ordinal());
        conversationMsg.setTime(time);
        conversationMsg.setFileType(fileType);
        conversationMsg.setConversationType(MessageType.FILE.ordinal());

        conversationMsg.setConversationFileThumbUrl(groupPicture);
        conversationMsg.setConversationFileThumb(userPicture != null ? userPicture.getBytes() : new byte[0]);

        ChatApplication.mDb.insertNewFileMessage(conversationMsg);
        LogUtil.Debug("ChatFeature--> ", "FileSession:- inserting new message to the db" + "-" + conversationMsg);
        LogUtil.Debug("ChatFeature--> ", "FileSession:- updating file table with values(" + conversationUserId + "," + fileSessionID + "," + internalFileId + ",0)");
        // The progress reset is keyed by conversation user, session id and folder number, not by
        // the message row. The message carries "0%" while the file table gets "0", and the
        // returned count is only logged.
        int l = ChatApplication.mDb.updateIncomingFileProgress(conversationUserId, fileSessionID, internalFileId, "0");
        LogUtil.Debug("ChatFeature--> ", "FileSession:- updated file sending progress to file table row == " + l);
        LogUtil.Debug("ChatFeature--> ", "FileSession:- updated progress to the db" + " - 0");
    }

    /**
     * Builds the same incoming, read FILE row as insertInFileMessageToDB, using the file-table row
     * id as file id and the sender name as reply data, and inserts it as a new row. It then resets
     * the file-table progress to "0". The user picture text becomes thumbnail bytes in the default
     * charset, or an empty array when it is null.
     */
    private void updateInFileMessageToDB(int internalSessionID, int conversationUserId, String fileSessionID,
                                         int incomingSyncAttachmentId, int internalFileId,
                                         String messageServer, String messageLocal, String replyMessage,
                                         int fileType, long time,
                                         String groupPicture, String userPicture, String replyId, String name) {

        ConversationMsg conversationMsg = new ConversationMsg();
        conversationMsg.setUserID(conversationUserId);
        conversationMsg.setConversationID(internalSessionID);
        conversationMsg.setConversationFileID(incomingSyncAttachmentId);
        conversationMsg.setReplyData(name);
        conversationMsg.setConversationFileProgress("0%");
        conversationMsg.setConversationFileThumbUrl(groupPicture);
        conversationMsg.setConversationFileThumb(userPicture != null ? userPicture.getBytes() : new byte[0]);
        conversationMsg.setMessage(messageLocal);
        conversationMsg.setReplyId(replyId);
        conversationMsg.setConversationSender(MessageDirection.IN.ordinal());
        conversationMsg.setMsgState(MessageStatus.READ.ordinal());
        conversationMsg.setTime(time);
        conversationMsg.setConversationType(MessageType.FILE.ordinal());
        conversationMsg.setFileType(fileType);

        conversationMsg.setConversationFileThumbUrl(groupPicture);
        conversationMsg.setConversationFileThumb(userPicture != null ? userPicture.getBytes() : new byte[0]);
        ChatApplication.mDb.insertNewFileMessage(conversationMsg);
        LogUtil.Debug("ChatFeature--> ", "FileSession:- inserting new message to the db" + "-" + conversationMsg);
        LogUtil.Debug("ChatFeature--> ", "FileSession:- updating file table with values(" + conversationUserId + "," + fileSessionID + "," + internalFileId + ",0)");
        int l = ChatApplication.mDb.updateIncomingFileProgress(conversationUserId, fileSessionID, internalFileId, "0");
        LogUtil.Debug("ChatFeature--> ", "FileSession:- updated file sending progress to file table row == " + l);
        LogUtil.Debug("ChatFeature--> ", "FileSession:- updating progress to the db" + "-0");
    }

    /**
     * Own image case, code 1, with the same field mapping as the incoming writers.
     */
    private void insertOutgoingMessages1(GroupListItem group, Result messages) {

        insertFileOutgoing(group, messages, messages.getImage(), 1, messages.get_id(),
                messages.getGroupPicture(), messages.getUserPicture());
    }

    /**
     * Own audio case, code 3.
     */
    private void insertOutgoingMessagesA(GroupListItem group, Result messages) {

        insertFileOutgoing(group, messages, messages.getImage(), 3, messages.get_id(),
                messages.getGroupPicture(), messages.getUserPicture());
    }

    /**
     * Own video case, code 2.
     */
    private void insertOutgoingMessagesV(GroupListItem group, Result messages) {

        insertFileOutgoing(group, messages, messages.getImage(), 2, messages.get_id(),
                messages.getGroupPicture(), messages.getUserPicture());
    }

    /**
     * Writes one own file message. It follows insertFileIncoming step for step, but checks
     * getOutgoingFileSessionDetailsNotCompleted for the ref id and calls the outgoing writers,
     * which store the row as OUT and DELIVERED. The sender's user name is passed as replyMessage
     * and stored as reply data.
     */
    private void insertFileOutgoing(GroupListItem group, Result messages, String message, int type,
                                    String downloadID, String groupPic, String userPic) {

        String gid = group.get_id();
        String originalName = group.getName();
        String rid = group.getRefId();
        String replyMsg = messages.getUserName();

        LogUtil.Debug("ChatFeature--> ", "  History:- Looking for user id " + gid);

        int uid = ChatApplication.mDb.getNewOrUpdatedConversationUserID(gid, originalName, "1");
        LogUtil.Debug("ChatFeature--> ", "  History:- internal user ID : " + uid);
        LogUtil.Debug("ChatFeature--> ", "  History:-  user id from is " + uid);
        int internalSessionID = ChatApplication.mDb.getUpdatedInternalSessionID(uid, rid);
        LogUtil.Debug("ChatFeature--> ", "  History:- internal file session ID : " + internalSessionID);
        int conversationUserId = ChatApplication.mDb.getConversationGroupUserIDLatest(internalSessionID);
        LogUtil.Debug("ChatFeature--> ", "  History:- conversation group user ID : " + conversationUserId);
        String fileSessionID = String.valueOf(rid);
        // As in the incoming path, only whether the lookup returned null is used.
        MFiles slavesUsers = ChatApplication.mDb.getOutgoingFileSessionDetailsNotCompleted(fileSessionID);
        if (slavesUsers == null) {
            // createNewID writes its file-table row with sender IN and completed "0", even when it
            // is reserving a number for an outgoing message.
            int[] result = createNewID(conversationUserId, fileSessionID, downloadID);
            int internalFileId = result[0];
            int incomingSyncAttachmentId = result[1];
            String folderName = internalFileId + "";
            LogUtil.Debug("ChatFeature--> ", "FileSession:- defined new folder name" + "-" + folderName);
            String newFolderPathTemp = Environment.getExternalStorageDirectory().toString() + File.separator
                    + "PSBD/ChatDownloads" + File.separator + folderName;
            LogUtil.Debug("ChatFeature--> ", "FileSession:- defined new folder path" + "-" + newFolderPathTemp);
            FileUtils.createFolder(newFolderPathTemp);
            LogUtil.Debug("ChatFeature--> ", "FileSession:- created new folder" + "-" + newFolderPathTemp);
            String newFilePath = newFolderPathTemp + File.separator + "session_files";
            File newFileTemp = FileUtils.createFile(newFilePath, String.valueOf(System.currentTimeMillis()) + ".jpg");
            LogUtil.Debug("ChatFeature--> ", "FileSession:- created new file" + "-" + newFileTemp.getAbsolutePath());
            LogUtil.Debug("ChatFeature--> ", "FileSession:- inserting file table with values(" + conversationUserId + "," + fileSessionID + "," + internalFileId + "," + newFileTemp.getAbsolutePath() + ",0)");
            // As in the incoming null branch, the server path is stored and the local file is only
            // logged.
            ChatApplication.mDb.updateFilePath(conversationUserId, fileSessionID, internalFileId, message);
            LogUtil.Debug("ChatFeature--> ", "FileSession:- updating file path to the db" + "-" + newFileTemp.getAbsolutePath());
            insertOutFileMessageToDB(internalSessionID, conversationUserId, fileSessionID, incomingSyncAttachmentId,
                    internalFileId, "", message, replyMsg, type, parseTime(messages.getTime()),
                    groupPic, userPic, messages.get_id());
        } else {
            LogUtil.Debug("ChatFeature--> ", "FileSession:- file details is in table");
            int[] result = createNewID(conversationUserId, fileSessionID, downloadID);
            int internalFileId = result[0];
            int incomingSyncAttachmentId = result[1];
            LogUtil.Debug("ChatFeature--> ", "FileSession:- folder and file is already created for the session ID" + "-" + fileSessionID);
            LogUtil.Debug("ChatFeature--> ", "FileSession:- created new internal ID" + "-" + internalFileId);
            String folderName = internalFileId + "";
            LogUtil.Debug("ChatFeature--> ", "FileSession:- defined new folder name" + "-" + folderName);
            String newFolderPathTemp = Environment.getExternalStorageDirectory().toString() + File.separator
                    + "Nimbus" + File.separator + folderName;
            LogUtil.Debug("ChatFeature--> ", "FileSession:- defined new folder path" + "-" + newFolderPathTemp);
            FileUtils.createFolder(newFolderPathTemp);
            LogUtil.Debug("ChatFeature--> ", "FileSession:- created new folder" + "-" + newFolderPathTemp);
            String newFilePath = newFolderPathTemp + File.separator + "session_files";
            LogUtil.Debug("ChatFeature--> ", "FileSession:- defined new path for saving files" + "-" + folderName);
            File newFileTemp = FileUtils.createFile(newFilePath, String.valueOf(System.currentTimeMillis()) + ".jpg");
            LogUtil.Debug("ChatFeature--> ", "FileSession:- created new file" + "-" + newFileTemp.getAbsolutePath());
            LogUtil.Debug("ChatFeature--> ", "FileSession:- inserting file table with values(" + conversationUserId + "," + fileSessionID + "," + internalFileId + "," + newFileTemp.getAbsolutePath() + ",0)");
            // The local file's absolute path is stored, as in the incoming non-null branch.
            ChatApplication.mDb.updateFilePath(conversationUserId, fileSessionID, internalFileId, newFileTemp.getAbsolutePath());
            LogUtil.Debug("ChatFeature--> ", "FileSession:- updating file path to the db" + "-" + newFileTemp.getAbsolutePath());
            updateOutFileMessageToDB(internalSessionID, conversationUserId, fileSessionID, incomingSyncAttachmentId,
                    internalFileId, "", message, replyMsg, type, parseTime(messages.getTime()),
                    groupPic, userPic, messages.get_id());
        }
    }

    /**
     * Builds the outgoing FILE row with sender OUT, state DELIVERED, the file id from the
     * file-table insert, reply data from the sender's user name and reply id from the server
     * message id. After the insert, the file-table progress is set back to "0" through the same
     * updateIncomingFileProgress call used for received files.
     */
    private void insertOutFileMessageToDB(int internalSessionID, int conversationUserId, String fileSessionID,
                                          int incomingSyncAttachmentId, int internalFileId,
                                          String messageServer, String messageLocal, String replyMessage,
                                          int fileType, long time,
                                          String groupPicture, String userPicture, String replyId) {

        ConversationMsg conversationMsg = new ConversationMsg();
        conversationMsg.setUserID(conversationUserId);
        conversationMsg.setConversationID(internalSessionID);
        conversationMsg.setConversationFileID(incomingSyncAttachmentId);
        conversationMsg.setReplyData(replyMessage);
        conversationMsg.setConversationFileProgress("0%");
        conversationMsg.setConversationFileThumbUrl(groupPicture);
        conversationMsg.setConversationFileThumb(userPicture != null ? userPicture.getBytes() : new byte[0]);
        conversationMsg.setMessage(messageLocal);
        conversationMsg.setReplyId(replyId);
        conversationMsg.setConversationSender(MessageDirection.OUT.ordinal());
        conversationMsg.setMsgState(MessageStatus.DELIVERED.ordinal());
        conversationMsg.setTime(time);
        conversationMsg.setFileType(fileType);
        conversationMsg.setConversationType(MessageType.FILE.ordinal());

        conversationMsg.setConversationFileThumbUrl(groupPicture);
        conversationMsg.setConversationFileThumb(userPicture != null ? userPicture.getBytes() : new byte[0]);
        ChatApplication.mDb.insertNewFileMessage(conversationMsg);
        LogUtil.Debug("ChatFeature--> ", "FileSession:- inserting new message to the db" + "-" + conversationMsg);
        LogUtil.Debug("ChatFeature--> ", "FileSession:- updating file table with values(" + conversationUserId + "," + fileSessionID + "," + internalFileId + ",0)");
        int l = ChatApplication.mDb.updateIncomingFileProgress(conversationUserId, fileSessionID, internalFileId, "0");
        LogUtil.Debug("ChatFeature--> ", "FileSession:- updated file sending progress to file table row == " + l);
        LogUtil.Debug("ChatFeature--> ", "FileSession:- updated progress to the db" + " - " + "0");
    }

    /**
     * Sets the same fields as insertOutFileMessageToDB, with the two type fields assigned in the
     * opposite order, and it also inserts a new row. Only the last log text differs.
     */
    private void updateOutFileMessageToDB(int internalSessionID, int conversationUserId, String fileSessionID,
                                          int incomingSyncAttachmentId, int internalFileId,
                                          String messageServer, String messageLocal, String replyMessage,
                                          int fileType, long time,
                                          String groupPicture, String userPicture, String replyId) {

        ConversationMsg conversationMsg = new ConversationMsg();
        conversationMsg.setUserID(conversationUserId);
        conversationMsg.setConversationID(internalSessionID);
        conversationMsg.setConversationFileID(incomingSyncAttachmentId);
        conversationMsg.setReplyData(replyMessage);
        conversationMsg.setConversationFileProgress("0%");
        conversationMsg.setConversationFileThumbUrl(groupPicture);
        conversationMsg.setConversationFileThumb(userPicture != null ? userPicture.getBytes() : new byte[0]);
        conversationMsg.setMessage(messageLocal);
        conversationMsg.setReplyId(replyId);
        conversationMsg.setConversationSender(MessageDirection.OUT.ordinal());
        conversationMsg.setMsgState(MessageStatus.DELIVERED.ordinal());
        conversationMsg.setTime(time);
        conversationMsg.setConversationType(MessageType.FILE.ordinal());
        conversationMsg.setFileType(fileType);

        conversationMsg.setConversationFileThumbUrl(groupPicture);
        conversationMsg.setConversationFileThumb(userPicture != null ? userPicture.getBytes() : new byte[0]);
        ChatApplication.mDb.insertNewFileMessage(conversationMsg);
        LogUtil.Debug("ChatFeature--> ", "FileSession:- inserting new message to the db" + "-" + conversationMsg);
        LogUtil.Debug("ChatFeature--> ", "FileSession:- updating file table with values(" + conversationUserId + "," + fileSessionID + "," + internalFileId + ",0)");
        int l = ChatApplication.mDb.updateIncomingFileProgress(conversationUserId, fileSessionID, internalFileId, "0");
        LogUtil.Debug("ChatFeature--> ", "FileSession:- updated file sending progress to file table row == " + l);
        LogUtil.Debug("ChatFeature--> ", "FileSession:- updating progress to the db" + "-0");
    }

    /**
     * Reserves the next file-session number and records it. It scans numeric folder names under
     * PSBD/ChatDownloads and takes the highest plus one. It then looks for an unfinished row with
     * that number and removes its folder if present, creates the numbered folder, calls
     * clearDetail for the number and inserts a new file-table row. It returns the folder number
     * and the inserted row id, in that order.
     */
    private int[] createNewID(int conversationUserId, String fileSessionID, String downloadID) {

        String F_SEPARATOR = File.separator;
        File file = new File(Environment.getExternalStorageDirectory().toString() + F_SEPARATOR
                + "PSBD/ChatDownloads" + F_SEPARATOR);

        LogUtil.Debug("ChatFeature--> ", "new file path : " + file);

        // The base folder is created before it is listed, so listFiles has a directory to read on
        // first use.
        FileUtils.createFolder(file);
        // Only numeric folder names are file session folders
        File[] ids = file.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.matches("[0-9]+");
            }
        });

        ArrayList<String> idList = new ArrayList();
        String newID = "1000";
        for (int i = 0; i < ids.length; i++) {
            idList.add(ids[i].getName());
        }
        if (idList.size() > 0) {
            Collections.sort(idList, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    // Shorter names sort first and names of equal length compare as text, which
                    // matches numeric order for digit strings. For example, "999", "1003" and
                    // "1000" sort as 999, 1000, 1003, whereas plain text order would put "999"
                    // last.
                    return a.length() != b.length() ? a.length() - b.length() : a.compareTo(b);
                }
            });
            newID = idList.get(idList.size() - 1);
        }
        // With no numeric folders yet this starts from 1000, so the first session gets folder 1001.
        // Folder names are ordered by length and then text, so the highest number is last; for
        // example, 999, 1000 and 1003 give 1003, and the new id is 1004.
        int newFolderID = Integer.parseInt(newID) + 1;
        LogUtil.Debug("ChatFeature--> ", "new folder name id : " + newFolderID);

        // The id is always one above the highest folder, so earlier folders are kept. A leftover
        // unfinished row for this new id, user and session is reused.
        MFiles items = ChatApplication.mDb.getIFileSessionDetailsNotCompleted(conversationUserId, fileSessionID, newFolderID);
        // A non-null result means the file table already has an unfinished row for this user,
        // session and number. If a folder exists at that number under PSBD/ChatDownloads, it is
        // passed to FileUtils.deleteDirectory.
        if (items != null) {
            LogUtil.Debug("ChatFeature--> ", "items found in the file table for userID==" + conversationUserId +
                    " Incomming == " + true + " " +
                    "completed == " + false + " " +
                    "folderNameID==" + newFolderID);
            String existingFileNameID = newFolderID + "";
            String newFolderPath = Environment.getExternalStorageDirectory().toString() + F_SEPARATOR
                    + "PSBD/ChatDownloads" + F_SEPARATOR + existingFileNameID;
            LogUtil.Debug("ChatFeature--> ", "old folder path : " + newFolderPath);
            boolean folderExists = FileUtils.checkFolderExists(newFolderPath);
            if (folderExists) {
                LogUtil.Debug("ChatFeature--> ", "deleting folder");
                FileUtils.deleteDirectory(new File(newFolderPath));
            }
            LogUtil.Debug("ChatFeature--> ", " internal ID(folder name id) : " + newFolderID);
        } else {
            LogUtil.Debug("ChatFeature--> ", "item not found in the file table for userID==" + conversationUserId +
                    " Incoming == " + true + " " +
                    "completed == " + false + " " +
                    "folderNameID==" + newFolderID);

            LogUtil.Debug("ChatFeature--> ", " internal ID(folder name id + 1) : " + newFolderID);
        }

        // The folder is made here so the next call sees this id as taken, even when the caller
        // stores its files under Nimbus.
        FileUtils.createFolder(Environment.getExternalStorageDirectory().toString() + F_SEPARATOR
                + "PSBD/ChatDownloads" + F_SEPARATOR + newFolderID);

        // The row links the folder number to the conversation user, with the ref id as session id
        // and the server message id as download id. It is always marked incoming and not completed
        // ("0"), whichever direction the caller handles.
        FileData incomingFileTable = new FileData();
        incomingFileTable.setUserId(conversationUserId);
        incomingFileTable.setSessionId("" + fileSessionID);
        incomingFileTable.setId(newFolderID);
        incomingFileTable.setDownloadId(downloadID);
        incomingFileTable.setSender(MessageDirection.IN.ordinal());
        incomingFileTable.setCompleted("0");

        LogUtil.Debug("ChatFeature--> ", "creating new item in file table for  " + "\n" +
                "user ID == " + conversationUserId + " \n" +
                "FileSession ID == " + fileSessionID + " \n" +
                "AttachmentInternalId == " + newFolderID + " \n" +
                "downloadID == " + downloadID + " \n" +
                "Completed == " + 0);

        // clearDetail is called with the folder number before the new row is inserted.
        ChatApplication.mDb.clearDetail(newFolderID);

        long insertedRowID = ChatApplication.mDb.insertFileSession(incomingFileTable);

        // intValue narrows the long row id, so an id above Integer.MAX_VALUE would wrap to a
        // negative value.
        return new int[]{newFolderID, Long.valueOf(insertedRowID).intValue()};
    }

    /**
     * Writes one received text message. If the group user id lookup returns -1, nothing is written
     * and no log line says so. The row takes the message text, the sender's user name as reply
     * data and the server message id as reply id.
     */
    private void insertIncomingMessages(GroupListItem group, Result messages) {

        String rid = group.getRefId();

        String gid = group.get_id();
        String gName = group.getName();
        String replyMsg = messages.getUserName();

        LogUtil.Debug("ChatFeature--> ", "  History:-  group ID " + gid);
        LogUtil.Debug("ChatFeature--> ", "  History:-  looking for ID...");

        int uid = ChatApplication.mDb.getNewOrUpdatedConversationUserID(gid, gName, "1");
        LogUtil.Debug("ChatFeature--> ", "  History:-  user id from is " + uid);
        int sid = ChatApplication.mDb.getUpdatedInternalSessionID(uid, rid);
        LogUtil.Debug("ChatFeature--> ", "  History:-  Internal session id : " + sid);
        int groupID = ChatApplication.mDb.getConversationGroupUserIDLatest(sid);
        LogUtil.Debug("ChatFeature--> ", "  History:-  Conversation group user id : " + groupID);

        if (groupID != -1) {
            LogUtil.Debug("ChatFeature--> ", "  History:-  Inserting new message details to local db");
            String messageText = messages.getMessage();
            String replyID = messages.get_id();
            // edit is passed as false, and the writer does not store it.
            insertIncomingMessageToDB(messageText, sid, groupID, replyMsg, false,
                    parseTime(messages.getTime()), messages.getGroupPicture(), messages.getUserPicture(), replyID);
        }

    }

    /**
     * The edit flag is accepted but not stored. uPic's bytes become the thumbnail, empty when
     * uPic is null.
     */
    private void insertIncomingMessageToDB(String messageServer, int conversationID,
                                           int conversationUserId, String replyMessage,
                                           boolean edit, long time, String gPic, String uPic, String replyId) {
        ConversationMsg conversationMsg = new ConversationMsg();
        conversationMsg.setUserID(conversationUserId);
        conversationMsg.setConversationID(conversationID);
        conversationMsg.setMessage(messageServer);
        conversationMsg.setReplyId(replyId);
        conversationMsg.setReplyData(replyMessage);
        // The file id is -1 here, as in the placeholder and outgoing text rows, because no
        // file-table row is created for text.
        conversationMsg.setConversationFileID(-1);
        conversationMsg.setConversationFileProgress("0%");
        conversationMsg.setConversationSender(MessageDirection.IN.ordinal());
        conversationMsg.setMsgState(MessageStatus.READ.ordinal());
        conversationMsg.setTime(time);
        conversationMsg.setConversationType(MessageType.TEXT.ordinal());
        conversationMsg.setConversationFileThumbUrl(gPic);
        conversationMsg.setConversationFileThumb(uPic != null ? uPic.getBytes() : new byte[0]);

        // The returned uri is only logged.
        Uri uri1 = ChatApplication.mDb.insertNewTextMessages(conversationMsg);
        LogUtil.Debug("ChatFeature--> ", "  History:-  URI for the new message " + uri1);
    }

    /**
     * Writes one own text message, skipped like the incoming case when the group user id is -1.
     * The group and user pictures are still stored on the row, even though own messages have
     * already passed the picture to the avatar cache.
     */
    private void insertOutgoingMessages(GroupListItem group, Result messages) {

        String replyMsg = messages.getUserName();
        String rid = group.getRefId();

        String gid = group.get_id();
        String gName = group.getName();

        LogUtil.Debug("ChatFeature--> ", "  History:-  group ID " + gid);
        LogUtil.Debug("ChatFeature--> ", "  History:-  looking for ID...");

        int uid = ChatApplication.mDb.getNewOrUpdatedConversationUserID(gid, gName, "1");
        LogUtil.Debug("ChatFeature--> ", "  History:-  user id from is " + uid);
        int sid = ChatApplication.mDb.getUpdatedInternalSessionID(uid, rid);
        LogUtil.Debug("ChatFeature--> ", "  History:-  Internal session id : " + sid);
        int groupID = ChatApplication.mDb.getConversationGroupUserIDLatest(sid);
        LogUtil.Debug("ChatFeature--> ", "  History:-  Conversation group user id : " + groupID);

        if (groupID != -1) {
            LogUtil.Debug("ChatFeature--> ", "  History:-  Inserting new message details to local db");
            String messageText = messages.getMessage();
            insertOutgoingMessageToDB(messageText, sid, groupID, replyMsg, false, parseTime(messages.getTime()),
                    messages.getGroupPicture(), messages.getUserPicture());
        }
    }

    /**
     * Outgoing text row with sender OUT, state DELIVERED and a fixed reply id "0", so own text
     * rows do not keep the server message id. The edit flag is not stored, and uPic's bytes become
     * the thumbnail, or an empty array when uPic is null.
     */
    private void insertOutgoingMessageToDB(String messageServer, int conversationID, int conversationUserId,
                                           String replyMessage, boolean edit, long time, String gPic, String uPic) {

        ConversationMsg conversationMsg = new ConversationMsg();
        conversationMsg.setUserID(conversationUserId);
        conversationMsg.setConversationID(conversationID);
        conversationMsg.setMessage(messageServer);
        conversationMsg.setReplyId("0");
        conversationMsg.setReplyData(replyMessage);
        conversationMsg.setConversationFileID(-1);
        conversationMsg.setConversationFileProgress("0%");
        conversationMsg.setConversationSender(MessageDirection.OUT.ordinal());
        conversationMsg.setMsgState(MessageStatus.DELIVERED.ordinal());
        conversationMsg.setTime(time);
        conversationMsg.setConversationType(MessageType.TEXT.ordinal());
        conversationMsg.setConversationFileThumbUrl(gPic);
        conversationMsg.setConversationFileThumb(uPic != null ? uPic.getBytes() : new byte[0]);

        Uri uri1 = ChatApplication.mDb.insertNewTextMessages(conversationMsg);
        LogUtil.Debug("ChatFeature--> ", "  History:-  URI for the new message " + uri1);
    }

    /**
     * Sets the status of the session's group user to "1" for every group that is saved. The group
     * user id comes from the same chain of lookups used elsewhere, but unlike in the message
     * writers it is passed on without a -1 check.
     */
    private void insertIncomingSession(GroupListItem group) {

        String gid = group.get_id();
        LogUtil.Debug("ChatFeature--> ", "  History:-  Group ID : " + gid);
        String rid = group.getRefId();
        LogUtil.Debug("ChatFeature--> ", "  History:-  Ref ID :-" + rid);
        String gName = group.getName();

        int uid = ChatApplication.mDb.getNewOrUpdatedConversationUserID(gid, gName, "1");
        LogUtil.Debug("ChatFeature--> ", "  History:-  internal user ID :- " + uid);
        int sid = ChatApplication.mDb.getUpdatedInternalSessionID(uid, rid);
        LogUtil.Debug("ChatFeature--> ", "  History:-  internal session ID :- " + sid);
        int gID = ChatApplication.mDb.getConversationGroupUserIDLatest(sid);
        LogUtil.Debug("ChatFeature--> ", "  History:-  internal group ID :- " + gID);
        LogUtil.Debug("ChatFeature--> ", "  History:-  User ID of session" + sid + " is : " + gID);
        LogUtil.Debug("ChatFeature--> ", "  History:-  Updating user status to 1");
        ChatApplication.mDb.updateConversationUserStatus(gID, "1");
        LogUtil.Debug("ChatFeature--> ", "  History:-  >> >> >> >>");
        LogUtil.Debug("ChatFeature--> ", "  History:-  >> >> >> >>");
        LogUtil.Debug("ChatFeature--> ", "  History:-  >> >> >> >>");
    }

}
