package com.lanririo.data;

import com.lanririo.model.incoming.IncomingMsg;
import com.google.gson.JsonObject;

/**
 * Contract shared by the remote and local data sources and the repository of the first chat
 * screens. Every operation reports through a callback instead of a return value.
 */
public interface DataSource {

    void startSocketSession(String url, String token, final GetChatCallback callback);

    void startSocketSession(String url, String targetUser, String seqCode, final GetChatCallback callback);

    void sendMessage(String message, final SendMessageCallback callback);

    void sendFile(String path, final SendFileCallback callback);

    void endSocketSession(final GetChatCallback callback);

    /**
     * During a session, onNewMessage may fire many times between onSuccess and the end of the
     * session.
     */
    interface GetChatCallback {
        void onSuccess();

        void onNewMessage(IncomingMsg returnedMessage);

        void onFailed();
    }

    interface SendMessageCallback {
        void onSuccess();

        void onFailed();
    }

    interface SendFileCallback {
        void onSuccess(JsonObject fileHash);

        void onFailed();
    }
}
