/*
 * Keeps one process-wide instance that owns a ChatDbHelper. The socket and send methods have empty
 * bodies, so calling them has no effect and their callbacks are not invoked.
 */
package com.lanririo.data.local;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanririo.data.DataSource;

/**
 * Data sources for the Chat. This implementation uses SQLite Database as the data source.
 */
public class ChatLocalDataSource implements DataSource {

    /**
     * Building the helper does not open or create iota.db; that happens when a database is first
     * requested from it.
     */
    private ChatDbHelper mDbHelper;

    static String tag = " ChatLocalDataSource---->";
    private static ChatLocalDataSource INSTANCE;

    // Prevent direct instantiation.
    private ChatLocalDataSource(@NonNull Context context) {
        mDbHelper = new ChatDbHelper(context);
    }

    /**
     * Only the first call's context builds the helper; later calls return the same instance and
     * ignore their argument.
     */
    public static ChatLocalDataSource getInstance(@NonNull Context context) {
        if (INSTANCE == null) {
            INSTANCE = new ChatLocalDataSource(context);
        }
        return INSTANCE;
    }

    @Override
    public void startSocketSession(String s, String s1, GetChatCallback getChatCallback) {

    }

    @Override
    public void endSocketSession(GetChatCallback getChatCallback) {

    }

    @Override
    public void startSocketSession(String s, String s1, String groupID, GetChatCallback getChatCallback) {

    }

    @Override
    public void sendFile(String s, SendFileCallback sendFileCallback) {

    }

    @Override
    public void sendMessage(String message, SendMessageCallback getChatCallback) {

    }

}
