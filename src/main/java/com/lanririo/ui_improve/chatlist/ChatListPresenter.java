package com.lanririo.ui_improve.chatlist;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.lanririo.app.ChatApplication;
import com.lanririo.data.chat.TasksDataSource;
import com.lanririo.data.chat.TasksRepository;
import com.lanririo.data.chat.local.LogUtil;
import com.lanririo.model.LoginResponse;
import com.lanririo.model.chatlist.Result;
import com.lanririo.model.company.CompanyResponse;
import com.lanririo.model.groups.GroupListItem;
import com.lanririo.model.incoming.IncomingMsg;
import com.lanririo.model.login.LoginRequest2;
import com.lanririo.network.callback.BaseResourceSubscriber;
import com.lanririo.network.helper.ChatRetrofitHelper;
import com.lanririo.ui_improve.data.ChatRepository;
import com.lanririo.ui_improve.data.DataSource;
import com.lanririo.util.ChatPreferences;
import com.lanririo.util.Constants;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of the chat list: signs the user in to the chat server (chat helper), reads the
 * company picture from the app's server when needed (app helper), loads the groups with their
 * history into the local database and opens the socket.
 */
public class ChatListPresenter implements ChatListContract.Presenter {

    private static final String TAG = "ChatListPresenter:-> ";
    private static final String PICTURE_PREFIX = "data:image/jpg;";
    private static final String PICTURE_NAME = "profile.jpg";

    private final ChatRepository mRepository;
    private final ChatListContract.View mView;
    private final ChatRetrofitHelper mChatRetrofitHelper;
    private final ChatRetrofitHelper mAppRetrofitHelper;

    public ChatListPresenter(@NonNull ChatRepository repository, @NonNull ChatListContract.View view,
                             @NonNull ChatRetrofitHelper chatRetrofitHelper,
                             @NonNull ChatRetrofitHelper appRetrofitHelper) {
        mRepository = repository;
        mView = view;
        mChatRetrofitHelper = chatRetrofitHelper;
        mAppRetrofitHelper = appRetrofitHelper;
    }

    @Override
    public void login() {
        signIn(mView.getPic());
    }

    /**
     * Takes the company logo as the user's picture; without a logo (or when the company cannot be
     * read) the user signs in without one.
     */
    @Override
    public void loginAfterGetPicture() {
        mView.setLoginIndicator(true);
        mAppRetrofitHelper.getCompany(mView.getCompanyID(), "Bearer " + mView.getUserToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResourceSubscriber<CompanyResponse>() {
                    @Override
                    public void onSuccess(CompanyResponse company) {
                        String logo = company == null ? null : company.getLogo();
                        if (logo == null || logo.isEmpty()) {
                            signIn("");
                        } else {
                            new ChatPreferences(ChatApplication.context()).setProfilePic(logo);
                            signIn(PICTURE_PREFIX + logo);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, int errorStringResId) {
                        LogUtil.Error(TAG, "company picture not available " + errorCode);
                        signIn("");
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    public void fineLogin() {
        signIn("");
    }

    private void signIn(String picture) {
        mView.setLoginIndicator(true);
        LoginRequest2 request = new LoginRequest2();
        request.setUserName(mView.getUserID());
        request.setPassword(mView.getPassword());
        request.setName(mView.getName());
        request.setPictureFile(picture == null ? "" : picture);
        request.setPictureName(picture == null || picture.isEmpty() ? "" : PICTURE_NAME);
        request.setDeviceToken(mView.getFirebaseToken());
        mChatRetrofitHelper.login2(Constants.CLIENT_ID, Constants.CLIENT_SECRET, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResourceSubscriber<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse response) {
                        mView.setLoginIndicator(false);
                        String token = response == null ? null : response.getToken();
                        if (token == null || token.isEmpty()) {
                            mView.onLoginFailed();
                        } else {
                            mView.onLoginSuccess(token);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, int errorStringResId) {
                        LogUtil.Error(TAG, "chat login failed " + errorCode);
                        mView.setLoginIndicator(false);
                        mView.onLoginFailed();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Reads the groups and their history from the server into the local database (the list
     * follows the database) and tells the view.
     */
    @Override
    public void loadList() {
        mView.setLoadingIndicator(true);
        TasksRepository repository = ChatApplication.getChatRepository();
        repository.updateUserID(mView.getConversationID());
        repository.getChatGroups(mView.getToken(), true, new TasksDataSource.LoadTasksCallback() {
            @Override
            public void onLoadNewData(List<Pair<GroupListItem, List<Result>>> groups) {
                mView.setLoadingIndicator(false);
                mView.onLoadNewData2(groups);
            }

            @Override
            public void onDataNotAvailable(String error) {
                LogUtil.Error(TAG, "groups not available " + error);
                mView.setLoadingIndicator(false);
            }
        });
    }

    /**
     * Opens the socket of the signed-in user for messages of every group ("-1").
     */
    @Override
    public void initSocket() {
        mRepository.startSocketSession(mView.getConversationID(), "-1", mView.getToken(),
                new DataSource.GetChatCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtil.Debug(TAG, "socket session started");
                    }

                    @Override
                    public void onNewMessage(IncomingMsg returnedMessage) {
                        mView.onNewMessage(returnedMessage);
                    }

                    @Override
                    public void onFailed() {
                        LogUtil.Error(TAG, "socket session failed");
                    }
                });
    }
}
