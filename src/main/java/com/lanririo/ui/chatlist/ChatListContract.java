/*
 * Declares the two sides of the first chat list screen. View hands out the signed-in user's
 * credentials and tokens and receives the login result, the groups with their history and new
 * socket messages. Presenter signs the user in, loads the groups and opens the socket.
 */
package com.lanririo.ui.chatlist;

import android.util.Pair;

import com.lanririo.model.chatlist.ChatListResponse;
import com.lanririo.model.chatlist.Result;
import com.lanririo.model.groups.GroupListItem;
import com.lanririo.model.incoming.IncomingMsg;

import java.util.List;

public interface ChatListContract {

    interface View {

        /**
         * Receives the JWT the chat server answered the login with.
         */
        void onLoginSuccess(String data);

        void onLoginFailed();

        String getUserID();

        String getPassword();

        String getName();

        String getCompanyID();

        /**
         * The chat server's JWT, once signed in.
         */
        String getToken();

        String getFirebaseToken();

        /**
         * The app's own token, as passed to the screen.
         */
        String getUserToken();

        String getGroupId();

        void onNewMessage(IncomingMsg message);

        void onLoadNewList(List<GroupListItem> list);

        void onLoadNewData(List<Pair<GroupListItem, ChatListResponse>> list);

        void onLoadNewData2(List<Pair<GroupListItem, List<Result>>> list);
    }

    interface Presenter {

        /**
         * Looks the user up on the chat server and signs in (or registers) with the view's
         * credentials; the result goes to onLoginSuccess or onLoginFailed.
         */
        void searchUser();

        /**
         * Loads the user's groups and each group's history.
         */
        void loadList();

        /**
         * Opens the socket session that reports every new message to the list.
         */
        void initSocket();
    }
}
