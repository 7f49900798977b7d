/*
 * Routes chat operations to one of two DataSource implementations held by a single shared
 * instance. Session, send and upload calls go to the remote source, while queueing, saving and
 * status updates go to the local source. Most methods wrap the caller's callback in an anonymous
 * adapter that forwards each outcome, sometimes adding logging. The chat-scoped send combines both
 * sources: a remote send followed by a local status update. getInstance must be called with both
 * sources before any use, and the first call fixes them.
 */
package com.lanririo.ui_improve.data;

import android.support.annotation.NonNull;

import com.lanririo.data.chat.local.LogUtil;
import com.lanririo.model.incoming.IncomingMsg;
import com.lanririo.model.outgoing.OutgoingMsg;
import com.lanririo.ui_improve.db.enums.MessageStatus;
import com.google.gson.JsonObject;

public class ChatRepository implements DataSource {

    /**
     * Holds the one repository created by getInstance. It is static, so every caller in the
     * process shares the same pair of data sources.
     */
    private static ChatRepository INSTANCE = null;

    /**
     * Source used for network work: socket sessions, sending messages and files, and sending
     * queued files.
     */
    private final DataSource mTasksRemoteDataSource;
    /**
     * Source used for stored chat data: queueing and saving messages and files and updating their
     * status.
     */
    private final DataSource mTasksLocalDataSource;

    // Prevent direct instantiation.
    private ChatRepository(@NonNull DataSource tasksRemoteDataSource,
                           @NonNull DataSource tasksLocalDataSource) {
        mTasksRemoteDataSource = tasksRemoteDataSource;
        mTasksLocalDataSource = tasksLocalDataSource;
    }

