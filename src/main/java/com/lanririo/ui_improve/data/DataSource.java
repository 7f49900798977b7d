/*
 * Declares the contract shared by the remote and local chat sources and by the repository that
 * routes between them, together with the callback interfaces each operation reports through. Every
 * operation returns void and reports its result through a callback: success, carrying an id, count
 * or JSON where one exists, or failure.
 */
package com.lanririo.ui_improve.data;

import com.lanririo.model.incoming.IncomingMsg;
import com.lanririo.model.outgoing.OutgoingMsg;
import com.lanririo.ui_improve.db.enums.MessageStatus;
import com.google.gson.JsonObject;

public interface DataSource {

    void startSocketSession(String url, String token, final GetChatCallback callback);

    void startSocketSession(String url, String targetUser, String seqCode, final GetChatCallback callback);

    void sendMessage(String message, final SendMessageCallback callback);

    void sendFile(String path, final SendFileCallback callback);

    void endSocketSession(final GetChatCallback callback);

    /**
     * Reports session start and end. onNewMessage carries each incoming message while a session is
     * open.
     */
    interface GetChatCallback {
        void onSuccess();

        void onNewMessage(IncomingMsg returnedMessage);

        void onFailed();
    }

    interface GetSocketCallback {
        void onSuccess();

        void onNewMessage(String message);

        void onFailed();
    }

    interface SendMessageCallback {
        void onSuccess();

        void onFailed();
    }

    /**
     * onSuccess carries the JSON reported by the upload, which ChatRepository forwards unchanged.
     */
    interface SendFileCallback {
        void onSuccess(JsonObject fileHash);

        void onFailed();
    }

    /**
     * onSuccess carries the reference id of the stored message, which is used to find it again in
     * later updates.
     */
    interface GetSaveCallback {
        void onSuccess(String msgRefId);

        void onFailed();
    }

    interface SaveFileCallback {
        void onSuccess(String msgRefId);

        void onFailed();
    }

    void queueMessage(int chatId, int senderId, String message, GetSaveCallback callback);

    void sendMessage(int chatId, String chatName, int senderId, String newMessage, String msgRefId, OutgoingMsg outgoingMsg, GetChatCallback2 callback);

    /**
     * onSuccess carries the reference id of the sent message; ChatRepository uses it to mark the
     * local copy DELIVERED.
     */
    interface GetChatCallback2 {
        void onSuccess(String msgRefId);

        void onFailed();
    }


    /**
     * Records read status for one message, identified by chat, sender and reference id.
     */
    void saveReadStatus(int chatId, int senderId, String msdgRefId, ReadCallback callback);

    interface ReadCallback {
        void onSuccess();

        void onFailed();
    }

    void saveMessage(int chatId, int senderId, String message, GetSaveCallback callback);

    void queueFile(int chatId, String filePath, int senderId, String fileHash, int fileSize, GetFileCallback callback);

    /**
     * onSuccess carries the internal id of the new file row.
     */
    interface GetFileCallback {
        void onSuccess(int internalFileId);

        void onFailed();
    }

    void queueFileMessage(int chatId, int senderId, int uniqueObjId, String fileHash, byte[] message, SaveFileCallback callback);

    void queueFileMessage(int chatId, int senderId, int fileRowId, String fileName, int fileSize, String fileHash, SaveFileCallback callback);

    void sendFile(int chatId, String filePath, int senderId, String fName, int fileSize, SendFileCallback2 callback);

    /**
     * ChatRepository.sendQueuedFile treats a negative mediaFileUID as a failure, but
     * ChatRepository.sendFile passes any value through.
     */
    interface SendFileCallback2 {
        void onSuccess(int mediaFileUID);

        void onFailed();
    }

    void saveFileMessage(int chatId, int senderId, int uniqueObjId, String fileHash, byte[] message, SaveFileCallback callback);

    void updateQueuedFile(int rowId, int uniqueObjectId, int pos, int mediaFileUID, UpdateQueueFileCallback callback);

    interface UpdateQueueFileCallback {
        void onSuccess();

        void onFailed();
    }

    void sendQueuedFile(int chatId, String filePath, int senderId, String fName, int fileSize, SendFileCallback2 callback);

    void updateFailedFile(int rowId, int uniqueObjectId, int pos, UpdateQueueFileCallback callback);

    void updateQueuedMessage(int chatId, int senderId, int rowId, UpdateQueueCallback callback);

    /**
     * ChatRepository passes the int result through without checks.
     */
    interface UpdateQueueCallback {
        void onSuccess(int uniqueMsgId);

        void onFailed();
    }


    void updateSendingFile(int rowId, int uniqueObjectId, String filePath, String fileHash, UpdateMsgCallback callback);
    /**
     * Used where only success or failure matters, as when a message is marked failed after a send.
     */
    interface UpdateMsgCallback {
        void onSuccess();
        void onFailed();
    }

    void updateSendingMessage(int rowId, int uniqueObjectId, String message, String messageRef, UpdateMsgCallback callback);
    void updateSentMessageByRefID(int rowId, int uniqueObjectId, String messageRef, MessageStatus status, UpdateMsgCallback callback);
    void updateFailedMessage(int chatId, int senderId, String fName, UpdateMsgCallback callback);
}
