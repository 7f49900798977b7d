/*
 * Shows a user's chat groups as a one-column list, starting from credentials passed as Intent
 * extras. On a fresh start it checks ChatPreferences: a stored login loads the list after a
 * one-second delay; otherwise it calls the presenter's searchUser. onLoginSuccess parses the
 * returned JWT, stores token, login flag and conversation user id, then loads the list. The
 * presenter reports results through onLoadNewData, onLoadNewData2 or onLoadNewList, which rebuild
 * the adapter rows and hide the loading view; the first two also call initSocket. New messages and
 * later resumes reload the whole list, and tapping a row opens ChatView for that group.
 */
package com.lanririo.ui.chatlist;

import com.lanririo.util.Constants;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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
import com.lanririo.di.Injection;
import com.lanririo.model.ChatItem;
import com.lanririo.model.chatlist.ChatListResponse;
import com.lanririo.model.chatlist.Result;
import com.lanririo.model.groups.GroupListItem;
import com.lanririo.model.incoming.IncomingMsg;
import com.lanririo.network.helper.ChatRetrofitHelper;
import com.lanririo.ui.chatdetail.ChatView;
import com.lanririo.ui.chatlist.item.ChatListItemPresenter;
import com.lanririo.ui.recyclerview.adapter.BaseObjectAdapter;
import com.lanririo.ui.recyclerview.base.ItemBridgeAdapter;
import com.lanririo.util.ChatPreferences;
import com.lanririo.util.DrawableCache;
import com.lanririo.util.FileHelper;
import com.lanririo.util.FileLoader;
import com.lanririo.util.MobileToken;
import com.google.gson.Gson;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class ChatListView extends Activity implements ChatListContract.View {
    /**
     * Holds the GroupListItem rows drawn by ChatListItemPresenter; the RecyclerView sees them only
     * through chatListBridgeAdapter, so every change here must be followed by notifyDataSetChanged
     * on the bridge.
     */
    protected BaseObjectAdapter<GroupListItem> chatListAdapter = new BaseObjectAdapter(new ChatListItemPresenter());
    private GridItemBridgeAdapter chatListBridgeAdapter;

    private ChatListPresenter chatListPresenter;
    private TextView mErrorView;
    private View mLoadingView;
    private String userName;

    /**
     * Taken from preferences on a stored login or from the JWT "_id" claim in onLoginSuccess; it
     * stays null until one of those runs and is passed to ChatView on every row tap.
     */
    private String conversationUserID;
    private String userPassword;
    private String companyID;
    private String userFullName;
    /**
     * Stays true until the first onLoadNewData or onLoadNewData2, so the onResume that follows
     * onCreate does not start a second load alongside the delayed one.
     */
    private boolean firstTime = true;
    private String userToken;

    /**
     * Wraps chatListAdapter for the RecyclerView and attaches per-row tap handling at bind time.
     */
    class GridItemBridgeAdapter extends ItemBridgeAdapter {
        GridItemBridgeAdapter() {

        }

        @Override
        protected void onCreate(ItemBridgeAdapter.ViewHolder viewHolder) {
        }


        protected void onBind(ItemBridgeAdapter.ViewHolder viewHolder, int i) {
            View view = viewHolder.mHolder.view;
            // Copied into a final local so each row's listener opens the group it was bound to,
            // not whichever item is bound last.
            final GroupListItem mItem = (GroupListItem) viewHolder.mItem;

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(ChatListView.this, ChatView.class);
                    // String concatenation turns a null value into the text "null" instead of a
                    // null extra; "name" and "groupName" both carry the group name, and "groupPic"
                    // is always empty.
                    intent.putExtra("refID",""+mItem.getRefId());
                    intent.putExtra("name",""+mItem.getName());
                    intent.putExtra("groupID",""+mItem.get_id());
                    intent.putExtra("groupName",""+mItem.getName());
                    intent.putExtra("groupPic","");
                    intent.putExtra("isActive",mItem.getIsActive());
                    intent.putExtra("ConversationUserID",conversationUserID);
                    startActivity(intent);


                }


            });
            // Returning false leaves the long press unconsumed, so no long-press action takes
            // place.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return false;
                }
            });
        }


    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list_main);

        // These extras feed the getters below, which the presenter reads, so they are read before
        // the presenter is built.
        userName = getIntent().getStringExtra("user.profile.username");
        userPassword = getIntent().getStringExtra("user.profile.password");
        userFullName = getIntent().getStringExtra("user.profile.fullname");
        companyID = getIntent().getStringExtra("user.profile.companyid");
        userToken = getIntent().getStringExtra("user.profile.token");
        createChatListRV();
        mErrorView = findViewById(R.id.errorView);
        mLoadingView = findViewById(R.id.loadingView);
        mErrorView.setVisibility(View.GONE);
        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // The presenter gets the repository, this view and two ChatRetrofitHelper instances, one
        // with the default setup and one with an explicit base URL.
        chatListPresenter = new ChatListPresenter(Injection.provideChatRepository(this), this, new ChatRetrofitHelper(this), new ChatRetrofitHelper(this, Constants.APP_URL));


        // Every creation, including a restore from saved state, starts a login or a load.
        {
            ChatPreferences preferences = new ChatPreferences(this);


            // check logged in
            if (preferences.getLogin()) {

                conversationUserID = preferences.getCoversationUserId();
                Log.d("LanriRio.class-->" , "conversationUserID is \n" + (conversationUserID));
                // The load runs on the main thread one second later, since postDelayed takes
                // milliseconds.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        chatListPresenter.loadList();
                    }
                }, 1000);


            }
            else {
                // new login
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        chatListPresenter.searchUser();
                    }
                }, 1000);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped until list data has arrived once, because onCreate already schedules the first
        // load.
        if(!firstTime)
        {
            Log.d("LanriRio.class-->" , "refreshing chat groups and messages");
            chatListPresenter.loadList();
        }
        else
        {
            Log.d("LanriRio.class-->" , "ignoring refreshing chat groups and messages");

        }

    }

    /**
     * Inflates vertical_grid without attaching it, then adds only its RecyclerView to
     * chat_container; a GridLayoutManager with one span lays rows out as a vertical list. Nothing
     * is created when chat_container is absent.
     */
    private void createChatListRV() {
        ViewGroup parent = (ViewGroup) findViewById(R.id.chat_container);

        if (null != parent) {

            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_grid, parent, false);

            RecyclerView chatListRecyclerView = (RecyclerView) root.findViewById(R.id.browse_grid);

            chatListRecyclerView.setLayoutManager(new GridLayoutManager(chatListRecyclerView.getContext(), 1));
            chatListBridgeAdapter = new GridItemBridgeAdapter();
            chatListBridgeAdapter.setAdapter(chatListAdapter);
            chatListRecyclerView.setAdapter(chatListBridgeAdapter);


            parent.addView(chatListRecyclerView);
        }
    }

    /**
     * Looks up data.thumb in DrawableCache and starts a FileLoader download only on a miss; the
     * list is redrawn once a video thumbnail has been cached.
     */
    public void downloadProfilePic(final ChatItem data) {
        Drawable drawable = DrawableCache.getContactPic(data.thumb);

        if (drawable == null) {
            FileLoader.getInstance().get(data.thumb, FileHelper.getContentType(data.thumb),
                    new FileLoader.VideoLoaderCallback() {
                        @Override
                        public void displayImage() {

                        }

                        @Override
                        public void refresh(String id, boolean isVideo) {
                            Log.d("LanriRio.class-->" , "file download success");

                            // Only a video completion is handled: the thumbnail path is the root
                            // directory plus "/Downloads/Files/", data.thumb, "/thumb_" and the
                            // file format derived from id.
                            if (isVideo) {
                                String path = FileHelper.getRootDir() + "/Downloads/Files/" + data.thumb + "/";
                                path = path + "thumb_" + FileHelper.getFileFormatFromUrl(id);

                                File file = new File(path);

                                // If the thumbnail file is missing nothing is cached, so a later
                                // call with the same item downloads again.
                                if (!file.exists())
                                    return;

                                Drawable profilePic = Drawable.createFromPath(file.getPath());

                                DrawableCache.putContactPic(data.thumb, profilePic);
                                chatListBridgeAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void refresh(String id, int progress, int loadByte, boolean isVideo) {

                        }

                        @Override
                        public void failed(String errMsg) {
                            Log.d("LanriRio.class-->" , "file download failed");

                        }

                        @Override
                        public void displayImage(String id) {

                        }
                    });
        }
    }


    /**
     * Builds a preview for each group from the last element of its result list: file type -1 shows
     * the message text, any other type shows "New Attachment", and a null response or empty list
     * leaves it empty. Rows keep the order of the pairs, and initSocket is called on every load.
     */
    public void onLoadNewData(List<Pair<GroupListItem, ChatListResponse>> list) {
        firstTime = false;
        chatListAdapter.getList().clear();

        ArrayList<GroupListItem> groupsList = new ArrayList<>();
        for (Pair<GroupListItem, ChatListResponse> item : list) {
            String lastMessage = "";
            if (item.second != null) {
                List<Result> chatList = item.second.getResult();
                if (chatList != null && chatList.size() > 0) {
                    Result lastItem = item.second.getResult().get(item.second.getResult().size() - 1);

                    if (lastItem.getFileType() == -1) {
                        // text data
                        lastMessage = lastItem.getMessage();
                    }
                    else
                    {
                        // attachment
                        lastMessage = "New Attachment";

                    }
                }

            }
            item.first.setLastMessage(lastMessage);
            groupsList.add(item.first);
        }

        chatListAdapter.set(groupsList);

        chatListBridgeAdapter.notifyDataSetChanged();
        mLoadingView.setVisibility(View.GONE);
        Log.d("LanriRio.class-->" , "calling socket init");
        chatListPresenter.initSocket();
    }
    @Override
    public void onNewMessage(IncomingMsg message)
    {
        Log.d("LanriRio.class-->" , "refreshing chat groups and messages");
        chatListPresenter.loadList();
    }
    @Override
    public void onLoadNewData2(List<Pair<GroupListItem, List<Result>>> list) {
        firstTime = false;
        chatListAdapter.getList().clear();

        ArrayList<GroupListItem> groupsList = new ArrayList<>();
        String dateStr = "";
        // Fixed to GMT so server times are read as UTC, while sdf keeps the device's default zone
        // for display.
        SimpleDateFormat currentTimeZone = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        currentTimeZone.setTimeZone(TimeZone.getTimeZone("GMT"));
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        for (Pair<GroupListItem, List<Result>> item : list) {
            String lastMessage = "";
            dateStr = item.first.getCreatedDate();// default creation date
            if (item.second != null) {
                List<Result> chatList = item.second;
                if (chatList.size() > 0) {
                    Result lastItem = item.second.get(item.second.size() - 1);

                    if (lastItem.getFileType() == -1) {
                        // text data
                        lastMessage = lastItem.getMessage();
                    }
                    else
                    {
                        // attachment
                        lastMessage = "New Attachment";

                    }
                    dateStr = item.second.get(item.second.size() - 1).getTime();// last message creation date

                }

            }
            if(!dateStr.isEmpty() && dateStr.contains("."))
                dateStr = dateStr.substring(0,dateStr.lastIndexOf("."));
            // Starts as the current time, so a string that fails to parse shows the moment of
            // processing.
            Date utcDate = new Date();
            try {
                utcDate = currentTimeZone.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            dateStr = sdf.format(utcDate.getTime()); // convert server utc date to current timezone
            item.first.setLastMessage(lastMessage);
            // The formatted time replaces the created date on the item itself, which is what the
            // row displays.
            item.first.setCreatedDate(dateStr);
            groupsList.add(item.first);
        }

        chatListAdapter.set(groupsList);

        chatListBridgeAdapter.notifyDataSetChanged();
        mLoadingView.setVisibility(View.GONE);
        Log.d("LanriRio.class-->" , "calling socket init");
        chatListPresenter.initSocket();

    }

    /**
     * Replaces the rows without computing previews or times; unlike the other loaders it leaves
     * firstTime unchanged and does not call initSocket.
     */
    public void onLoadNewList(List<GroupListItem> list) {
        chatListAdapter.getList().clear();
        chatListAdapter.set(list);

        chatListBridgeAdapter.notifyDataSetChanged();
        mLoadingView.setVisibility(View.GONE);
    }


    /**
     * Treats data as a JWT: MobileToken parsing failures are only logged, then the "_id",
     * "accountId" and "userName" claims are copied into a User. If the JWT cannot be read before
     * the User is made, nothing is stored and no load is scheduled.
     */
    public void onLoginSuccess(String data) {
        try {
            MobileToken.newParseFromWS(this, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        User user = null;
        try {
            JWT jwt = new JWT(data);
            Map<String, Claim> claims = jwt.getClaims();
            Log.d("LanriRio.class-->" , "eys are \n" + (new Gson().toJson(claims.keySet())));
            Claim _idClaim = claims.get("_id");
            Claim _accountIdClaim = claims.get("accountId");
            Claim _userNameClaim = claims.get("userName");
            user = new User();
            user.setPUserId(_idClaim.asString());
            user.setUsername(_userNameClaim.asString());
            user.setApplicantId(_accountIdClaim.asString());


        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("LanriRio.class-->" , "exception is \n" + ex.toString());
        }

        // Persisting the token, login flag and conversation id lets the next fresh onCreate skip
        // login and go straight to loadList.
        if (user != null) {
            conversationUserID = user.PUserId;
            Log.d("LanriRio.class-->" , "conversationUserID is \n" + (conversationUserID));
            Toast.makeText(this, "Login Success", Toast.LENGTH_SHORT).show();

            Toast.makeText(this, "Loading Group List", Toast.LENGTH_SHORT).show();
            ChatPreferences preferences = new ChatPreferences(this);

            preferences.setToken(data);
            preferences.setLogin(true);
            preferences.setConversationUserId(conversationUserID);
            Log.d("LanriRio.class-->" , "chat login session data is \n" + (new Gson().toJson(user)));
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    chatListPresenter.loadList();
                }
            }, 1000);
        }


    }

    public void onLoginFailed() {
        Toast.makeText(this, "Login Failed", Toast.LENGTH_SHORT).show();
    }


    /**
     * Returns the login name from the "user.profile.username" extra, not a numeric id.
     */
    public String getUserID() {
        return userName;
    }

    public String getPassword() {
        return userPassword;
    }

    @Override
    public String getName() {
        return userFullName;
    }

    @Override
    public String getCompanyID() {
        return companyID;
    }

    /**
     * Read from preferences on each call, so after onLoginSuccess it returns the stored JWT;
     * getUserToken instead returns the Intent's token.
     */
    @Override
    public String getToken() {
        ChatPreferences preferences = new ChatPreferences(this);

        return preferences.getToken();
    }

    @Override
    public String getFirebaseToken() {
        ChatPreferences preferences = new ChatPreferences(this);

        return preferences.getFirebaseToken();

    }

    @Override
    public String getUserToken() {
        return userToken;
    }

    /**
     * Always "0", since this screen is not tied to one group.
     */
    @Override
    public String getGroupId() {
        return "0";
    }
}
