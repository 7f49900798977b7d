package com.lanririo.ui_improve.chatdetail;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.webkit.MimeTypeMap;

import com.lanririo.app.ChatApplication;
import com.lanririo.data.chat.local.LogUtil;
import com.lanririo.model.incoming.IncomingMsg;
import com.lanririo.model.outgoing.OutgoingFile;
import com.lanririo.model.outgoing.OutgoingMsg;
import com.lanririo.network.helper.ChatRetrofitHelper;
import com.lanririo.ui_improve.data.ChatRepository;
import com.lanririo.ui_improve.data.DataSource;
import com.lanririo.ui_improve.db.enums.MessageDirection;
import com.lanririo.ui_improve.db.enums.MessageStatus;
import com.lanririo.ui_improve.db.tables.TableConversationContract;
import com.lanririo.util.Constants;
import com.lanririo.util.FileHelper;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Presenter of a conversation. Text and files are first queued in the local database; the view's
 * queue loader then hands each queued row back (attemptQueued...) and it is sent over the socket
 * (text) or uploaded (files). Incoming messages reach the database through the socket listener.
 */
public class ChatPresenter implements ChatContract.Presenter {

    private static final String TAG = "ChatPresenter:-> ";

    private final ChatRepository mRepository;
    private final ChatContract.View mView;
    private final ChatRetrofitHelper mRetrofitHelper;

    public ChatPresenter(@NonNull ChatRepository repository, @NonNull ChatContract.View view,
                         @NonNull ChatRetrofitHelper retrofitHelper) {
        mRepository = repository;
        mView = view;
        mRetrofitHelper = retrofitHelper;
    }

    /**
     * Takes the photo (camera or gallery), video or recording an activity returned and queues it
     * as a file message. Cancelled results are ignored.
     */
    @Override
    public void result(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        try {
            if (requestCode == Constants._CAMERA_REQUEST) {
                File photo = copyToSendFolder(mView.getTempFile(), "IMG_", ".jpg");
                performSendFile(Constants.TYPE_IMAGE, photo.getAbsolutePath());
            } else if (requestCode == Constants.CODE_DOCUMENT) {
                if (data == null || data.getData() == null) {
                    return;
                }
                File picture = copyToSendFolder(data.getData());
                performSendFile(Constants.TYPE_IMAGE, picture.getAbsolutePath());
            } else if (requestCode == Constants._VIDEO_REQUEST) {
                File video = copyToSendFolder(mView.getTempFile(), "VID_", ".mp4");
                performSendFile(Constants.TYPE_VIDEO, video.getAbsolutePath());
            } else if (requestCode == Constants._AUDIO_REQUEST) {
                String path = data == null ? null : data.getStringExtra("file");
                if (path == null || !new File(path).exists()) {
                    mView.showToast("Recording not found");
                    return;
                }
                performSendFile(Constants.TYPE_AUDIO, path);
            }
        } catch (IOException e) {
            LogUtil.Error(TAG, "could not take the file " + e);
            mView.showToast("The file could not be read");
        }
    }

    /**
     * Queues the typed text; the queue loader of the view then sends it.
     */
    @Override
    public void performSendMessage() {
        final String message = mView.getMessage();
        if (message == null || message.trim().isEmpty() || !mView.isActive()) {
            return;
        }
        mRepository.queueMessage(mView.getConversationId(), mView.getConversationUserId(), message,
                new DataSource.GetSaveCallback() {
                    @Override
                    public void onSuccess(String msgRefId) {
                        LogUtil.Debug(TAG, "message queued " + msgRefId);
                        mView.clearMessage();
                    }

                    @Override
                    public void onFailed() {
                        mView.showToast("The message could not be saved");
                    }
                });
    }

