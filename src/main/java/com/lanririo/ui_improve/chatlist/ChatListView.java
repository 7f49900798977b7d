/*
 * Shows the locally stored chat list and drives chat login through a presenter. onCreate reads the
 * user's credentials from intent extras, wires a one-column RecyclerView to a cursor-backed
 * adapter and starts a loader on the chat-list content URI. After a one-second delay it either
 * loads the list, when a login is already stored, or starts one of three presenter login paths.
 * The presenter calls back onLoginSuccess, which decodes the JWT, saves the token, login flag and
 * conversation user id in ChatPreferences, and then loads the list; onLoadNewData2 starts the
 * socket once. Tapping a row opens ChatView with that row's fields as extras.
 */
package com.lanririo.ui_improve.chatlist;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.auth0.android.jwt.Claim;
import com.auth0.android.jwt.JWT;
import com.lanririo.R;
import com.lanririo.app.ChatApplication;
import com.lanririo.base.BaseDialog;
import com.lanririo.data.chat.local.LogUtil;
import com.lanririo.di.Injection;
import com.lanririo.model.ChatListItem;
import com.lanririo.model.chatlist.ChatListResponse;
import com.lanririo.model.chatlist.Result;
import com.lanririo.model.groups.GroupListItem;
import com.lanririo.model.incoming.IncomingMsg;
import com.lanririo.network.helper.ChatRetrofitHelper;
import com.lanririo.ui.chatlist.User;
import com.lanririo.ui.recyclerview.adapter.CursorObjectAdapter;
import com.lanririo.ui.recyclerview.base.ItemBridgeAdapter;
import com.lanririo.ui_improve.chatdetail.ChatView;
import com.lanririo.ui_improve.chatlist.item.ChatListItemPresenter;
import com.lanririo.ui_improve.db.tables.TableConversationContract;
import com.lanririo.util.ChatPreferences;
import com.lanririo.util.Constants;
import com.lanririo.util.MobileToken;
import com.lanririo.util.MyHandlerThread;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

