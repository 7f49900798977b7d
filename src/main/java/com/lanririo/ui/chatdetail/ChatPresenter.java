/*
 * Presenter of the first chat screen. It loads the conversation's history, keeps a socket session
 * that hands the group's new messages to the screen, sends typed text over the socket and uploads
 * photos, videos, picked files and recordings, and records read messages.
 */
package com.lanririo.ui.chatdetail;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.lanririo.R;
import com.lanririo.app.ChatApplication;
import com.lanririo.data.ChatRepository;
import com.lanririo.data.DataSource;
import com.lanririo.model.chatlist.ChatListResponse;
import com.lanririo.model.chatlist.Result;
import com.lanririo.model.incoming.IncomingMsg;
import com.lanririo.model.outgoing.OutgoingFile;
import com.lanririo.model.outgoing.OutgoingMsg;
import com.lanririo.network.callback.BaseResourceSubscriber;
import com.lanririo.network.helper.ChatRetrofitHelper;
import com.lanririo.util.Constants;
import com.lanririo.util.FileHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ChatPresenter implements ChatContract.Presenter {

    /**
     * Largest attachment the screen uploads, in MB.
     */
    private static final int MAX_FILE_SIZE_MB = 10;

    private final ChatRepository mRepository;
    private final ChatContract.View mView;
    private final ChatRetrofitHelper mRetrofitHelper;

    public ChatPresenter(ChatRepository repository, ChatContract.View view, ChatRetrofitHelper retrofitHelper) {
        mRepository = repository;
        mView = view;
        mRetrofitHelper = retrofitHelper;
    }

    /**
     * The typed text goes to the group over the socket; once it is out, clearMessage adds it to
     * the list and empties the box.
     */
    @Override
    public void performSendMessage() {
        String text = mView.getMessage();
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        OutgoingMsg message = new OutgoingMsg.Builder()
                .withGroupId(mView.getGroupID())
                .withGroupName(mView.getGroupName())
                .withGroupPicture(mView.getGroupPicture())
                .withMessage(text)
                .build();
        mRepository.sendMessage(new Gson().toJson(message), new DataSource.SendMessageCallback() {
            @Override
            public void onSuccess() {
                mView.clearMessage();
            }

            @Override
            public void onFailed() {
                mView.showToast(getString(R.string.chatold_send_failed));
            }
        });
    }

    /**
     * Uploads the file at data as a message of the given type (Constants.TYPE_IMAGE, TYPE_VIDEO or
     * TYPE_AUDIO). On success the file is kept in the sent folder under the name the server gave
     * it, where the screen looks for sent files, and added to the list.
     */
    @Override
    public void performSendFile(final int type, String data) {
        if (data == null || !new File(data).exists()) {
            mView.showToast(getString(R.string.file_not_found));
            return;
        }
        final File file = new File(data);
        if (FileHelper.getFileSizeInMb(file.length()) > MAX_FILE_SIZE_MB) {
            mView.fileSizeInvalid(MAX_FILE_SIZE_MB);
            mView.showToast(getString(R.string.chatold_file_too_large, MAX_FILE_SIZE_MB));
            return;
        }
        OutgoingFile outgoingFile = new OutgoingFile.Builder()
                .withGroupId(mView.getGroupID())
                .withGroupName(mView.getGroupName())
                .withGroupPicture(mView.getGroupPicture() == null ? "" : mView.getGroupPicture())
                .withMessage(file.getAbsolutePath())
                .withToken(mView.getToken())
                .withFileName(file.getName())
                .withFileSize(String.valueOf(file.length()))
                .build();
        mView.setLoading(true);
        mRepository.sendFile(new Gson().toJson(outgoingFile), new DataSource.SendFileCallback() {
            @Override
            public void onSuccess(JsonObject uploaded) {
                mView.setLoading(false);
                String path = keepSentFile(file, uploaded);
                if (type == Constants.TYPE_VIDEO) {
                    mView.addVideoMessage(path);
                } else if (type == Constants.TYPE_AUDIO) {
                    mView.addAudioMessage(path);
                } else {
                    mView.addImageMessage(path);
                }
            }

            @Override
            public void onFailed() {
                mView.setLoading(false);
                mView.showToast(getString(R.string.chatold_file_send_failed));
            }
        });
    }

    /**
     * Copies the sent file to PSBD/ChatSends under the file name of the server's path ("image"),
     * and returns the copy's path; without that name, or if the copy fails, the original path.
     */
    private String keepSentFile(File file, JsonObject uploaded) {
        JsonElement image = uploaded == null ? null : uploaded.get("image");
        if (image == null || image.isJsonNull() || image.getAsString().isEmpty()) {
            return file.getAbsolutePath();
        }
        File folder = new File(Environment.getExternalStorageDirectory(), FileHelper.SEND_FOLDER_NAME);
        File copy = new File(folder, FileHelper.getFileName(image.getAsString()));
        try {
            if (!folder.exists() && !folder.mkdirs()) {
                return file.getAbsolutePath();
            }
            copy(new FileInputStream(file), copy);
            return copy.getAbsolutePath();
        } catch (IOException e) {
            Log.e(Constants.TAG, "sent file not kept: " + e);
            return file.getAbsolutePath();
        }
    }

    private static void copy(InputStream in, File target) throws IOException {
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * Opens the socket session of this conversation: the group's new messages from other users go
     * to addIncomingMessage.
     */
    @Override
    public void initSocket() {
        mRepository.startSocketSession(mView.getConversationID(), mView.getGroupID(), mView.getToken(),
                new DataSource.GetChatCallback() {
                    @Override
                    public void onSuccess() {
                        Log.d(Constants.TAG, "chat socket session started for " + mView.getGroupID());
                    }

                    @Override
                    public void onNewMessage(IncomingMsg returnedMessage) {
                        mView.addIncomingMessage(returnedMessage);
                    }

                    @Override
                    public void onFailed() {
                        Log.e(Constants.TAG, "chat socket session failed");
                    }
                });
    }

    /**
     * Hands the read message to the chat store (the repository of ChatApplication), as the socket
     * listener does with new messages.
     */
    @Override
    public void readMessage(String conversationID, String userID, String lastMessByID) {
        ChatApplication.getChatRepository().saveReadStatus(conversationID, userID, lastMessByID);
    }

    /**
     * Reads the conversation's history (by its reference id) and hands it to onLoadNewList; when
     * it cannot be read the list is shown empty.
     */
    @Override
    public void loadMessages() {
        mRetrofitHelper.getChats(mView.getRefID(), mView.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResourceSubscriber<ChatListResponse>() {
                    @Override
                    public void onSuccess(ChatListResponse response) {
                        List<Result> results = response.getResult();
                        mView.onLoadNewList(results == null ? new ArrayList<Result>() : results);
                    }

                    @Override
                    public void onFailure(int errorCode, int errorStringResId) {
                        Log.e(Constants.TAG, "chat history not read: " + errorCode);
                        mView.showToast(getString(errorStringResId));
                        mView.onLoadNewList(new ArrayList<Result>());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Nothing to look up on this screen: the chat list signs the user in.
     */
    @Override
    public void searchUser() {

    }

    /**
     * 11 photo and 33 video (written to the view's temp file), 22 a picked photo or video, 44 a
     * recording (extra "file"). Cancelled results are ignored.
     */
    @Override
    public void result(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case Constants._CAMERA_REQUEST:
                performSendFile(Constants.TYPE_IMAGE, tempPath());
                break;
            case Constants._VIDEO_REQUEST:
                performSendFile(Constants.TYPE_VIDEO, tempPath());
                break;
            case Constants.CODE_DOCUMENT:
                if (data != null && data.getData() != null) {
                    sendPicked(data.getData());
                }
                break;
            case Constants._AUDIO_REQUEST:
                if (data != null) {
                    performSendFile(Constants.TYPE_AUDIO, data.getStringExtra("file"));
                }
                break;
            default:
                break;
        }
    }

    private String tempPath() {
        File file = mView.getTempFile();
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * A picked item is copied into the cache first, since the upload needs a file.
     */
    private void sendPicked(Uri uri) {
        ContentResolver resolver = ChatApplication.context().getContentResolver();
        String contentType = resolver.getType(uri);
        if (contentType == null) {
            contentType = FileHelper.getContentType(resolver, uri);
        }
        boolean isVideo = contentType != null && contentType.startsWith("video");
        File target = new File(ChatApplication.context().getCacheDir(),
                "chat_" + System.currentTimeMillis() + (isVideo ? ".mp4" : ".jpg"));
        try {
            InputStream in = resolver.openInputStream(uri);
            if (in == null) {
                mView.showToast(getString(R.string.file_not_found));
                return;
            }
            copy(in, target);
        } catch (IOException e) {
            Log.e(Constants.TAG, "picked file not read: " + e);
            mView.showToast(getString(R.string.file_not_found));
            return;
        }
        performSendFile(isVideo ? Constants.TYPE_VIDEO : Constants.TYPE_IMAGE, target.getAbsolutePath());
    }

    private static String getString(int resId, Object... args) {
        return ChatApplication.context().getString(resId, args);
    }
}