    /**
     * Creates the repository on the first call only. On later calls both arguments are ignored and
     * the existing instance is returned, so the sources passed first stay in use for the life of
     * the process.
     */
    public static ChatRepository getInstance(DataSource tasksRemoteDataSource, DataSource tasksLocalDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new ChatRepository(tasksRemoteDataSource, tasksLocalDataSource);
        }
        return INSTANCE;
    }


    /**
     * Opens the remote socket session with a token. The adapter passes success, every incoming
     * message and failure straight to the caller, so the caller receives messages for as long as
     * the remote source keeps calling onNewMessage.
     */
    @Override
    public void startSocketSession(String url, String token, final GetChatCallback callback) {
        mTasksRemoteDataSource.startSocketSession(url, token, new GetChatCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onNewMessage(IncomingMsg msg) {
                callback.onNewMessage(msg);
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        });
    }

    /**
     * Same forwarding as the token variant, but the session is opened with a session name and a
     * security code.
     */
    @Override
    public void startSocketSession(String url, String sessionName, String secCode, final GetChatCallback callback) {
        mTasksRemoteDataSource.startSocketSession(url, sessionName, secCode, new GetChatCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onNewMessage(IncomingMsg msg) {
                callback.onNewMessage(msg);
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        });
    }

    /**
     * Sends a raw text message through the remote source. Nothing is written locally, unlike in
     * the chat-scoped sendMessage below.
     */
    @Override
    public void sendMessage(String message, final SendMessageCallback callback) {
        mTasksRemoteDataSource.sendMessage(message, new SendMessageCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        });
    }

    /**
     * Uploads a file by path through the remote source. The JsonObject the remote source reports
     * on success is handed to the caller unchanged.
     */
    @Override
    public void sendFile(String filePath, final SendFileCallback callback) {
        mTasksRemoteDataSource.sendFile(filePath, new SendFileCallback() {
            @Override
            public void onSuccess(JsonObject fileName) {
                callback.onSuccess(fileName);
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        });
    }

    /**
     * Closes the remote session. Only success and failure reach the caller; any message delivered
     * during shutdown is dropped by the empty onNewMessage.
     */
    @Override
    public void endSocketSession(final GetChatCallback callback) {
        mTasksRemoteDataSource.endSocketSession(new GetChatCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }

            @Override
            public void onNewMessage(IncomingMsg msg) {

            }
        });

    }

    /**
     * Stores a message in the local queue. The reference id the local source returns identifies
     * the message in later status updates such as updateFailedMessage.
     */
    @Override
    public void queueMessage(int chatId, int senderId, String message, final GetSaveCallback callback) {
        mTasksLocalDataSource.queueMessage(chatId, senderId, message, new GetSaveCallback() {
            @Override
            public void onSuccess(String msgRefId) {
                callback.onSuccess(msgRefId);
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        });
    }

    /**
     * Sends a chat message remotely and then records the outcome locally. On success the caller is
     * told first, and then the local row with the id the remote side returned is marked DELIVERED
     * with no callback, so a failed local update goes unreported. On failure the row keyed by the
     * original msgRefId is marked failed first. The caller then gets onFailed whether or not that
     * update worked.
     */
    @Override
    public void sendMessage(final int chatId, final String chatName, final int senderId, final String newMessage, final String msgRefId, OutgoingMsg outgoingMsg, final GetChatCallback2 callback) {
        mTasksRemoteDataSource.sendMessage(chatId, chatName, senderId, newMessage, msgRefId, outgoingMsg, new GetChatCallback2() {
            @Override
            public void onSuccess(String sentMsgRefId) {
                LogUtil.DebugChat(" message send success[\t" + newMessage + "\t]");
                callback.onSuccess(sentMsgRefId);
                // Runs after the caller's callback, so the caller may see success before the
                // stored status changes.
                mTasksLocalDataSource.updateSentMessageByRefID(chatId, senderId, sentMsgRefId, MessageStatus.DELIVERED, null);
            }

            @Override
            public void onFailed() {
                LogUtil.DebugChat(" message send failed[\t" + newMessage + "\t]");
                // Uses the msgRefId passed in, because a failed send returns no id.
                mTasksLocalDataSource.updateFailedMessage(chatId, senderId, msgRefId, new UpdateMsgCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtil.DebugChat(" message status[failed] updated success");
                        callback.onFailed();
                    }

                    @Override
                    public void onFailed() {
                        LogUtil.DebugChat(" message status[failed] updated failed");
                        callback.onFailed();
                    }
                });
            }
        });
    }

    /**
     * The caller's callback goes to the local source without an adapter, so it is called exactly
     * as the local source decides.
     */
    @Override
    public void saveReadStatus(int chatId, int senderId, String msgRefId, ReadCallback callback) {
        mTasksLocalDataSource.saveReadStatus(chatId, senderId, msgRefId, callback);
    }

    /**
     * Saves a message locally and forwards either the reference id or the failure.
     */
    @Override
    public void saveMessage(int chatId, int senderId, String message, final GetSaveCallback callback) {
        mTasksLocalDataSource.saveMessage(chatId, senderId, message, new GetSaveCallback() {
            @Override
            public void onSuccess(String msgRefId) {
                callback.onSuccess(msgRefId);
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        });
    }

    /**
     * Records file details in the local file table. On success the internal id of the new row is
     * logged and passed on.
     */
    @Override
    public void queueFile(int chatId, String message, int senderId, String fileHash, int fileUID, final GetFileCallback callback) {
        mTasksLocalDataSource.queueFile(chatId, message, senderId, fileHash, fileUID, new GetFileCallback() {
            @Override
            public void onSuccess(int internalFileId) {
                LogUtil.DebugFile("success saving file details to file table.");
                LogUtil.DebugFile("file internal id is " + internalFileId);
                callback.onSuccess(internalFileId);
            }

            @Override
            public void onFailed() {
                LogUtil.DebugFile("success saving file details to file table.");
                callback.onFailed();
            }
        });
    }

    /**
     * Adds a file message carried as raw bytes to the local chat table and forwards the reference
     * id it gets back.
     */
    @Override
    public void queueFileMessage(int chatId, int senderId, int uniqueObjId, String fileHash, byte[] message, final SaveFileCallback callback) {
        mTasksLocalDataSource.queueFileMessage(chatId, senderId, uniqueObjId, fileHash, message, new SaveFileCallback() {
            @Override
            public void onSuccess(String msgRefId) {
                LogUtil.DebugFile("success saving file message to main chat table.");
                callback.onSuccess(msgRefId);
            }

            @Override
            public void onFailed() {
                LogUtil.DebugFile("failure saving file message to main chat table.");
                callback.onFailed();
            }
        });
    }

    /**
     * Same as the byte-array overload, but it takes a file id and a text message instead of bytes.
     */
    @Override
    public void queueFileMessage(int chatId, int senderId, int uniqueObjId, String fileHash, int fileUID, String message, final SaveFileCallback callback) {
        mTasksLocalDataSource.queueFileMessage(chatId, senderId, uniqueObjId, fileHash, fileUID, message, new SaveFileCallback() {
            @Override
            public void onSuccess(String msgRefId) {
                LogUtil.DebugFile("success saving file message to main chat table.");
                callback.onSuccess(msgRefId);
            }

            @Override
            public void onFailed() {
                LogUtil.DebugFile("failure saving file message to main chat table.");
                callback.onFailed();
            }
        });
    }

    /**
     * Sends a file through the remote source. The int reported on success is passed on unchecked,
     * unlike in sendQueuedFile.
     */
    @Override
    public void sendFile(int chatId, String message, int senderId, String fName, int fileUID, final SendFileCallback2 callback) {
        LogUtil.Debug("ChatFeature--> ", "calling method of remote implementation");
        mTasksRemoteDataSource.sendFile(chatId, message, senderId, fName, fileUID, new SendFileCallback2() {
            @Override
            public void onSuccess(int msgRefId) {
                callback.onSuccess(msgRefId);
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        });
    }

    /**
     * Saves a file message locally through the local source's saveFileMessage, logging and
     * forwarding in the same way as the byte-array queueFileMessage.
     */
    @Override
    public void saveFileMessage(int chatId, int senderId, int uniqueObjId, String fileHash, byte[] message, final SaveFileCallback callback) {
        mTasksLocalDataSource.saveFileMessage(chatId, senderId, uniqueObjId, fileHash, message, new SaveFileCallback() {
            @Override
            public void onSuccess(String msgRefId) {
                LogUtil.DebugFile("success saving file message to main chat table.");
                callback.onSuccess(msgRefId);
            }

            @Override
            public void onFailed() {
                LogUtil.DebugFile("failure saving file message to main chat table.");
                callback.onFailed();
            }
        });
    }


    @Override
    public void updateQueuedFile(int rowId, int uniqueObjectId, int pos, int mediaFileUID, final UpdateQueueFileCallback callback) {
        // Both results are passed back to the caller's callback.
        mTasksLocalDataSource.updateQueuedFile(rowId, uniqueObjectId, pos, mediaFileUID, new UpdateQueueFileCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        });
    }


    /**
     * Sends a file that was queued earlier and checks the remote result. A media id of 0 or more
     * goes to onSuccess, while a negative one is turned into onFailed, so the caller sees a single
     * failure path. For example, -1 gives onFailed and 42 gives onSuccess(42).
     */
    @Override
    public void sendQueuedFile(int chatId, String message, int senderId, String fName, int fileUID, final SendFileCallback2 callback) {
        mTasksRemoteDataSource.sendQueuedFile(chatId, message, senderId, fName, fileUID, new SendFileCallback2() {
            @Override
            public void onSuccess(int mediaFileUID) {
                if (mediaFileUID >= 0) {
                    callback.onSuccess(mediaFileUID);
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        });
    }

    /**
     * Marks a queued file as failed in the local source, passing chatId, senderId and uniqueObjId
     * in that order.
     */
    @Override
    public void updateFailedFile(int chatId, int senderId, int uniqueObjId, final UpdateQueueFileCallback callback) {
        mTasksLocalDataSource.updateFailedFile(chatId, senderId, uniqueObjId, new UpdateQueueFileCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        });
    }


    /**
     * Updates a queued message locally. The int the local source reports on success is forwarded
     * unchanged.
     */
    @Override
    public void updateQueuedMessage(int chatId, int senderId, int uniqueObjId, final UpdateQueueCallback callback) {
        mTasksLocalDataSource.updateQueuedMessage(chatId, senderId, uniqueObjId, new UpdateQueueCallback() {
            @Override
            public void onSuccess(int count) {
                callback.onSuccess(count);
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        });
    }




    @Override
    public void updateSendingFile(int chatId, int senderId, String fName, String refId, UpdateMsgCallback callback) {

    }

    @Override
    public void updateSendingMessage(int chatId, int senderId, String fName, String refId, UpdateMsgCallback callback) {

    }

    @Override
    public void updateSentMessageByRefID(int chatId, int senderId, String fName, MessageStatus status, UpdateMsgCallback callback) {

    }

    @Override
    public void updateFailedMessage(int chatId, int senderId, String fName, UpdateMsgCallback callback) {

    }
}
