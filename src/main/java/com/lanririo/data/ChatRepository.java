package com.lanririo.data;

import android.support.annotation.NonNull;

import com.lanririo.model.incoming.IncomingMsg;
import com.google.gson.JsonObject;

/**
 * Singleton repository of the first chat screens: socket and send calls go to the remote source,
 * passing the callbacks through unchanged.
 */
public class ChatRepository implements DataSource {

    private static ChatRepository INSTANCE = null;

    private final DataSource mTasksRemoteDataSource;
    private final DataSource mTasksLocalDataSource;

    // Prevent direct instantiation.
    private ChatRepository(@NonNull DataSource tasksRemoteDataSource,
                           @NonNull DataSource tasksLocalDataSource) {
        mTasksRemoteDataSource = tasksRemoteDataSource;
        mTasksLocalDataSource = tasksLocalDataSource;
    }

    /**
     * Only the first call's data sources are kept; later arguments are ignored.
     */
    public static ChatRepository getInstance(DataSource tasksRemoteDataSource, DataSource tasksLocalDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new ChatRepository(tasksRemoteDataSource, tasksLocalDataSource);
        }
        return INSTANCE;
    }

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

            // New messages that arrive while the session is ending are dropped.
            @Override
            public void onNewMessage(IncomingMsg msg) {

            }
        });
    }
}
