package com.lanririo.app;

import android.app.Application;
import android.content.Context;

import com.lanririo.data.chat.TasksRepository;
import com.lanririo.data.chat.local.TasksLocalDataSource;
import com.lanririo.data.chat.remote.TasksRemoteDataSource;
import com.lanririo.di.SocketModule;
import com.lanririo.ui_improve.db.MyDatabase;

/**
 * Application of the chat module. onCreate keeps the application context, opens the chat
 * database and creates the socket module; an app that extends this class must call
 * super.onCreate() first.
 */
public class ChatApplication extends Application {

    public static Context context;
    public static MyDatabase mDb;

    private static ChatApplication instance;

    private SocketModule mSocketModule;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        mDb = MyDatabase.getInstance(this);
        mSocketModule = new SocketModule(null, this);
    }

    public static Context context() {
        return context;
    }

    public static ChatApplication getInstance() {
        return instance;
    }

    public SocketModule getSocketModule() {
        return mSocketModule;
    }

    /**
     * Keeps the module that SocketModule.resetSocket hands back, so later callers get the socket
     * built with the newest token.
     */
    public void updateModule(SocketModule socketModule) {
        mSocketModule = socketModule;
    }

    /**
     * The repository of chat groups and their history, over the server and the local database.
     */
    public static TasksRepository getChatRepository() {
        return TasksRepository.getInstance(TasksRemoteDataSource.getInstance(),
                TasksLocalDataSource.getInstance(context));
    }
}
