/*
 * Contract between a chat presenter and the screen it drives. The presenter receives user actions
 * such as sending text or files, retrying queued sends, reading messages and opening the socket.
 * The view supplies input values, conversation identifiers and connection state, and receives
 * incoming messages, loading state and error signals.
 */
package com.lanririo.ui_improve.chatdetail;

import android.content.Intent;

import com.lanririo.model.chatlist.Result;
import com.lanririo.model.incoming.IncomingMsg;

import java.io.File;
import java.util.List;

public interface ChatContract {
    interface Presenter {

        /**
         * Parameters follow Activity.onActivityResult, so the view can forward activity results
         * unchanged.
         */
        void result(int requestCode, int resultCode, Intent data);

        void performSendMessage();

        void readMessage(String RefID, String conversationID, String messageID);

        void performSendFile(int fileType, String fileName);

        void searchUser();

        void loadMessages();

        /**
         * Takes the file already encrypted as bytes, together with the conversation and user ids
         * needed to address it.
         */
        void attemptQueuedFileSend(int conversationUserId, int conversationId, String refID, byte[] encryptedFile);

        void attemptFileSend(String uri);

        void attemptQueuedMessageSend(int id, String msg);

        void initSocket();
    }

    interface View {

        void addIncomingMessage(IncomingMsg msg);

        void onLoadNewList(List<Result> results);

        String getToken();

        void setLoading(boolean isLoading);

        void addImageMessage(String RefID);

        void addAudioMessage(String RefID);

        void addVideoMessage(String RefID);

        void clearMessage();

        void showToast(String message);

        void fileSizeInvalid(int validationReason);

        File getTempFile();


        String getConversationID();

        String getGroupName();

        String getGroupID();

        String getGroupPicture();

        String getRefID();

        String getMessage();

        boolean isActive();

        void initiateSession();

        boolean isConnected();

        void fetchQueuedMessage();

        boolean hasQueuedMessage();

        int getConversationId();

        int getConversationUserId();

        String getConversationPhNo();

        String getFilePath();
    }


}
