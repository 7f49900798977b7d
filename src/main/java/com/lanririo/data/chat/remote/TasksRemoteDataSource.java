/*
 * Fetches the chat group list and each group's messages through a shared ChatRetrofitHelper and
 * reports them to the caller's callback. getChatGroups loads the groups, then getChats issues one
 * chat request per group, pairs each group with its messages, and hands the combined list to the
 * callback on the main thread. getGroupMessages instead reads "test.json" through
 * Utilities.readJsonArray after a delay and parses it into Result objects. The helper is created
 * together with the single instance in getInstance.
 */
package com.lanririo.data.chat.remote;

import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Pair;

import com.lanririo.app.ChatApplication;
import com.lanririo.data.chat.TasksDataSource;
import com.lanririo.data.chat.local.LogUtil;
import com.lanririo.model.chatlist.ChatListResponse;
import com.lanririo.model.chatlist.Result;
import com.lanririo.model.groups.GroupListItem;
import com.lanririo.network.callback.BaseResourceSubscriber;
import com.lanririo.network.helper.ChatRetrofitHelper;
import com.lanririo.util.Utilities;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.observers.ResourceObserver;
import io.reactivex.observers.ResourceSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class TasksRemoteDataSource implements TasksDataSource {

    private static TasksRemoteDataSource INSTANCE;
    /**
     * Assigned only in getInstance, on its first call, from ChatApplication.context().
     */
    private static ChatRetrofitHelper retrofitHelper;
    private static final int SERVICE_LATENCY_IN_MILLIS = 5000;

    /**
     * Emptied by deleteAllTasks; the initial capacity of 2 is only a sizing hint, not a limit.
     */
    private final static Map<String, List<Result>> TASKS_SERVICE_DATA = new LinkedHashMap<>(2);

    // Prevent direct instantiation.
    private TasksRemoteDataSource() {
    }

    public static TasksRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            retrofitHelper = new ChatRetrofitHelper(ChatApplication.context());
            INSTANCE = new TasksRemoteDataSource();
        }
        return INSTANCE;
    }

    @Override
    public void getChatGroups(String token, boolean isReFresh, @NonNull final LoadTasksCallback callback) {
        // The request runs on an IO thread, while onSuccess and onFailure run on the Android main
        // thread.
        retrofitHelper.groupList(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResourceSubscriber<List<GroupListItem>>() {
                    @Override
                    public void onSuccess(List<GroupListItem> response) {
                        // The two-argument overload treats LogUtil.TXT_CHAT as the tag, so these
                        // lines log under that label rather than CHAT_LOG.
                        LogUtil.Debug(LogUtil.TXT_CHAT, "result is " + response.toString());
                        LogUtil.Debug(LogUtil.TXT_CHAT, "result is " + new Gson().toJson(response));
                        // Success chains straight into the per-group requests, and the callback
                        // hears nothing until those finish.
                        getChats(token, response, callback);
                    }

                    @Override
                    public void onFailure(int errorCode, int normalErrorType) {
                        LogUtil.Error(LogUtil.TXT_CHAT, "error is " + errorCode + " and " + normalErrorType);
                        // Any failure loading the group list is reported as no data, with an empty
                        // message.
                        callback.onDataNotAvailable("");
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void getChats(String token, List<GroupListItem> groups, @NonNull final LoadTasksCallback callback) {
        // flatMap merges the per-group streams, so pairs can arrive in completion order rather
        // than group order; toList waits for all of them and emits one list. An empty group list
        // yields an empty list, and one failed request fails the whole chain into onError.
        Observable.fromIterable(groups).flatMap(new Function<GroupListItem, ObservableSource<Pair<GroupListItem, ChatListResponse>>>() {
            @Override
            public ObservableSource<Pair<GroupListItem, ChatListResponse>> apply(@io.reactivex.annotations.NonNull final GroupListItem groupListItem) throws Exception {
                // zip keeps each response attached to the group that requested it; the request
                // uses that group's refId and the token.
                return Observable.zip(
                        Observable.just(groupListItem),
                        retrofitHelper._getChats(groupListItem.getRefId(), token),
                        new BiFunction<GroupListItem, ChatListResponse, Pair<GroupListItem, ChatListResponse>>() {
                            @Override
                            public Pair<GroupListItem, ChatListResponse> apply(@io.reactivex.annotations.NonNull GroupListItem groupListItem, @io.reactivex.annotations.NonNull ChatListResponse chatListResponse) throws Exception {
                                return new Pair<>(groupListItem, chatListResponse);
                            }
                        }
                );
            }
        }).toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSingleObserver<List<Pair<GroupListItem, ChatListResponse>>>() {
                    @Override
                    public void onSuccess(List<Pair<GroupListItem, ChatListResponse>> pairs) {
                        Log.d("LanriRio.class-->", "combined result size is " + (pairs != null ? pairs.size() : 0));
                        if (pairs != null) {

                            Log.d("LanriRio.class-->", "----------------------");
                            List<Pair<GroupListItem, List<Result>>> pairs2 = new ArrayList<>();
                            for (Pair<GroupListItem, ChatListResponse> pair : pairs) {
                                List<Result> chats = pair.second.getResult();
                                // A response with no result list becomes an empty list, so every
                                // group still appears in the output.
                                if (chats == null) {
                                    chats = new ArrayList<>();
                                }
                                Log.d("LanriRio.class-->", "calculating reverse order of message list");
                                // only the first message is logged
                                for (Result chat : chats) {
                                    Log.d("LanriRio.class-->", "message  : " + chat.getTime() + " " + chat.getMessage());
                                    break;
                                }
                                pairs2.add(new Pair<GroupListItem, List<Result>>(pair.first, chats));
                            }
                            // The callback receives one pair of group and messages for each
                            // response.
                            callback.onLoadNewData(pairs2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onDataNotAvailable("");
                    }
                });


    }

    @Override
    public void getGroupMessages(@NonNull String refId, @NonNull String limit, @NonNull String token, @NonNull final GetTaskCallback callback) {

        // The refId, limit and token arguments are not used; messages come from "test.json" after
        // a 2000 ms delay. delay switches to RxJava's computation scheduler by default, so the
        // file read in flatMap runs there rather than on the IO thread chosen by subscribeOn.
        Observable.just("test.json")
                .delay(2000L, TimeUnit.MILLISECONDS)
                .flatMap(new Function<String, ObservableSource<JSONArray>>() {
                    @Override
                    public ObservableSource<JSONArray> apply(String s) throws Exception {
                        return Observable.just(Utilities.readJsonArray(s));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResourceObserver<JSONArray>() {
                    @Override
                    public void onNext(JSONArray jsonArray) {
                        // The anonymous TypeToken subclass captures the generic type List<Result>,
                        // so Gson builds Result objects rather than untyped maps.
                        TypeToken<List<Result>> token = new TypeToken<List<Result>>() {
                        };
                        Gson gson = new Gson();
                        List<Result> response = gson.fromJson(jsonArray.toString(), token.getType());
                        // Delivered on the main thread because of observeOn.
                        callback.onTaskLoaded(response);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void updateUserID(String userID) {

    }

    @Override
    public void saveGroups(List<Pair<GroupListItem, List<Result>>> groups) {
    }

    @Override
    public void saveReadStatus(String s, @NonNull String refId, String messageId) {

    }

    @Override
    public void deleteAllMessages() {

    }

    @Override
    public void deleteAllTasks() {
        // Clears the shared static map, which affects every user of this class.
        TASKS_SERVICE_DATA.clear();
    }



    @Override
    public void refreshData() {
    }

    @Override
    public void addNewMessage(@NonNull Result task) {

    }


}