    /**
     * Marks an incoming message read in the local database (there is no read event for the
     * server). The view asks for every bound row, so outgoing rows and rows already read are left
     * alone; skipped until the view knows its conversation, since the update writes it.
     */
    @Override
    public void readMessage(String RefID, String conversationID, final String messageID) {
        if (mView.getConversationId() <= 0 || !isUnreadIncoming(messageID)) {
            return;
        }
        mRepository.saveReadStatus(mView.getConversationId(), mView.getConversationUserId(), messageID,
                new DataSource.ReadCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailed() {
                        LogUtil.Error(TAG, "read status not saved for " + messageID);
                    }
                });
    }

    private boolean isUnreadIncoming(String messageID) {
        Cursor cursor = ChatApplication.context().getContentResolver().query(
                TableConversationContract.ChatEntry.CONTENT_URI_CONVERSATION,
                new String[]{"c_msg_id"},
                "c_msg_id=? AND c_sender=? AND c_msg_imdn!=?",
                new String[]{messageID, String.valueOf(MessageDirection.IN.ordinal()),
                        String.valueOf(MessageStatus.READ.ordinal())},
                null);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Queues a file message: a file row first, then the chat row (QUEUED) that carries the path,
     * then the view's queue is read again so the file goes out.
     */
    @Override
    public void performSendFile(final int fileType, final String fileName) {
        final int conversationId = mView.getConversationId();
        final int userId = mView.getConversationUserId();
        mRepository.queueFile(conversationId, mView.getGroupID(), userId, fileName, -1,
                new DataSource.GetFileCallback() {
                    @Override
                    public void onSuccess(int internalFileId) {
                        mRepository.queueFileMessage(conversationId, userId, internalFileId, fileName, fileType, fileName,
                                new DataSource.SaveFileCallback() {
                                    @Override
                                    public void onSuccess(String msgRefId) {
                                        LogUtil.Debug(TAG, "file message queued " + msgRefId);
                                        mView.fetchQueuedMessage();
                                    }

                                    @Override
                                    public void onFailed() {
                                        mView.showToast("The file could not be saved");
                                    }
                                });
                    }

                    @Override
                    public void onFailed() {
                        mView.showToast("The file could not be saved");
                    }
                });
    }

    /**
     * The group chat has no search of users: every conversation is a server group.
     */
    @Override
    public void searchUser() {
    }

    /**
     * The messages come from the local database through the view's loaders, filled when the group
     * list is loaded and by the socket; there is nothing to fetch here.
     */
    @Override
    public void loadMessages() {
    }

    /**
     * Uploads a queued file message: msgId is its chat row, fileId its file row and filePath the
     * file. Success or failure, the next queued row is read afterwards.
     */
    @Override
    public void attemptQueuedFileSend(final int msgId, final int fileId, final String filePath, byte[] encryptedFile) {
        final int conversationId = mView.getConversationId();
        final int userId = mView.getConversationUserId();
        OutgoingFile outgoingFile = new OutgoingFile.Builder()
                .withGroupId(mView.getGroupID())
                .withGroupName(mView.getGroupName())
                .withGroupPicture(mView.getGroupPicture() == null ? "" : mView.getGroupPicture())
                .withMessage(filePath)
                .withToken(mView.getToken())
                .withFileName(FileHelper.getFileName(filePath))
                .build();
        String json = new Gson().toJson(outgoingFile);
        mRepository.sendQueuedFile(conversationId, mView.getGroupID(), userId, json, msgId,
                new DataSource.SendFileCallback2() {
                    @Override
                    public void onSuccess(int mediaFileUID) {
                        LogUtil.Debug(TAG, "file sent " + filePath);
                        mView.fetchQueuedMessage();
                    }

                    @Override
                    public void onFailed() {
                        LogUtil.Error(TAG, "file not sent " + filePath);
                        // the row leaves the queue as FAILED; the local source reports nothing back
                        mRepository.updateFailedFile(conversationId, userId, msgId,
                                new DataSource.UpdateQueueFileCallback() {
                                    @Override
                                    public void onSuccess() {
                                    }

                                    @Override
                                    public void onFailed() {
                                    }
                                });
                        mView.fetchQueuedMessage();
                    }
                });
    }

    /**
     * Sends the file at the path right away (queued like any other file message); its kind comes
     * from the file's extension.
     */
    @Override
    public void attemptFileSend(String uri) {
        String type = FileHelper.getMIMEType(uri);
        if (type.startsWith("video")) {
            performSendFile(Constants.TYPE_VIDEO, uri);
        } else if (type.startsWith("audio")) {
            performSendFile(Constants.TYPE_AUDIO, uri);
        } else {
            performSendFile(Constants.TYPE_IMAGE, uri);
        }
    }

    /**
     * Sends a queued text over the socket; the repository marks the row delivered or failed. After
     * a send the next queued row is read. While the socket is down the row stays queued and the
     * session is marked unavailable; initiateSession marks it available again once the socket is
     * back, and the view then reads the queue again.
     */
    @Override
    public void attemptQueuedMessageSend(int id, final String msg) {
        if (!ChatApplication.getInstance().getSocketModule().connected()) {
            ChatApplication.mDb.updateConversationUserStatus(mView.getConversationUserId(), "0");
            return;
        }
        OutgoingMsg outgoingMsg = new OutgoingMsg.Builder()
                .withGroupId(mView.getGroupID())
                .withGroupName(mView.getGroupName())
                .withGroupPicture(mView.getGroupPicture() == null ? "" : mView.getGroupPicture())
                .withMessage(msg)
                .build();
        mRepository.sendMessage(mView.getConversationId(), mView.getGroupID(), mView.getConversationUserId(), msg,
                String.valueOf(id), outgoingMsg, new DataSource.GetChatCallback2() {
                    @Override
                    public void onSuccess(String msgRefId) {
                        LogUtil.Debug(TAG, "message sent " + msg);
                        mView.fetchQueuedMessage();
                    }

                    @Override
                    public void onFailed() {
                        LogUtil.Error(TAG, "message not sent " + msg);
                        mView.fetchQueuedMessage();
                    }
                });
    }

    /**
     * Listens on the socket for this conversation's group.
     */
    @Override
    public void initSocket() {
        mRepository.startSocketSession(mView.getConversationID(), mView.getGroupID(), mView.getToken(),
                new DataSource.GetChatCallback() {
                    @Override
                    public void onSuccess() {
                        mView.initiateSession();
                    }

                    @Override
                    public void onNewMessage(IncomingMsg returnedMessage) {
                        mView.addIncomingMessage(returnedMessage);
                    }

                    @Override
                    public void onFailed() {
                        LogUtil.Error(TAG, "socket session failed");
                    }
                });
    }

    /**
     * Copies a captured file to a file of its own in the send folder, so that a later capture
     * (which reuses the same temporary file) cannot replace it before it is sent.
     */
    private File copyToSendFolder(File source, String prefix, String extension) throws IOException {
        if (source == null || !source.exists()) {
            throw new IOException("no captured file");
        }
        File target = newSendFile(prefix, extension);
        copy(new FileInputStream(source), target);
        return target;
    }

    private File copyToSendFolder(Uri uri) throws IOException {
        ContentResolver resolver = ChatApplication.context().getContentResolver();
        String extension = null;
        String mimeType = resolver.getType(uri);
        if (mimeType != null) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        }
        File target = newSendFile("IMG_", "." + (extension == null ? "jpg" : extension));
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        copy(in, target);
        return target;
    }

    private File newSendFile(String prefix, String extension) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), FileHelper.SEND_FOLDER_NAME);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        return new File(folder, prefix + System.currentTimeMillis() + extension);
    }

    private static void copy(InputStream in, File target) throws IOException {
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
