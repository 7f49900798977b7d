package com.lanririo.data.chat;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.lanririo.model.chatlist.Result;
import com.lanririo.model.groups.GroupListItem;

import java.util.List;

/**
 * Contract of the chat group sources (server and local database) and of the repository over them.
 */
public interface TasksDataSource {

    /**
     * Gives every group with its message history, or a reason why there is none.
     */
    interface LoadTasksCallback {

        void onLoadNewData(List<Pair<GroupListItem, List<Result>>> groups);

        void onDataNotAvailable(String error);
    }

    /**
     * Gives the messages of one group.
     */
    interface GetTaskCallback {

        void onTaskLoaded(List<Result> messages);

        void onDataNotAvailable();
    }

    void refreshData();

    /**
     * Sets the chat user id (the _id claim of the chat token) that tells own messages apart.
     */
    void updateUserID(String userID);

    void getChatGroups(String token, boolean isReFresh, @NonNull LoadTasksCallback callback);

    void getGroupMessages(@NonNull String refId, @NonNull String limit, @NonNull String token, @NonNull GetTaskCallback callback);

    void addNewMessage(@NonNull Result result);

    void saveReadStatus(String refId, @NonNull String result, String group);

    void deleteAllTasks();

    void deleteAllMessages();

    void saveGroups(List<Pair<GroupListItem, List<Result>>> groups);
}
