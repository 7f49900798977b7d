/*
 * Activity that hosts an audio-recording menu and implements the chat view callbacks, plus loader
 * callbacks that build cursor queries over the local chat database. On create it inflates its
 * layout, attaches a headless AudioFragment and hands it to the AudioMenu so the menu can work
 * with that fragment. Loader ids choose which content URI is queried, always scoped to
 * conversationUserID. The shared loadingDialog is created once and then shown or hidden through
 * setLoading.
 */
package com.lanririo.ui_improve;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lanririo.R;
import com.lanririo.app.ChatApplication;
import com.lanririo.base.BaseDialog;
import com.lanririo.data.chat.local.LogUtil;
import com.lanririo.model.chatlist.Result;
import com.lanririo.model.incoming.IncomingMsg;
import com.lanririo.ui.chatdetail.ChatContract;
import com.lanririo.ui_improve.chatdetail.ChatStatus;
import com.lanririo.ui_improve.chatdetail.audio.AudioFragment;
import com.lanririo.ui_improve.chatdetail.audio.AudioMenu;
import com.lanririo.ui_improve.db.tables.TableConversationContract;
import com.lanririo.ui_improve.db.tables.TableGroupContract;
import com.lanririo.ui_improve.db.tables.TableUsersContract;
import com.lanririo.util.ChatPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ChatView extends AppCompatActivity implements ChatContract.View, LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Labels for three of the loader ids, built with an anonymous HashMap subclass whose instance
     * initializer runs the puts; the ids are compile-time constants, so using them before their
     * declarations is legal.
     */
    HashMap<Integer, String> loaderHashmap = new HashMap<Integer, String>(){{
        put(USER_LOADER, "Loader.user");
        put(CHAT_GROUP_LOADER,"Loader.user.group");
        put(ALL_CHATS_LOADER,"Loader.user.group.chats");
    }};

    /**
     * Loader ids dispatched in onCreateLoader; only 1, 3 and 5 have their own branch, and any
     * other id, including 2, 4 and 6, falls through to the user query.
     */
    private static final int ALL_QUEUED_CHATS_LOADER = 5;
    private boolean isActive;
    private static final int ALL_CHATS_LOADER = 1;
    private static final int CHAT_SUGGESTION_LOADER = 6;
    private String mNumber;
    private int conversationUserID;
    private static final int CHAT_GROUP_LOADER = 3;
    private String TAG = "LocalDb-->";
    private static final int USER_LOADER = 2;
    private static final int CHAT_COMPOSITION_LOADER = 4;
    boolean isSessionInitiated = false;
    private HashMap<String, Integer> queuedMsgHashMap = new HashMap<>();
    private boolean hasQueuedChats;
    private AudioMenu menuView;
    private ChatStatus chatStatus;
    /**
     * Created on the first setLoading(true) and reused afterwards, so the dialog layout is
     * inflated only once per activity.
     */
    private BaseDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        // The cast requires the view with id mm in this layout to be an AudioMenu; any other view
        // type throws ClassCastException here.
        menuView = (AudioMenu) findViewById(R.id.mm);
        getFragmentManager().beginTransaction();
        AudioFragment recordFragment = new AudioFragment();
        // The fragment is added without a container, so it has no UI of its own and is registered
        // under the tag audio; commit is asynchronous, so the fragment may not be attached yet
        // when the menu receives it on the next line.
        getSupportFragmentManager().beginTransaction().
                add(recordFragment, "audio").commit();
        menuView.setFragment(recordFragment);

    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    public void addIncomingMessage(IncomingMsg firstIncomingMessage) {

    }

    @Override
    public void onLoadNewList(List<Result> results) {

    }

    @Override
    public String getToken() {
        // Reads the token through a new ChatPreferences on every call, so this class keeps no copy
        // of it.
        return new ChatPreferences(this).getToken();
    }

    @Override
    public void setLoading(boolean isLoading) {

        // Showing builds the dialog lazily, while hiding returns early when it was never built, so
        // setLoading(false) before any setLoading(true) does nothing; dismiss runs only while the
        // dialog is visible.
        if (isLoading) {
            if (loadingDialog == null) {
                View view = View.inflate(this, R.layout.uploading_layout, null);

                loadingDialog = new BaseDialog(this, 200, 150, view, R.style.MyDialog);
            }
            loadingDialog.show();
        } else {
            if (loadingDialog == null) {
                return;
            }
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }
    }

    @Override
    public void addImageMessage(String folderName) {

    }

    @Override
    public void addAudioMessage(String folderName) {

    }

    @Override
    public void addVideoMessage(String folderName) {

    }


    @Override
    public void showToast(String msg) {

    }

    @Override
    public void fileSizeInvalid(int validationReason) {


    }

    @Override
    public File getTempFile() {
        return null;
    }

    @Override
    public String getConversationID() {
        return null;
    }

    @Override
    public String getGroupName() {
        return null;
    }

    @Override
    public String getGroupID() {
        return null;
    }

    @Override
    public String getGroupPicture() {
        return null;
    }

    @Override
    public String getRefID() {
        return null;
    }

    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public void clearMessage() {

    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {

    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // Each branch wraps a content URI built from conversationUserID in a CursorLoader with no
        // projection, selection or sort order, so the provider behind each URI decides the columns
        // and their ordering.
        if (id == ALL_CHATS_LOADER) {
            LogUtil.d("calling init chats for user id " + conversationUserID);
            return new CursorLoader(ChatApplication.context(),
                    TableConversationContract.ChatEntry.buildChatsWithUserIDUri(conversationUserID),
                    null, null, null, null
            );
        } else if (id == ALL_QUEUED_CHATS_LOADER) {

            // Id 5 queries the queued chats for the same user through its own URI builder.
            LogUtil.d("calling init queued for user id " + conversationUserID);
            return new CursorLoader(ChatApplication.context(),
                    TableConversationContract.ChatEntry.buildQueuedChatsWithUserIDUri(conversationUserID),
                    null, null, null, null
            );
        } else if (id == CHAT_GROUP_LOADER) {
            // Id 3 queries the group rows linked to this user id.
            LogUtil.d("calling init group for user id " + conversationUserID);
            return new CursorLoader(ChatApplication.context(),
                    TableGroupContract.GroupEntry.buildUserUri(conversationUserID),
                    null, null, null, null
            );
        } else {
            // Reached for USER_LOADER and for every id without its own branch above.
            LogUtil.d("calling init user for user id " + conversationUserID);
            return new CursorLoader(ChatApplication.context(),
                    TableUsersContract.UserEntry.buildUserUri(conversationUserID),
                    null, null, null, null
            );
        }
    }
}
