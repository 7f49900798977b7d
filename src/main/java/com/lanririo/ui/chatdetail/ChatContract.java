/*
 * Declares the two sides of the chat screen. View exposes the conversation's ids, token, typed
 * text and temp file, and receives new messages, toasts and loading state. Presenter holds the
 * send, socket and message-loading actions that work on it.
 */
package com.lanririo.ui.chatdetail;

import android.content.Intent;

import com.lanririo.model.chatlist.Result;
import com.lanririo.model.incoming.IncomingMsg;

import java.io.File;
import java.util.List;

public interface ChatContract {
    interface View {

        void addImageMessage(String data);

        void addVideoMessage(String data);

        void addAudioMessage(String data);

        String getMessage();

        void addIncomingMessage(IncomingMsg msg);

        void showToast(String msg);

        String getGroupID();
        String getConversationID();

        String getGroupName();

        String getGroupPicture();

        void setLoading(boolean loading);

        boolean isActive();

        void clearMessage();

        void fileSizeInvalid(int fileSize);

        File getTempFile();

        String getRefID();

        String getToken();

        void onLoadNewList(List<Result> results);
    }

    interface Presenter {

        void performSendMessage();

        void performSendFile(int type, String data);

        void initSocket();

        void readMessage(String conversationID, String userID, String lastMessByID);

        void loadMessages();

        void searchUser();

        /**
         * Takes the same request code, result code and Intent as an activity result callback.
         */
        void result(int requestCode, int resultCode, Intent data);
    }
}
