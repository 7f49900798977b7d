/*
 * Presenter of the first chat list screen. It signs the user in to the chat server (looking the
 * user up first: a user the server does not know yet registers with the company's logo as
 * picture), loads the groups with each group's history and opens the socket session that
 * reports every new message to the list.
 */
package com.lanririo.ui.chatlist;

import android.util.Log;
import android.util.Pair;

import com.lanririo.data.ChatRepository;
import com.lanririo.data.DataSource;
import com.lanririo.model.LoginResponse;
import com.lanririo.model.SearchUserResponse;
import com.lanririo.model.chatlist.ChatListResponse;
import com.lanririo.model.chatlist.Result;
import com.lanririo.model.company.CompanyResponse;
import com.lanririo.model.groups.GroupListItem;
import com.lanririo.model.incoming.IncomingMsg;
import com.lanririo.model.login.LoginRequest;
import com.lanririo.network.callback.BaseResourceSubscriber;
import com.lanririo.network.helper.ChatRetrofitHelper;
import com.lanririo.util.Constants;
import com.google.gson.JsonArray;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChatListPresenter implements ChatListContract.Presenter {

    private final ChatRepository mRepository;
    private final ChatListContract.View mView;
    /**
     * Calls of the chat server.
     */
    private final ChatRetrofitHelper mChatHelper;
    /**
     * Calls of the app's own backend (the company, for a new user's picture).
     */
    private final ChatRetrofitHelper mAppHelper;

    public ChatListPresenter(ChatRepository repository, ChatListContract.View view,
                             ChatRetrofitHelper chatHelper, ChatRetrofitHelper appHelper) {
        mRepository = repository;
        mView = view;
        mChatHelper = chatHelper;
        mAppHelper = appHelper;
    }

    @Override
    public void searchUser() {
        JsonArray userNames = new JsonArray();
        userNames.add(mView.getUserID());
        mChatHelper.searchUser(Constants.CLIENT_ID, Constants.CLIENT_SECRET, userNames)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResourceSubscriber<List<SearchUserResponse>>() {
                    @Override
                    public void onSuccess(List<SearchUserResponse> users) {
                        if (isKnown(users)) {
                            Log.d(Constants.TAG, "chat user found, signing in");
                            login("");
                        } else {
                            Log.d(Constants.TAG, "new chat user, reading the company logo");
                            loginWithCompanyLogo();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, int errorStringResId) {
                        Log.e(Constants.TAG, "user search failed: " + errorCode);
                        mView.onLoginFailed();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private boolean isKnown(List<SearchUserResponse> users) {
        if (users != null) {
            for (SearchUserResponse user : users) {
                if (user.getUserName() != null && user.getUserName().equalsIgnoreCase(mView.getUserID())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A new user registers with the company's logo as picture; without a company or its logo the
     * user registers without one.
     */
    private void loginWithCompanyLogo() {
        String companyID = mView.getCompanyID();
        if (companyID == null || companyID.isEmpty()) {
            login("");
            return;
        }
        mAppHelper.getCompany(companyID, "Bearer " + mView.getUserToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResourceSubscriber<CompanyResponse>() {
                    @Override
                    public void onSuccess(CompanyResponse company) {
                        String logo = company == null ? null : company.getLogo();
                        login(logo == null || logo.isEmpty() ? "" : "data:image/jpg;" + logo);
                    }

                    @Override
                    public void onFailure(int errorCode, int errorStringResId) {
                        Log.e(Constants.TAG, "company not read: " + errorCode);
                        login("");
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void login(String picture) {
        LoginRequest request = new LoginRequest();
        request.setUserName(mView.getUserID());
        request.setPassword(mView.getPassword());
        request.setName(mView.getName());
        request.setPictureFile(picture);
        request.setPictureName(picture.isEmpty() ? "" : mView.getUserID() + ".jpg");
        mChatHelper.login(Constants.CLIENT_ID, Constants.CLIENT_SECRET, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResourceSubscriber<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse response) {
                        if (response != null && response.getToken() != null && !response.getToken().isEmpty()) {
                            mView.onLoginSuccess(response.getToken());
                        } else {
                            mView.onLoginFailed();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, int errorStringResId) {
                        Log.e(Constants.TAG, "chat login failed: " + errorCode);
                        mView.onLoginFailed();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * The groups are shown as soon as they arrive; each group's history follows, in group order,
     * and then goes to onLoadNewData2.
     */
    @Override
    public void loadList() {
        final String token = mView.getToken();
        mChatHelper.groupList(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResourceSubscriber<List<GroupListItem>>() {
                    @Override
                    public void onSuccess(List<GroupListItem> groups) {
                        if (groups == null) {
                            groups = new ArrayList<>();
                        }
                        mView.onLoadNewList(groups);
                        loadHistory(token, groups);
                    }

                    @Override
                    public void onFailure(int errorCode, int errorStringResId) {
                        Log.e(Constants.TAG, "chat groups not read: " + errorCode);
                        mView.onLoadNewList(new ArrayList<GroupListItem>());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void loadHistory(final String token, List<GroupListItem> groups) {
        Observable.fromIterable(groups)
                .concatMap(new Function<GroupListItem, ObservableSource<Pair<GroupListItem, List<Result>>>>() {
                    @Override
                    public ObservableSource<Pair<GroupListItem, List<Result>>> apply(final GroupListItem group) {
                        return mChatHelper._getChats(group.getRefId(), token)
                                .map(new Function<ChatListResponse, Pair<GroupListItem, List<Result>>>() {
                                    @Override
                                    public Pair<GroupListItem, List<Result>> apply(ChatListResponse response) {
                                        List<Result> chats = response.getResult();
                                        if (chats == null) {
                                            chats = new ArrayList<>();
                                        }
                                        return new Pair<>(group, chats);
                                    }
                                });
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<List<Pair<GroupListItem, List<Result>>>>() {
                    @Override
                    public void onSuccess(List<Pair<GroupListItem, List<Result>>> pairs) {
                        mView.onLoadNewData2(pairs);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(Constants.TAG, "chat history not read: " + e);
                    }
                });
    }

    /**
     * User and group "-1" make the socket listener store every message and hand it to this list.
     */
    @Override
    public void initSocket() {
        mRepository.startSocketSession("-1", "-1", mView.getToken(), new DataSource.GetChatCallback() {
            @Override
            public void onSuccess() {
                Log.d(Constants.TAG, "chat list socket session started");
            }

            @Override
            public void onNewMessage(IncomingMsg returnedMessage) {
                mView.onNewMessage(returnedMessage);
            }

            @Override
            public void onFailed() {
                Log.e(Constants.TAG, "chat list socket session failed");
            }
        });
    }
}