public class ChatListView extends Activity implements ChatListContract.View, LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader id; initLoader below passes the same value as a literal, and onCreateLoader does not
     * check the id.
     */
    private static final int ALL_CHATS_LOADER = 1;

    /**
     * Turns cursor rows into row views through ChatListItemPresenter; onCreate gives it its mapper
     * before the loader can deliver a cursor.
     */
    private final CursorObjectAdapter mChatListCursorAdapter = new CursorObjectAdapter(new ChatListItemPresenter());

    private GridItemBridgeAdapter chatListBridgeAdapter;
    private String conversationUserID;
    /**
     * Starts true and is cleared the first time onLoadNewData2 calls initSocket, so the socket is
     * set up at most once per activity instance.
     */
    private boolean initSocket;
    private boolean firstTime;
    private String userName;
    private String userPassword;
    private String userFullName;
    private String companyID;
    private String userToken;
    private boolean mLoginSuccess;
    private boolean isFineOfficer;
    private boolean isActive;
    private TextView mErrorView;
    private View mLoadingView;
    private BaseDialog loadingDialog;
    private BaseDialog loggingDialog;
    private BaseDialog uploadingDialog;
    /**
     * Both indicator methods set this to true before posting; the loading-dialog runnable reads
     * it.
     */
    private boolean loading;
    /**
     * Background looper thread; every show and hide of the login and loading dialogs is posted to
     * its queue, so they run in the order they were requested.
     */
    private MyHandlerThread handlerThread;
    /** Posts to handlerThread; after onDestroy quits the looper, posts are dropped. */
    private Handler indicatorHandler;
    private ChatListPresenter chatListPresenter;
    /**
     * Read from preferences only on the not-logged-in path; getPic returns it without a prefix
     * when it is empty.
     */
    String profilePic = "";

    public ChatListView() {
        initSocket = true;
        firstTime = true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list_main);

        // clearData is called on the app-wide database at every creation, before the loader is
        // started.
        ChatApplication.mDb.clearData();

        // These extras back getUserID, getPassword, getName, getCompanyID and getUserToken for the
        // presenter; a missing extra leaves its field null.
        userName = getIntent().getStringExtra("user.profile.username");
        userPassword = getIntent().getStringExtra("user.profile.password");
        userFullName = getIntent().getStringExtra("user.profile.fullname");
        companyID = getIntent().getStringExtra("user.profile.companyid");
        userToken = getIntent().getStringExtra("user.profile.token");
        isFineOfficer = getIntent().getBooleanExtra(Constants.FINE_KEY,false);

        // Must be set before the loader delivers a cursor, or rows cannot be turned into
        // ChatListItem objects.
        mChatListCursorAdapter.setMapper(new ChatListItemCursorMapper());

        // Needs the layout set above, since it looks up chat_container.
        initGroupListView();

        mErrorView = (TextView) findViewById(R.id.errorView);
        mLoadingView = findViewById(R.id.loadingView);

        mErrorView.setVisibility(View.GONE);


        ImageView iv_back = (ImageView) findViewById(R.id.ivBack);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Started before the presenter exists, so the looper is running by the time any indicator
        // callback asks for it.
        handlerThread = new MyHandlerThread("handlerThread");
        handlerThread.start();
        indicatorHandler = new Handler(handlerThread.getLooper());
        // The presenter gets the repository, this activity as its view, and two network helpers,
        // the second one built with an explicit base URL.
        chatListPresenter = new ChatListPresenter(Injection.provideChatRepository2(this), this, new ChatRetrofitHelper(this), new ChatRetrofitHelper(this, Constants.APP_URL));
        // The loader, login and list-load steps below run on every creation, including a restore
        // from saved state.
        {
            getLoaderManager().initLoader(1, null, this);
            // check if user is login or not
            final ChatPreferences preferences = new ChatPreferences(this);
            // The stored login flag picks the path: a stored login loads the list straight away,
            // otherwise a login is started.
            mLoginSuccess = preferences.getLogin();
            if (mLoginSuccess) {
                conversationUserID = preferences.getCoversationUserId();
                LogUtil.Debug("LanriRio.class-->", "conversationUserID is \n"+conversationUserID);
                // After 1000 ms the spinner is hidden and the presenter loads the list.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        findViewById(R.id.loadingView).setVisibility(View.GONE);
                        chatListPresenter.loadList();
                    }
                }, 1000);
            } else {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        profilePic = preferences.getProfilePic();
                        // Order of choice: a fine officer always takes fineLogin; otherwise an
                        // empty stored picture leads to loginAfterGetPicture and a non-empty one
                        // to login.
                        if (isFineOfficer) {
                            chatListPresenter.fineLogin();
                        } else {
                            if (profilePic.isEmpty()) {
                                chatListPresenter.loginAfterGetPicture();
                            } else {
                                chatListPresenter.login();
                            }
                        }
                    }
                }, 1000);
            }


        }
    }

    /**
     * Inflates the browse_grid RecyclerView, gives it a one-column GridLayoutManager and the
     * bridge adapter that wraps the cursor adapter, then adds it to chat_container; if the
     * container is missing, nothing is set up and chatListBridgeAdapter stays null.
     */
    private void initGroupListView() {
        ViewGroup vp = (ViewGroup) this.findViewById(R.id.chat_container);
        if (vp != null) {
            LayoutInflater li = LayoutInflater.from(vp.getContext());
            RecyclerView v = (RecyclerView) li.inflate(R.layout.vertical_grid, vp, false).findViewById(R.id.browse_grid);
            v.setLayoutManager(new GridLayoutManager(v.getContext(), 1));
            chatListBridgeAdapter = new GridItemBridgeAdapter();
            chatListBridgeAdapter.setAdapter(mChatListCursorAdapter);
            v.setAdapter(chatListBridgeAdapter);
            vp.addView(v);

        }
    }

    @Override
    public void onLoginSuccess(String userToken) {
        // A failure here is only printed; decoding the JWT below still goes ahead.
        try {
            MobileToken.newParseFromWS(this, userToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        User chatUserSession = null;
        // The _id, accountId and userName claims fill the session user; a token that cannot be
        // decoded throws before the User is created, so the session stays null and nothing below
        // runs.
        try {
            JWT jwt = new JWT(userToken);
            Map<String, Claim> claims = jwt.getClaims();
            Log.d("LanriRio.class-->", "eys are \n" + new Gson().toJson(claims.keySet()));
            Claim userIDClaim = claims.get("_id");
            Claim accountIDClaim = claims.get("accountId");
            Claim userNameClaim = claims.get("userName");
            chatUserSession = new User();
            chatUserSession.setPUserId(userIDClaim.asString());
            chatUserSession.setUsername(userNameClaim.asString());
            chatUserSession.setApplicantId(accountIDClaim.asString());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("LanriRio.class-->", "exception is \n" + e.toString());
        }
        // Saving the token, the login flag and the conversation user id makes the next onCreate
        // take the already-logged-in path.
        if (chatUserSession != null) {
            mLoginSuccess = true;
            conversationUserID = chatUserSession.PUserId;
            Log.d("LanriRio.class-->", "conversationUserID is \n"+conversationUserID);
            Toast.makeText(this, "Login Success", Toast.LENGTH_SHORT).show();
            Toast.makeText(this, "Loading Group List", Toast.LENGTH_SHORT).show();
            final ChatPreferences preferences = new ChatPreferences(this);
            preferences.setToken(userToken);
            preferences.setLogin(true);
            preferences.setConversationUserId(conversationUserID);
            Log.d("LanriRio.class-->", "chat login session data is \n"+new Gson().toJson(chatUserSession));

            // The same one-second delayed list load as in onCreate.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Log.d("LanriRio.class-->", "Loading group list from database");
                    findViewById(R.id.loadingView).setVisibility(View.GONE);
                    chatListPresenter.loadList();
                }
            }, 1000);

        }
    }

    @Override
    public void onLoginFailed() {
        Toast.makeText(this, "Login Failed", Toast.LENGTH_SHORT).show();

    }

    /**
     * Returns the username extra, while getConversationID and getUserId_2 both return the
     * conversation user id set at login.
     */
    @Override
    public String getUserID() {
        return userName;
    }

    @Override
    public String getConversationID() {
        return conversationUserID;
    }

    @Override
    public String getName() {
        return userFullName;
    }

    @Override
    public String getPassword() {
        return userPassword;
    }

    @Override
    public String getUserToken() {
        return userToken;
    }

    @Override
    public String getCompanyID() {
        return companyID;
    }

    @Override
    public void onNewMessage(IncomingMsg newMsg) {

    }

    @Override
    public void onLoadNewList(List<GroupListItem> groupList) {

    }

    @Override
    public void onLoadNewData(List<Pair<GroupListItem, ChatListResponse>> contacts) {

    }

    @Override
    public void onLoadNewData2(List<Pair<GroupListItem, List<Result>>> groupList) {
        if (mLoginSuccess && initSocket) {
            LogUtil.Debug("LocalDb-->", "calling init socket");
            initSocket = false;
            chatListPresenter.initSocket();
        }
    }

    @Override
    public String getGroupId() {
        return "0";
    }

    @Override
    public void setLoadingIndicator(final boolean active) {
        this.loading = true;
        if (active) {
            indicatorHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (loggingDialog != null && loggingDialog.isShowing()) {
                        loggingDialog.dismiss();
                    }
                    if (loading) {
                        if (uploadingDialog == null) {
                            View loadingView = View.inflate(ChatListView.this, R.layout.loading_group, null);
                            uploadingDialog = new BaseDialog(ChatListView.this, 200, 150, loadingView, R.style.MyDialog);
                        }
                        uploadingDialog.show();
                    }
                }
            });
        } else {
            indicatorHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (uploadingDialog == null) {
                        return;
                    }
                    if (uploadingDialog.isShowing()) {
                        uploadingDialog.dismiss();
                    }
                }
            }, 0);
        }

    }

    @Override
    public void setLoginIndicator(final boolean active) {
        this.loading = true;
        if (active) {
            indicatorHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (loggingDialog == null) {
                        View mainView = View.inflate(ChatListView.this, R.layout.loading_login, null);
                        loggingDialog = new BaseDialog(ChatListView.this, 200, 150, mainView, R.style.MyDialog);
                    }
                    loggingDialog.show();
                }
            });
        } else {
            indicatorHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loggingDialog == null) {
                        return;
                    }
                    if (loggingDialog.isShowing()) {
                        loggingDialog.dismiss();
                    }
                }
            }, 0);
        }
    }

    @Override
    public boolean isFineUser() {
        return isFineOfficer;
    }

    @Override
    public String getUserId_2() {
        return conversationUserID;
    }

    /**
     * Reads preferences on every call, so it returns the token saved by onLoginSuccess, not the
     * intent extra returned by getUserToken.
     */
    @Override
    public String getToken() {
        ChatPreferences pref = new ChatPreferences(this);
        return pref.getToken();
    }

    @Override
    public String getFirebaseToken() {
        ChatPreferences pref = new ChatPreferences(this);
        return pref.getFirebaseToken();
    }

    /**
     * An empty picture is returned as it is; any other stored value gets the fixed
     * "data:image/jpg;" prefix in front of it.
     */
    @Override
    public String getPic() {
        if (profilePic.isEmpty()) {
            return profilePic;
        } else {
            return "data:image/jpg;" + profilePic;
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        return new CursorLoader(ChatApplication.context(), TableConversationContract.ChatEntry.CONTENT_CHATLIST_URI,
                null, null, null, null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        LogUtil.Debug("LocalDb-->", "load finished");
        LogUtil.Debug("LocalDb-->", "cursor is " + data);
        if (data == null)
            return;
        if (!data.moveToFirst()) {
            mChatListCursorAdapter.changeCursor(data);
            return;
        }
        LogUtil.Debug("LocalDb-->", "no of groups is " + data.getCount());
        mChatListCursorAdapter.changeCursor(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        mChatListCursorAdapter.changeCursor(null);
    }

    @Override
    protected void onDestroy() {
        indicatorHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loggingDialog != null && loggingDialog.isShowing()) {
                    loggingDialog.dismiss();
                }
                if (uploadingDialog != null && uploadingDialog.isShowing()) {
                    uploadingDialog.dismiss();
                }
                handlerThread.getLooper().quit();
            }
        });
        super.onDestroy();
    }

    /**
     * Bridge adapter for the list; it adds nothing at creation and sets the row listeners at bind
     * time.
     */
    class GridItemBridgeAdapter extends ItemBridgeAdapter {

        @Override
        protected void onCreate(ItemBridgeAdapter.ViewHolder viewHolder) {
        }

        @Override
        protected void onBind(final ItemBridgeAdapter.ViewHolder viewHolder, int position) {
            View grid = viewHolder.mHolder.view;
            final ChatListItem mItem = (ChatListItem) viewHolder.mItem;
            LogUtil.Debug("GroupDetail-->", "<======================>");
            LogUtil.Debug("GroupDetail-->", "groupID=> " + mItem.mPhone);
            LogUtil.Debug("GroupDetail-->", "message=> " + mItem.mSG);
            LogUtil.Debug("GroupDetail-->", "conversationID=> " + mItem.conversationID);
            LogUtil.Debug("GroupDetail-->", "ID=> " + mItem.id);
            LogUtil.Debug("GroupDetail-->", "message count=> " + mItem.msgCount);
            LogUtil.Debug("GroupDetail-->", "<======================>");
            grid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChatListView.this, ChatView.class);
                    intent.putExtra("refID", "" + mItem.conversationID);
                    intent.putExtra("name", "" + mItem.mPhone);
                    intent.putExtra("groupID", "" + mItem.mPhone);
                    intent.putExtra("groupID2", mItem.id);
                    intent.putExtra("groupName", "" + mItem.mPhone);
                    intent.putExtra("groupPic", "");
                    intent.putExtra("message", "" + mItem.mSG);
                    intent.putExtra("isActive", true);
                    intent.putExtra("ConversationUserID", conversationUserID);
                    startActivity(intent);
                }
            });
            // Returning false leaves the long press unconsumed.
            grid.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
        }

    }
}
