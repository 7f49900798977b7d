package com.lanririo.ui_improve.chatlist;

import android.util.Pair;

import com.lanririo.model.chatlist.ChatListResponse;
import com.lanririo.model.chatlist.Result;
import com.lanririo.model.groups.GroupListItem;
import com.lanririo.model.incoming.IncomingMsg;

import java.util.List;

/**
 * Contract between the chat list screen and its presenter: the presenter signs the user in to the
 * chat server, loads the groups with their history and opens the socket; the view gives the
 * user's details and shows the results.
 */
public interface ChatListContract {

    interface Presenter {

        /**
         * Signs in with the user's stored profile picture.
         */
        void login();

        /**
         * Signs in with the picture of the user's company (for a user without a stored picture).
         */
        void loginAfterGetPicture();

        /**
         * Signs in an inspector (fine officer), who has no picture.
         */
        void fineLogin();

        void loadList();

        void initSocket();
    }

    interface View {

        void onLoginSuccess(String userToken);

        void onLoginFailed();

        /**
         * The app user's name, which is the chat user name.
         */
        String getUserID();

        /**
         * The chat user id (the _id claim of the chat token).
         */
        String getConversationID();

        String getName();

        String getPassword();

        /**
         * The app's own login token.
         */
        String getUserToken();

        String getCompanyID();

        void onNewMessage(IncomingMsg newMsg);

        void onLoadNewList(List<GroupListItem> groupList);

        void onLoadNewData(List<Pair<GroupListItem, ChatListResponse>> contacts);

        void onLoadNewData2(List<Pair<GroupListItem, List<Result>>> groupList);

        String getGroupId();

        void setLoadingIndicator(boolean active);

        void setLoginIndicator(boolean active);

        boolean isFineUser();

        String getUserId_2();

        /**
         * The chat token.
         */
        String getToken();

        String getFirebaseToken();

        /**
         * The profile picture as a data URI, or "" when there is none.
         */
        String getPic();
    }
}
