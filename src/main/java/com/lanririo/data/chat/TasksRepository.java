package com.lanririo.data.chat;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.lanririo.model.chatlist.Result;
import com.lanririo.model.groups.GroupListItem;

import java.util.List;

/**
 * Repository of chat groups: reads groups and history from the server source and stores them
 * through the local source before handing them on.
 */
public class TasksRepository implements TasksDataSource {

    private static TasksRepository INSTANCE = null;

    private final TasksDataSource mTasksRemoteDataSource;
    private final TasksDataSource mTasksLocalDataSource;

    private TasksRepository(@NonNull TasksDataSource tasksRemoteDataSource,
                            @NonNull TasksDataSource tasksLocalDataSource) {
        mTasksRemoteDataSource = tasksRemoteDataSource;
        mTasksLocalDataSource = tasksLocalDataSource;
    }

    /**
     * Only the first call's sources are kept; later arguments are ignored.
     */
    public static TasksRepository getInstance(TasksDataSource tasksRemoteDataSource,
                                              TasksDataSource tasksLocalDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new TasksRepository(tasksRemoteDataSource, tasksLocalDataSource);
        }
        return INSTANCE;
    }

    @Override
    public void refreshData() {
        mTasksRemoteDataSource.refreshData();
        mTasksLocalDataSource.refreshData();
    }

    @Override
    public void updateUserID(String userID) {
        mTasksRemoteDataSource.updateUserID(userID);
        mTasksLocalDataSource.updateUserID(userID);
    }

    /**
     * Fetches the groups and their history from the server, saves them into the local database
     * (whose content provider then notifies the chat list) and gives them to the callback.
     */
    @Override
    public void getChatGroups(String token, boolean isReFresh, @NonNull final LoadTasksCallback callback) {
        mTasksRemoteDataSource.getChatGroups(token, isReFresh, new LoadTasksCallback() {
            @Override
            public void onLoadNewData(List<Pair<GroupListItem, List<Result>>> groups) {
                mTasksLocalDataSource.saveGroups(groups);
                callback.onLoadNewData(groups);
            }

            @Override
            public void onDataNotAvailable(String error) {
                callback.onDataNotAvailable(error);
            }
        });
    }

    @Override
    public void getGroupMessages(@NonNull String refId, @NonNull String limit, @NonNull String token,
                                 @NonNull GetTaskCallback callback) {
        mTasksRemoteDataSource.getGroupMessages(refId, limit, token, callback);
    }

    /**
     * A message that came over the socket.
     */
    @Override
    public void addNewMessage(@NonNull Result result) {
        mTasksLocalDataSource.addNewMessage(result);
        mTasksRemoteDataSource.addNewMessage(result);
    }

    @Override
    public void saveReadStatus(String refId, @NonNull String result, String group) {
        mTasksLocalDataSource.saveReadStatus(refId, result, group);
        mTasksRemoteDataSource.saveReadStatus(refId, result, group);
    }

    @Override
    public void deleteAllTasks() {
        mTasksRemoteDataSource.deleteAllTasks();
        mTasksLocalDataSource.deleteAllTasks();
    }

    @Override
    public void deleteAllMessages() {
        mTasksRemoteDataSource.deleteAllMessages();
        mTasksLocalDataSource.deleteAllMessages();
    }

    @Override
    public void saveGroups(List<Pair<GroupListItem, List<Result>>> groups) {
        mTasksLocalDataSource.saveGroups(groups);
    }
}
