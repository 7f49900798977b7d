package com.lanririo.ui_improve.chatdetail;

import com.lanririo.util.Constants;
import android.app.LoaderManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanririo.R;
import com.lanririo.app.ChatApplication;
import com.lanririo.base.BaseDialog;
import com.lanririo.data.chat.local.LogUtil;
import com.lanririo.di.GlideApp;
import com.lanririo.di.Injection;
import com.lanririo.model.ChatItemNew;
import com.lanririo.model.chatlist.Result;
import com.lanririo.model.incoming.IncomingMsg;
import com.lanririo.network.helper.ChatRetrofitHelper;
import com.lanririo.ui.audio.Audio;
import com.lanririo.ui.recyclerview.adapter.BaseObjectAdapter;
import com.lanririo.ui.recyclerview.base.ChatItemBridgeAdapter;
import com.lanririo.ui_improve.chatdetail.audio.AudioFragment;
import com.lanririo.ui_improve.chatdetail.audio.AudioMenu;
import com.lanririo.ui_improve.chatdetail.audio.AudioRecordView;
import com.lanririo.ui_improve.chatdetail.audio2.AudioSwipeView;
import com.lanririo.ui_improve.chatdetail.item.AudioListner;
import com.lanririo.ui_improve.chatdetail.item.ChatPresenterSelector;
import com.lanririo.ui_improve.chatdetail.item.Downloader;
import com.lanririo.ui_improve.chatdetail.item.FileInfo;
import com.lanririo.ui_improve.chatdetail.item.aud_receive.IncomingAudioPresenter;
import com.lanririo.ui_improve.chatdetail.item.aud_receive.IncomingAudioView;
import com.lanririo.ui_improve.chatdetail.item.aud_send.OutgoingAudioPresenter;
import com.lanririo.ui_improve.chatdetail.item.aud_send.OutgoingAudioView;
import com.lanririo.ui_improve.chatdetail.item.aud_send_impr.OutgoingAudioPresenterImpr;
import com.lanririo.ui_improve.chatdetail.item.aud_send_impr.OutgoingAudioViewImpr;
import com.lanririo.ui_improve.chatdetail.item.file_receive.IncomingFilePresenter;
import com.lanririo.ui_improve.chatdetail.item.file_receive.IncomingFileView;
import com.lanririo.ui_improve.chatdetail.item.file_send.OutgoingFilePresenter;
import com.lanririo.ui_improve.chatdetail.item.file_send.OutgoingFileView;
import com.lanririo.ui_improve.chatdetail.item.file_send_imp.OutgoingFilePresenterImpr;
import com.lanririo.ui_improve.chatdetail.item.file_send_imp.OutgoingFileViewImpr;
import com.lanririo.ui_improve.chatdetail.item.txt_receive.IncomingMsgView;
import com.lanririo.ui_improve.chatdetail.item.txt_send.OutgoingMsgView;
import com.lanririo.ui_improve.chatdetail.item.vid_receive.IncomingVideoPresenter;
import com.lanririo.ui_improve.chatdetail.item.vid_receive.IncomingVideoView;
import com.lanririo.ui_improve.chatdetail.item.vid_send.OutgoingVideoPresenter;
import com.lanririo.ui_improve.chatdetail.item.vid_send.OutgoingVideoView;
import com.lanririo.ui_improve.chatdetail.item.vid_send_imp.OutgoingVideoPresenterImpr;
import com.lanririo.ui_improve.chatdetail.item.vid_send_imp.OutgoingVideoViewImpr;
import com.lanririo.ui_improve.chatdetail.picker.AttachmentView;
import com.lanririo.ui_improve.chatdetail.picker.PickerView;
import com.lanririo.ui_improve.db.tables.TableConversationContract;
import com.lanririo.ui_improve.db.tables.TableGroupContract;
import com.lanririo.ui_improve.db.tables.TableUsersContract;
import com.lanririo.util.ChatPreferences;
import com.lanririo.util.DrawableCache;
import com.lanririo.util.FileHelper;
import com.lanririo.util.FileLoader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the ChatContract.View for ChatPresenter, as the click listener for the send button,
 * and as the LoaderCallbacks for every cursor loader the screen starts. The MediaPlayer completion
 * callback declared here has an empty body; once any audio has played, the listener installed in
 * onPlayAudio handles the end of playback instead.
 */
public class ChatView extends AppCompatActivity implements ChatContract.View, View.OnClickListener, MediaPlayer.OnCompletionListener,
        LoaderManager.LoaderCallbacks<Cursor> {
    //media player
    private MediaPlayer mediaPlayer;

    //AppConstant
    private static final int ALL_CHATS_LOADER = 1;
    /**
     * Loader ids that onCreateLoader and onLoadFinished dispatch on. onCreateLoader has explicit
     * cases only for the chats, queued and group ids, so every other id, including
     * CHAT_COMPOSITION_LOADER and CHAT_SUGGESTION_LOADER, builds the user query. Any new id needs
     * its own case there, and its own entry in loaderHashmap if it should be named in the logs.
     */
    private static final int USER_LOADER = 2;
    private static final int CHAT_GROUP_LOADER = 3;
    private static final int CHAT_COMPOSITION_LOADER = 4;
    /**
     * This loader is restarted rather than initialised, so each session-available row and each
     * fetchQueuedMessage call runs the queue query again and delivers the top queued row once
     * more.
     */
    private static final int ALL_QUEUED_CHATS_LOADER = 5;
    private static final int CHAT_SUGGESTION_LOADER = 6;
    /**
     * Bottom input bar; onCreate shows it only when the isActive extra is true, so an inactive
     * conversation has no visible way to type or record.
     */
    private View mBottomView;
    /**
     * Audio menu button. onCreate hides it, but its recording listener is still wired to forward
     * finished recordings to the presenter under request code 44.
     */
    private AudioMenu menuView;
    /**
     * Swipe-to-record view. It is visible while the text field is empty and is swapped out for the
     * send button as soon as any text is typed.
     */
    private AudioSwipeView swipeView;

    //Text
    private TextView mErrorView;

    //EditText
    public EditText mMessageET;


    //Button
    public ImageView mSendMsgBT;
    /**
     * Attachment button. Its picker listener sends the first option to the camera capture and the
     * second to the document and image picker.
     */
    public AttachmentView mSendFileBT;

    //RecylcerView
    private RecyclerView mChatRecyclerView;

    //Adpters
    private GridItemBridgeAdapter chatListBridgeAdapter;

    /**
     * Backs the visible list. ChatItemCursorMapper converts each cursor row into a ChatItemNew,
     * and ChatPresenterSelector chooses the presenter, which in turn decides the view class that
     * onBind receives. onLoadFinished swaps a new cursor in each time the chats loader reports.
     */
    private final ChatCursorObjectAdapter mChatCursorAdapter = new ChatCursorObjectAdapter(new ChatPresenterSelector());
    /**
     * A list-based adapter that only updateErrorView reads, to decide whether the empty-state text
     * is shown; the rows on screen come from the cursor adapter above.
     */
    protected BaseObjectAdapter<ChatItemNew> mAdapter = new BaseObjectAdapter<>(new ChatPresenterSelector());

    //Strings
    private String mRefID;
    private String mTitle;
    private String mConversationUserID;
    /**
     * Filled in onCreate from the groupID2 extra through getConversationPhoneNumber. initDb runs
     * the same lookup for mNumber, so both fields hold the same value and are returned by
     * different getters.
     */
    private String mGroupID;
    private String mUserPic;
    private String mGroupName;
    private String mGroupPic;
    /**
     * Phone number of the conversation, set in initDb. It keys the getConversationUserID lookup
     * and is what getConversationPhNo returns to the presenter.
     */
    private String mNumber;

    //Views
    private View mLoadingView;


    //chat status
    private ChatStatus chatStatus;

    //IDs
    private int conversationID;
    /**
     * Local user id resolved from mNumber in initDb. Every loader uri in onCreateLoader is built
     * from it, so it has to be set before the first initLoader call. conversationID above stays 0
     * until the group cursor supplies its c_id_fk column.
     */
    private int conversationUserID;

    /**
     * Copy of the isActive extra, false when the extra is absent. False disables the text field
     * and send button and hides the bottom bar; the presenter reads it through isActive().
     */
    private boolean isActive;

    //Dialogs
    private BaseDialog uploadingDialog;

    //Pickers
    private BaseDialog pickerDialog;

    //KnownFormatsToShow
    public static final String[] ACCEPTABLE_IMAGE_TYPES = new String[]{
            "image/jpeg",
            "image/jpg",
            "image/png",
            "image/gif",
            "video/mp4"
    };

    //Camera Files
    File cameraFile;

    //Chat Presenter
    private ChatPresenter chatPresenter;

    /**
     * Set to true in onCreate and cleared the first time the user cursor reports status 2; nothing
     * else in the class reads it.
     */
    private boolean firstTime;

    /**
     * Maps a download url to the row callback that should receive that download's progress and
     * result. Entries are overwritten on every bind and every tap, so when a recycled row rebinds
     * to the same url it takes over the updates from the earlier row.
     */
    HashMap<String, FileLoader.VideoLoaderCallback> hashMap = new HashMap<>();

    /**
     * In-flight flags keyed by download url, or by the profile-picture path in downloadProfilePic.
     * A flag is true while a download runs and false once it ends or fails. A missing key or a
     * false value lets a new download start, which keeps repeated taps or rebinds from starting
     * the same download twice.
     */
    HashMap<String, Boolean> downloadList = new HashMap<>();

    /**
     * Readable names for loader ids, used only by the log line at the top of onLoadFinished. Ids
     * without an entry, such as the composition and suggestion loaders, are logged as null.
     */
    HashMap<Integer, String> loaderHashmap = new HashMap<Integer, String>() {{
        put(USER_LOADER, "Loader.user");
        put(CHAT_GROUP_LOADER, "Loader.user.group");
        put(ALL_CHATS_LOADER, "Loader.user.group.chats");
        put(ALL_QUEUED_CHATS_LOADER, "Loader.user.group.chats.queued");
    }};

    /**
     * True after the queued loader last delivered a row, false after it delivered none. The
     * presenter reads it through hasQueuedMessage, and a status-1 user row uses it to decide
     * whether to clear the remembered queued id.
     */
    private boolean hasQueuedChats;
    /**
     * Reset to false when the user cursor reports status 1 or 2; no code in the class sets it to
     * true.
     */
    boolean isSessionInitiated = false;

    /**
     * Main-thread handler that runs updateTimer. removeCallbacks empties it completely, so
     * anything else posted here would be dropped together with the timer.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Receives queued messages that onLoadFinished posts with a 500 ms delay and passes each
     * ChatItemNew to saveMessageAsDelivered, which hands it to the presenter for resending.
     * Messages whose obj is not a ChatItemNew are ignored.
     */
    Handler queuedHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Object obj = msg.obj;
            if (obj instanceof ChatItemNew) {
                ChatItemNew chatItemNew = (ChatItemNew) obj;
                LogUtil.Debug("ChatFeature--> ", "QueuedMsg:- sending.." + chatItemNew.msgText);
                saveMessageAsDelivered(chatItemNew);
            }
        }
    };


    /**
     * Path of the last file started by onPlayAudio. A tap on a row whose resolved path equals it
     * toggles pause and resume instead of loading the file again, so it must hold exactly the
     * string the tap handlers compare against.
     */
    private String selectedAudio;

    /**
     * Registered in onResume for the com.avatar.changed action. Any such broadcast rebinds every
     * row, and each bind asks downloadProfilePic and DrawableCache for the sender picture again.
     */
    BroadcastReceiver reciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.Debug("BroadCast:-> received broadcast message");
            chatListBridgeAdapter.notifyDataSetChanged();
        }
    };

    private IntentFilter filter;

    /**
     * Polls the shared player and sends its current position in milliseconds to audioListner. It
     * reschedules itself every 100 ms only while the player is playing and isRecordPlaying is
     * true; on any other tick it clears the handler, ending the loop. A pause through onPlayPause
     * sets isRecordPlaying to false, so the following tick stops the loop.
     */
    public Runnable updateTimer = new Runnable() {

        public void run() {
            Log.e("AudioItemView.class", "calculating playing status");
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                int position = mediaPlayer.getCurrentPosition();
                audioListner.updateDuration(position);
            }
            // Running this again after 100 milliseconds while playing
            if (mediaPlayer != null && mediaPlayer.isPlaying() && isRecordPlaying) {
                Log.d("AudioItemView.class", "scheduled callbacks");
                handler.postDelayed(this, 100);
            } else {
                Log.d("AudioItemView.class", "removing callbacks");
                ChatView.this.removeCallbacks();

            }
        }
    };

    /**
     * Order matters in setup. Views and listeners are wired first; createChatListRV builds the
     * list and chatListBridgeAdapter before initDb starts the loaders whose results land in that
     * list; the presenter and the MediaPlayer are created last, after which the view callbacks
     * that use them can run.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatdetail_main);
        firstTime = true;
        mRefID = getIntent().getStringExtra("refID");
        mTitle = getIntent().getStringExtra("name");
        // Defaults to -1 when the extra is missing, and that value is still passed to
        // getConversationPhoneNumber.
        int groupInternalID = getIntent().getIntExtra("groupID2", -1);
        mGroupID = ChatApplication.mDb.getConversationPhoneNumber(groupInternalID);
        mGroupName = getIntent().getStringExtra("groupName");
        mGroupPic = getIntent().getStringExtra("groupPic");

        LogUtil.Debug("ChatFeature--> ", "GroupDetail>> mRefID = " + mRefID);
        LogUtil.Debug("ChatFeature--> ", "GroupDetail>> mTitle = " + mTitle);
        LogUtil.Debug("ChatFeature--> ", "GroupDetail>> groupInternalID = " + groupInternalID);
        LogUtil.Debug("ChatFeature--> ", "GroupDetail>> mGroupName = " + mGroupName);
        LogUtil.Debug("ChatFeature--> ", "GroupDetail>> mGroupPic = " + mGroupPic);

        // String id returned by getConversationID. It is kept apart from the int
        // conversationUserID that initDb resolves from the phone number.
        mConversationUserID = getIntent().getStringExtra("ConversationUserID");
        isActive = getIntent().getBooleanExtra("isActive", false);

        /*Group Toolbar*/
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(mTitle);
        mErrorView = (TextView) findViewById(R.id.errorView);
        mLoadingView = findViewById(R.id.loadingView);

        mErrorView.setVisibility(View.GONE);
        mMessageET = (EditText) findViewById(R.id.EDTmessage);
        mSendMsgBT = (ImageView) findViewById(R.id.BTNsend);
        mSendFileBT = (AttachmentView) findViewById(R.id.BTNattachment);
        // The picker listener bypasses the attachment dialog: the first option goes straight to
        // takePicture and the second to launchDocumentImagePicker.
        mSendFileBT.setListener(new PickerView.PickerListener() {
            @Override
            public void onSelectPicker1() {
                takePicture();
            }

            @Override
            public void onSelectPicker2() {
                launchDocumentImagePicker();
            }
        });
        swipeView = (AudioSwipeView) findViewById(R.id.parent_layout);
        menuView = (AudioMenu) findViewById(R.id.BTNAudio);
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeView.changeClick();
            }
        });
        menuView.setData(new AudioRecordView.AudioDialogListener() {
            @Override
            public void onRecordingSuccessful(File v) {
                // The empty-action intent only carries the recorded file path under the extra
                // file. Passing request code 44 with result -1, the value of Activity.RESULT_OK,
                // makes the presenter treat the recording like a result from the Audio activity
                // that takeAudio starts.
                Intent data = new Intent("");
                data.putExtra("file",v.getAbsolutePath());
                chatPresenter.result(44, -1, data);
            }

            @Override
            public void onRecordingCancel() {


            }
        });
        swipeView.setData(new AudioSwipeView.AudioDialogListener() {
            @Override
            public void onRecordingSuccessful(File v) {
                // Same forwarding as the menu listener, so a recording finished from either
                // control reaches the presenter the same way.
                Intent data = new Intent("");
                data.putExtra("file",v.getAbsolutePath());
                chatPresenter.result(44, -1, data);
            }

            @Override
            public void onRecordingCancel() {


            }
        });

        getFragmentManager().beginTransaction();
        AudioFragment audioFragment = (AudioFragment) getSupportFragmentManager().findFragmentByTag("audio");
        // AudioFragment is added through the support manager with a tag and no container, so it
        // has no place in the layout, and the same instance is handed to both recording views.
        if (audioFragment == null) {
            audioFragment = new AudioFragment();
            getSupportFragmentManager().beginTransaction().add(audioFragment, "audio").commit();
        }
        menuView.setFragment(audioFragment);
        swipeView.setFragment(audioFragment);


        // An inactive conversation gets a disabled text field and send button and no bottom bar.
        mMessageET.setEnabled(isActive);
        mSendMsgBT.setEnabled(isActive);
        mBottomView = findViewById(R.id.bottom);
        mBottomView.setVisibility(isActive ? View.VISIBLE : View.GONE);

        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Shared Picasso instance used by ImageRunnable, by the row previews in onBind and by the
        // progress-bar click handlers.
        picasso = Picasso.with(this);

        //TextWatchers on TextViews and ET
        mMessageET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                int length = s.toString().length();
            }

            // Swaps the input controls by text length: any text, even one character, shows and
            // enables the send button and hides the swipe recorder; an empty field does the
            // reverse. Clearing the field through clearMessage therefore brings the recorder back.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.toString().length();
                if (length > 0) {
                    mSendMsgBT.setEnabled(true);
                    mSendMsgBT.setVisibility(View.VISIBLE);
                    swipeView.setVisibility(View.GONE);
                } else {
                    mSendMsgBT.setEnabled(false);
                    mSendMsgBT.setVisibility(View.GONE);
                    swipeView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Starting state matches an empty text field: send hidden, swipe recorder shown, and the
        // audio menu button hidden for the life of the screen.
        mSendMsgBT.setVisibility(View.GONE);
        menuView.setVisibility(View.GONE);
        swipeView.setVisibility(View.VISIBLE);
        /*Click Listeners on Button*/
        mSendMsgBT.setOnClickListener(this);

        // The mapper has to be in place before any cursor reaches the adapter, since every row is
        // converted into a ChatItemNew through it.
        mChatCursorAdapter.setMapper(new ChatItemCursorMapper());

        /*Init Recycler View*/
        createChatListRV();

        /*Init Loaders*/
        initDb();

        // The presenter receives this activity as its view and reads input, ids and state back
        // through the getters below.
        chatPresenter = new ChatPresenter(Injection.provideChatRepository2(this), this, new ChatRetrofitHelper(this));
        this.mediaPlayer = new MediaPlayer();

        // This listener is replaced by the one onPlayAudio installs the first time any audio is
        // played.
        this.mediaPlayer.setOnCompletionListener(this); //Set up listener for end of playback

    }


    /**
     * Set by initDb during onCreate, before the presenter is created.
     */
    @Override
    public int getConversationUserId() {
        return conversationUserID;
    }

    /**
     * Stays 0 until the group loader has delivered a row with a c_id_fk column.
     */
    @Override
    public int getConversationId() {
        return conversationID;
    }

    @Override
    public boolean hasQueuedMessage() {
        return hasQueuedChats;
    }

    @Override
    public String getConversationPhNo() {
        return mNumber;
    }

    /**
     * Posts the refresh through runOnUiThread, so the loader restart and the change to
     * queuedMsgHashMap happen on the UI thread whatever thread calls this.
     */
    @Override
    public void fetchQueuedMessage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshQueue();
            }
        });
    }

    /**
     * Forgets the remembered queued id, marks the session available and runs the queue query
     * again, so the top queued row is handed to queuedHandler even if it was sent before.
     */
    private void refreshQueue() {
        if (queuedMsgHashMap == null) {
            queuedMsgHashMap = new HashMap<>();
        } else {
            queuedMsgHashMap.clear();
        }
        chatStatus = ChatStatus.SESSION_AVAILABLE;
        getLoaderManager().restartLoader(ALL_QUEUED_CHATS_LOADER, null, this);
    }

    /**
     * True only when chatStatus is SESSION_AVAILABLE. Before the user cursor or a refresh sets it,
     * chatStatus is null, which also counts as not connected.
     */
    @Override
    public boolean isConnected() {
        boolean flag = chatStatus == ChatStatus.SESSION_AVAILABLE;
        LogUtil.Debug("ChatFeature--> ", " socket status = " + flag);
        return flag;
    }

    /**
     * Resolves the phone number and local user id before starting loaders, because onCreateLoader
     * builds every uri from conversationUserID. initLoader reuses a running loader with the same
     * id, so after a configuration change its last cursor is delivered again instead of a new
     * query being made.
     */
    private void initDb() {
        LogUtil.Debug("ChatFeature--> ", "=========ChatScreen=========");
        LogUtil.Debug("ChatFeature--> ", "ChatView.group.refID == " + getIntent().getStringExtra("refID"));
        LogUtil.Debug("ChatFeature--> ", "ChatView.group.mSG == " + getIntent().getStringExtra("message"));
        int groupInternalID = getIntent().getIntExtra("groupID2", -1);
        LogUtil.Debug("ChatFeature--> ", "ChatView.group.groupInternalID == " + groupInternalID);
        mNumber = ChatApplication.mDb.getConversationPhoneNumber(groupInternalID);
        LogUtil.Debug("ChatFeature--> ", "ChatView.group.ID == " + mNumber);

        // Keyed by the phone number just resolved, so a bad groupID2 extra flows through to this
        // id and to every loader uri.
        conversationUserID = ChatApplication.mDb.getConversationUserID(mNumber);

        LogUtil.Debug("ChatFeature--> ", "ChatView.conversationUserID == " + conversationUserID);
        LogUtil.Debug("ChatFeature--> ", "=========ChatScreen=========");

        LogUtil.Debug("CHAT_LOG", "called initLoader of user");
        // Started in order: user status, all chats, then the group row. Each result arrives
        // independently through onLoadFinished.
        getLoaderManager().initLoader(USER_LOADER, null, this);
        LogUtil.Debug("CHAT_LOG", "called initLoader of all chats");
        getLoaderManager().initLoader(ALL_CHATS_LOADER, null, this);
        LogUtil.Debug("CHAT_LOG", "called initLoader of group");
        getLoaderManager().initLoader(CHAT_GROUP_LOADER, null, this);
    }

    /**
     * Does nothing before the dialog is first built, or while it is not showing.
     */
    private void cancelAttachmentOption() {
        if (pickerDialog == null) {
            return;
        }
        if (pickerDialog.isShowing()) {
            pickerDialog.dismiss();
        }
    }

    /**
     * The dialog is built once and reused; each option dismisses it first and then starts its
     * camera, picker or recorder intent.
     */
    private void showAttachmentOption() {
        if (pickerDialog == null) {
            /*Init*/
            View view = View.inflate(this, R.layout.attachment_layout, null);

            /*Views*/
            final LinearLayout rlPickFile = (LinearLayout) view.findViewById(R.id.rlPickFile);
            final LinearLayout rlTakePhoto = (LinearLayout) view.findViewById(R.id.rlTakePhoto);
            final LinearLayout rlTakeVideo = (LinearLayout) view.findViewById(R.id.rlTakeVideo);
            final LinearLayout rlTakeVoice = (LinearLayout) view.findViewById(R.id.rlTakeVoice);

            /*Click Listeners*/
            rlPickFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickerDialog.dismiss();
                    launchDocumentImagePicker();
                }
            });
            rlTakePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickerDialog.dismiss();
                    takePicture();
                }
            });
            rlTakeVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickerDialog.dismiss();
                    takeVideo();
                }
            });
            rlTakeVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickerDialog.dismiss();
                    takeAudio();
                }
            });

            // Built with 300 and 400 as its size arguments and the MyDialog style; the listeners
            // above reach it through the field, which is assigned here before any click can
            // happen.
            pickerDialog = new BaseDialog(this, 300, 400, view, R.style.MyDialog);
        }
        /*Show the popup*/
        pickerDialog.show();
    }

    /*Takes a photo with the camera*/
    public void takePicture() {
        // Every capture writes to the same temp.jpg at the root of external storage, replacing the
        // last one. cameraFile keeps the file so getTempFile can return it when request code 11
        // comes back. The FileProvider authority is the package name plus .provider and has to
        // match the provider the app declares.
        cameraFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                getApplicationContext().getPackageName() + ".provider",
                cameraFile));
        startActivityForResult(intent, Constants._CAMERA_REQUEST);
    }

    /*Records audio*/
    public void takeAudio() {
        // Starts the Audio activity under request code 44, the same code the inline recorders use,
        // with a slide transition.
        Intent intent = new Intent(this, Audio.class);
        startActivityForResult(intent, Constants._AUDIO_REQUEST);
        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
    }

    public void takeVideo() {
        // Same scheme as takePicture with temp.mp4 and request code 33; cameraFile now points at
        // the video, so getTempFile returns whichever capture was started last.
        cameraFile = new File(Environment.getExternalStorageDirectory(), "temp.mp4");
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                getApplicationContext().getPackageName() + ".provider",
                cameraFile));
        startActivityForResult(intent, Constants._VIDEO_REQUEST);
    }

    public void launchDocumentImagePicker() {

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.putExtra(Intent.EXTRA_MIME_TYPES, ACCEPTABLE_IMAGE_TYPES);
        i.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(i, Constants.CODE_DOCUMENT);

    }

    /**
     * onCreate registers this listener only on the send button; the attachment branch dismisses
     * any open picker dialog and shows it again.
     */
    @Override
    public void onClick(final View v) {
        if (v == mSendMsgBT) {
            chatPresenter.performSendMessage();
        } else if (v == mSendFileBT) {
            cancelAttachmentOption();
            showAttachmentOption();
        }

    }

    /*On Activity Result*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, cancelled ones included, goes to the presenter, which tells the sources
        // apart by request code: 11 photo, 22 picker, 33 video and 44 audio.
        Log.d("LanriRio.class-->", "received onActivityResult()");
        Log.d("LanriRio.class-->", " " + requestCode);
        Log.d("LanriRio.class-->", " " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        chatPresenter.result(requestCode, resultCode, data);
    }

    /**
     * Stops playback whenever the screen leaves view. stop throws IllegalStateException in states
     * where it is not allowed, such as a player that never got a data source; that is logged and
     * ignored. The player is kept, and onPlayAudio resets it before the next use.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            Log.d("LanriRio.class-->", "exception in release media player");
            Log.d("LanriRio.class-->", " " + e.getMessage());
        }
        selectedAudio = null;
    }

    @Override
    public void addIncomingMessage(IncomingMsg data) {
    }

    @Override
    public void addImageMessage(String url) {

    }

    @Override
    public void addVideoMessage(String url) {

    }

    @Override
    public void addAudioMessage(String url) {

    }

    /**
     * Called when the socket session is up (again): session status 1 makes the user loader read the
     * queue again, so messages queued while the socket was down go out.
     */
    @Override
    public void initiateSession() {
        ChatApplication.mDb.updateConversationUserStatus(conversationUserID, "1");
    }

    /**
     * Read by the presenter when sending; returns whatever the text field holds, including leading
     * or trailing spaces.
     */
    @Override
    public String getMessage() {
        return mMessageET.getText().toString();
    }

    @Override
    public String getRefID() {
        return mRefID;
    }

    @Override
    public void clearMessage() {
        mMessageET.setText("");

    }

    /**
     * Reads the token from ChatPreferences on each call. Download urls built in onBind and in the
     * tap handler embed it, so a new token is used from the next bind or tap on.
     */
    @Override
    public String getToken() {
        ChatPreferences sp = new ChatPreferences(this);
        String token = sp.getToken();
        return token;
    }

    @Override
    public String getGroupID() {
        return mGroupID;
    }

    @Override
    public String getGroupName() {
        return mGroupName;
    }

    @Override
    public String getGroupPicture() {
        return mGroupPic;
    }

    @Override
    public void onLoadNewList(List<Result> contactList) {
    }

    /**
     * Concatenating with a string literal turns a null message into the text null instead of
     * throwing.
     */
    @Override
    public void showToast(String s) {
        Toast.makeText(this, "" + s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    public String getConversationID() {
        return mConversationUserID;
    }

    /**
     * Null until takePicture or takeVideo has run in this instance; afterwards it holds the file
     * of whichever capture was started last.
     */
    @Override
    public File getTempFile() {
        return cameraFile;
    }

    @Override
    public void fileSizeInvalid(int maxSizeInMB) {

    }

    @Override
    public String getFilePath() {
        return null;
    }

    /**
     * Builds the uploading dialog on the first show and reuses it later. Hiding before it exists,
     * or while it is not showing, does nothing.
     */
    @Override
    public void setLoading(boolean show) {
        if (show) {
            if (uploadingDialog == null) {
                /*Init*/
                View view = View.inflate(this, R.layout.uploading_layout, null);
                uploadingDialog = new BaseDialog(this, 200, 150, view, R.style.MyDialog);
            }

            /*Show the popup*/
            uploadingDialog.show();
        } else {
            if (uploadingDialog == null) {
                return;
            }
            if (uploadingDialog.isShowing()) {
                uploadingDialog.dismiss();
            }
        }
    }

    /**
     * Opens any existing local file in an outside viewer. A missing file shows the not-found
     * toast; otherwise the file is shared through FileProvider with its type from
     * FileHelper.getMIMEType, and the intent starts only if resolveActivity finds an app, so with
     * no matching app nothing visible happens.
     */
    private void displayImage(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            Log.d("LanriRio.class-->", "file doesn't exist in the storage");
            Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_LONG).show();
            return;
        }

        try {
            Log.d("LanriRio.class-->", "file present in the storage");
            Intent target = new Intent(Intent.ACTION_VIEW);
            target.setDataAndType(FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName() + ".provider",
                    file), FileHelper.getMIMEType(file.getAbsolutePath()));
            // The read grant lets the receiving app open the content uri without storage
            // permission of its own.
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ComponentName name = target.resolveActivity(getPackageManager());
            Log.d("LanriRio.class-->", "component name : " + name);
            if (name != null) {
                startActivity(target);
            }

        } catch (Exception e) {
            Log.d("LanriRio.class-->", "exception : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same steps as displayImage. The tap handler uses it for attachments whose file id is 0,
     * where filePath_ is taken as a path on the device.
     */
    private void openSendFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            Log.d("LanriRio.class-->", "file doesn't exist in the storage");
            Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_LONG).show();
            return;
        }

        try {
            Log.d("LanriRio.class-->", "file present in the storage");
            Intent target = new Intent(Intent.ACTION_VIEW);
            target.setDataAndType(FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName() + ".provider",
                    file), FileHelper.getMIMEType(file.getAbsolutePath()));
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ComponentName name = target.resolveActivity(getPackageManager());
            Log.d("LanriRio.class-->", "component name : " + name);
            if (name != null) {
                startActivity(target);
            }

        } catch (Exception e) {
            Log.d("LanriRio.class-->", "exception : " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Treats ChatDownloads/fileID as a folder and opens its first listed entry. A missing
     * ChatDownloads folder, a missing fileID entry or an empty listing each show the not-found
     * toast.
     */
    private void openFile(String fileID) {
        String root_sd = Environment.getExternalStorageDirectory().toString();
        Log.d("LanriRio.class-->", "root directory is " + root_sd);
        Log.d("LanriRio.class-->", "folder name is " + "PSBD/ChatDownloads");
        String folderPath = root_sd + File.separator + "PSBD/ChatDownloads";
        if (FileHelper.checkFolderExists(folderPath)) {
            File localFile = new File(folderPath + File.separator + fileID);
            if (!localFile.exists()) {
                Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_LONG).show();
                return;
            }
            // Which entry counts as first depends on the order listFiles returns, which the
            // platform does not define.
            File[] listFile = localFile.listFiles();
            if (listFile.length == 0) {
                Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_LONG).show();
                return;
            }
            File file = listFile[0];
            String filePath = file.getAbsolutePath();
            displayImage(filePath);
        } else {
            Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks that the ChatDownloads folder and its fileID subfolder exist and are not empty, then
     * opens the given filePath itself rather than any listed entry. Each of the three failures
     * shows the same toast.
     */
    private void openIncomingFile(String fileID, String filePath) {
        String root_sd = Environment.getExternalStorageDirectory().toString();
        Log.d("LanriRio.class-->", "root directory is " + root_sd);
        Log.d("LanriRio.class-->", "folder name is " + "PSBD/ChatDownloads");
        String folderPath = root_sd + File.separator + "PSBD/ChatDownloads";
        if (FileHelper.checkFolderExists(folderPath)) {
            File localFile = new File(folderPath + File.separator + fileID);
            if (!localFile.exists()) {
                Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_LONG).show();
                return;
            }
            File[] listFile = localFile.listFiles();
            if (listFile.length == 0) {
                Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_LONG).show();
                return;
            }
            // The caller passes the full path it built from the same fileID folder, so the listing
            // above only confirms the folder holds something.
            File file = new File(filePath);
            Log.d("LanriRio.class-->", "file path is " + file);
            if (!file.exists()) {
                Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_LONG).show();
                return;
            }
            String filePath2 = file.getAbsolutePath();
            displayImage(filePath2);
        } else {
            Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens fileName from the ChatSends folder. Example: fileName 42.jpg resolves to the external
     * storage root, then PSBD/ChatSends/42.jpg.
     */
    private void openSentFile(String fileName) {
        String root_sd = Environment.getExternalStorageDirectory().toString();
        Log.d("LanriRio.class-->", "root directory is " + root_sd);
        Log.d("LanriRio.class-->", "folder name is " + "PSBD/ChatSends");
        String folderPath = root_sd + File.separator + "PSBD/ChatSends";
        if (FileHelper.checkFolderExists(folderPath)) {
            File localFile = new File(folderPath + File.separator + fileName);
            Log.d("LanriRio.class-->", "file path is " + localFile);
            if (!localFile.exists()) {
                Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_LONG).show();
                return;
            }

            String filePath2 = localFile.getAbsolutePath();
            displayImage(filePath2);
        } else {
            Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Resolves the file in ChatSends like openSentFile but plays it instead of opening a viewer. A
     * path equal to selectedAudio toggles pause and resume; any other path restarts the player on
     * the new file.
     */
    private void openSentAudio(String fileName) {
        String root_sd = Environment.getExternalStorageDirectory().toString();
        LogUtil.Debug("ChatFeature--> ", "Audio:- root directory is " + root_sd);
        LogUtil.Debug("ChatFeature--> ", "Audio:- folder name is " + "PSBD/ChatSends");
        String folderPath = root_sd + File.separator + "PSBD/ChatSends";
        if (FileHelper.checkFolderExists(folderPath)) {
            LogUtil.Debug("ChatFeature--> ", "Audio:- folder exists in sdcard ");
            File localFile = new File(folderPath + File.separator + fileName);
            LogUtil.Debug("ChatFeature--> ", "Audio:- calculated file path is " + localFile);
            if (!localFile.exists()) {
                LogUtil.Debug("ChatFeature--> ", "Audio:- Audio file not exists in sdcard ");
                Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_LONG).show();
                return;
            }

            LogUtil.Debug("ChatFeature--> ", "Audio:- Audio file exists in sdcard ");
            // The comparison uses the absolute path, the same string that onPlayAudio then stores,
            // so a second tap on the same row pauses.
            if (selectedAudio != null && selectedAudio.contentEquals(localFile.getAbsolutePath())) {
                LogUtil.Debug("ChatFeature--> ", "Audio:- Audio is already playing");
                onPlayPause();
            } else {
                LogUtil.Debug("ChatFeature--> ", "Audio:- preparing new audio file for playing");
                onPlayAudio(localFile.getAbsolutePath());
            }
        } else {
            Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_LONG).show();
        }
    }

    private void displayVideo(File file) {
    }


    /**
     * Sends a read receipt through the presenter whenever an unread message is bound. A msgID of 0
     * is skipped, so rows without a message id never send one, and the receipt repeats on every
     * bind while isRead stays false.
     */
    private void readMessage(ChatItemNew item) {
        LogUtil.Debug("MessageRead :-> message status :-> " + item.isRead());
        if (!item.isRead() && item.msgID != 0) {
            LogUtil.Debug("MessageRead :-> message id :-> " + item.msgID);
            chatPresenter.readMessage(item.msgText, item.groupID, "" + item.msgID);
        }
    }

    /*Strips the session token from a download url before it is logged*/
    private static String hideToken(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf("?token=");
        return index == -1 ? url : url.substring(0, index);
    }

    /**
     * Carries a file and its target into a posted Picasso load; the public fields and the
     * constructor let onBind pass its values into anonymous subclasses. A missing file and a load
     * error both leave the ic_chat_user_in drawable in place.
     */
    class ImageRunnable implements Runnable {
        public File file;
        public ImageView target;

        public ImageRunnable(File file, ImageView target) {
            this.file = file;
            this.target = target;
        }

        @Override
        public void run() {
            picasso.load(file).placeholder(R.drawable.ic_chat_user_in).error(R.drawable.ic_chat_user_in).into(target);
        }
    }

    private void downloadImage(File file) {

    }

    private void downloadVideo(File file) {

    }

    /**
     * Inflates the list into chat_container. If that container is absent, neither the recycler
     * view nor chatListBridgeAdapter is created, and later calls on them would fail.
     */
    private void createChatListRV() {

        final ViewGroup gridDock = (ViewGroup) findViewById(R.id.chat_container);
        if (gridDock != null) {
            mChatRecyclerView = (RecyclerView) LayoutInflater.from(gridDock.getContext()).inflate(R.layout.vertical_grid, gridDock, false).findViewById(R.id.browse_grid);
            //Grid View
            GridLayoutManager layoutManager = new GridLayoutManager(mChatRecyclerView.getContext(), 1);
            //ListView
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(mChatRecyclerView.getContext());
            layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
            layoutManager2.setStackFromEnd(true);

            // The one-column GridLayoutManager is what the list uses, so there is no
            // stack-from-end behaviour, and onLoadFinished scrolls to the newest row itself.
            mChatRecyclerView.setLayoutManager(layoutManager);
            chatListBridgeAdapter = new GridItemBridgeAdapter();
            GridItemBridgeAdapter adapter = chatListBridgeAdapter;
            adapter.setAdapter(mChatCursorAdapter);
            mChatRecyclerView.setAdapter(adapter);
            gridDock.addView(mChatRecyclerView);
        }
    }

    /**
     * Remembers the id of the queued message last handed to queuedHandler, always under the single
     * key msgID, so it holds at most one id. onLoadFinished skips a queued row whose id matches
     * it, which stops a redelivered cursor from sending the same message twice; refreshQueue
     * clears it, as does a status-1 user row while hasQueuedChats is true.
     */
    private HashMap<String, Integer> queuedMsgHashMap = new HashMap<>();
    /*///ChatBridgeAdapter///*/

    class GridItemBridgeAdapter extends ChatItemBridgeAdapter {

        @Override
        protected void onCreate(ChatItemBridgeAdapter.ViewHolder vh2) {
        }

        /**
         * Runs on every row bind. It first starts the sender-picture fetch and the read receipt,
         * then sets the attachment preview according to the concrete view class, and finally
         * installs the tap listener. Each preview branch splits on fileid: 0 means filePath_ names
         * the local file, any other value means the stored copy is named replyId plus the suffix
         * FileHelper.getFileFormatFromUrl gives for filePath_.
         */
        @Override
        protected void onBind(final ChatItemBridgeAdapter.ViewHolder vh, int adapterPosition) {
            final View view = vh.mHolder.view;
            final ChatItemNew mItem = (ChatItemNew) vh.mItem;
            // Called on every bind; the DrawableCache check and the in-flight flag inside keep
            // this down to one fetch per thumb.
            downloadProfilePic(mItem);
            readMessage(mItem);
            if (view instanceof IncomingMsgView) {
                IncomingMsgView msgView = (IncomingMsgView) view;
            } else if (view instanceof OutgoingMsgView) {
                OutgoingMsgView msgView = (OutgoingMsgView) view;
            } else if (view instanceof OutgoingFileView) {
                OutgoingFileView msgView = (OutgoingFileView) view;
                // fileid is compared as text, so only the value 0 takes the local branch. Here
                // filePath_ is a full device path, loaded through a posted ImageRunnable only when
                // the file exists.
                if (String.valueOf(mItem.fileid).contentEquals("0")) {
                    File localFile = new File(mItem.filePath_);
                    LogUtil.Debug("ChatFeature--> ", "View:-> file in message is " + localFile.getAbsolutePath());
                    if (localFile.exists()) {
                        LogUtil.Debug("ChatFeature--> ", "View:-> loading image from file");
                        // Posting to the row view runs the load on the UI thread after the current
                        // bind has finished.
                        msgView.post(new ImageRunnable(localFile, msgView.mAttachment) {
                            @Override
                            public void run() {

                                super.run();
                            }
                        });
                    }
                } else {
                    LogUtil.Debug("ChatFeature--> ", "View:-> loading image from url");
                    String root_sd = Environment.getExternalStorageDirectory().toString();
                    LogUtil.Debug("ChatFeature--> ", "View:-> root directory is " + root_sd);
                    LogUtil.Debug("ChatFeature--> ", "View:-> folder name is " + "PSBD/ChatSends");
                    String folder = root_sd + File.separator + "PSBD/ChatSends";
                    // Example: replyId 42 and a filePath_ whose suffix is .jpg give
                    // ChatSends/42.jpg. Glide is handed the file whether or not it exists.
                    if (FileHelper.checkFolderExists(folder)) {
                        String filePath = mItem.filePath_;
                        String partID = "" + mItem.replyId;
                        String filename = partID + FileHelper.getFileFormatFromUrl(filePath);
                        String file = folder + File.separator + filename;
                        File localFile = new File(folder + File.separator + filename);
                        LogUtil.Debug("ChatFeature--> ", "View:->  loading image view with file " + localFile.getAbsolutePath());
                        GlideApp.with(msgView.getContext()).asBitmap().load(Uri.fromFile(localFile)).fitCenter().into(msgView.mAttachment);
                    } else {
                        // Without the ChatSends folder the generic file_dummy drawable is shown
                        // instead.
                        picasso.load(R.drawable.file_dummy).error(R.drawable.file_dummy).into(msgView.mAttachment);
                    }

                }

            } else if (view instanceof OutgoingFileViewImpr) {
                OutgoingFileViewImpr msgView = (OutgoingFileViewImpr) view;

                // For this view, the local candidate is named from replyId and the filePath_
                // suffix rather than from filePath_ itself.
                if (String.valueOf(mItem.fileid).contentEquals("0")) {
                    String fname = mItem.replyId + FileHelper.getFileFormatFromUrl(mItem.filePath_);
                    File localFile = new File(fname);
                    LogUtil.Debug("ChatFeature--> ", "View:-> file in message is " + localFile.getAbsolutePath());
                    if (localFile.exists()) {
                        LogUtil.Debug("ChatFeature--> ", "View:-> loading image from file");
                        msgView.post(new ImageRunnable(localFile, msgView.mAttachment) {
                            @Override
                            public void run() {
                                super.run();
                            }
                        });
                    }
                } else {
                    LogUtil.Debug("ChatFeature--> ", "View:-> loading image from url");
                    String root_sd = Environment.getExternalStorageDirectory().toString();
                    LogUtil.Debug("ChatFeature--> ", "View:-> root directory is " + root_sd);
                    LogUtil.Debug("ChatFeature--> ", "View:-> folder name is " + "PSBD/ChatSends");
                    String folder = root_sd + File.separator + "PSBD/ChatSends";
                    // b records whether the stored copy was found and shown; when it was not, the
                    // callback registration and the server preview below run.
                    boolean b = false;
                    if (FileHelper.checkFolderExists(folder)) {
                        String filePath = mItem.filePath_;
                        String partID = "" + mItem.replyId;
                        String filename = partID + FileHelper.getFileFormatFromUrl(filePath);
                        String file = folder + File.separator + filename;
                        File localFile = new File(folder + File.separator + filename);
                        if (localFile.exists()) {
                            LogUtil.Debug("ChatFeature--> ", "View:->  loading image view with file " + localFile.getAbsolutePath());
                            GlideApp.with(msgView.getContext()).asBitmap().load(Uri.fromFile(localFile)).fitCenter().into(msgView.mAttachment);
                            Log.d("LanriRio.class-->","File.Outgoing.Image:-> notifying item view to display main view");
                            msgView.callback.displayImage();
                            b = true;
                        }
                    } else {
                        picasso.load(R.drawable.file_dummy).error(R.drawable.file_dummy).into(msgView.mAttachment);
                    }
                    // Registers this row's callback under its download url so a download started
                    // from a tap reports to it. The same stored path is then checked again, and
                    // failing that, both preview views load the server copy of filePath_ through
                    // Picasso.
                    if (!b) {
                        Log.d("LanriRio.class-->", "File.Outgoing.Image:-> loading image");
                        Log.d("LanriRio.class-->", Constants.FILE_URL + mItem.filePath_);
                        String filePath = mItem.filePath_;
                        String partID = "" + mItem.replyId;
                        String filename = partID + FileHelper.getFileFormatFromUrl(filePath);
                        String file = folder + File.separator + filename;
                        String fileURLGP = Constants.FILE_URL + mItem.filePath_;
                        String downloadURL = Constants.FILE_URL + "uploads/messages/" + partID + "?token=" + getToken();
                        // The url contains the current token, so a new token produces a new key
                        // and an earlier registration stays in the map.
                        hashMap.put(downloadURL, msgView.callback);
                        if (new File(file).exists()) {
                            Log.d("LanriRio.class-->", "handling image from file");
                            Log.d("LanriRio.class-->", "File.Outgoing.Image:-> file path is " + file);
                            picasso.load(new File(file)).placeholder(R.drawable.file_dummy).error(R.drawable.file_dummy).into(msgView.mAttachment);
                            Log.d("LanriRio.class-->","File.Outgoing.Image:-> notifying item view to display main view");
                            msgView.callback.displayImage();
                        } else {
                            String videoURL = Constants.FILE_URL + mItem.filePath_;
                            Log.d("LanriRio.class-->", "File.Outgoing.Image:-> handling image from url");
                            Log.d("LanriRio.class-->", "File.Outgoing.Image:-> file url is " + videoURL);
                            Log.d("LanriRio.class-->", "File.Outgoing.Image:-> display iv1 with thumbnail");
                            Log.d("LanriRio.class-->", "File.Outgoing.Image:-> display iv2 with thumbnail");
                            picasso.load(videoURL).placeholder(R.drawable.file_dummy).error(R.drawable.file_dummy).into(msgView.mAttachment);
                            picasso.load(Constants.FILE_URL + mItem.filePath_).placeholder(R.drawable.file_dummy).error(R.drawable.file_dummy).into(msgView.mAttachment2);
                        }
                    }

                }
            } else if (view instanceof OutgoingVideoView) {
                OutgoingVideoView msgView = (OutgoingVideoView) view;

                // Video previews are decoded by Glide as a bitmap frame of the video file. A
                // missing local file leaves the view untouched.
                if (String.valueOf(mItem.fileid).contentEquals("0")) {
                    File localFile = new File(mItem.filePath_);
                    Log.d("LanriRio.class-->", "File.Outgoing.Video:-> file in message is " + localFile.getAbsolutePath());
                    if (localFile.exists()) {
                        Log.d("LanriRio.class-->", "File.Outgoing.Video:-> loading image from file");
                        GlideApp.with(msgView.getContext()).asBitmap().load(Uri.fromFile(localFile)).fitCenter().into(msgView.mAttachment);
                    }
                } else {
                    Log.d("LanriRio.class-->", "File.Outgoing.Video:-> loading image from url");
                    String root_sd = Environment.getExternalStorageDirectory().toString();
                    Log.d("LanriRio.class-->", "File.Outgoing.Video:-> root directory is " + root_sd);
                    Log.d("LanriRio.class-->", "File.Outgoing.Video:-> folder name is " + "PSBD/ChatSends");
                    String folder = root_sd + File.separator + "PSBD/ChatSends";
                    // The stored video is looked up in ChatSends as replyId plus suffix, and only
                    // an existing file is loaded.
                    if (FileHelper.checkFolderExists(folder)) {
                        String filePath = mItem.filePath_;
                        String partID = "" + mItem.replyId;
                        String filename = partID + FileHelper.getFileFormatFromUrl(filePath);
                        String file = folder + File.separator + filename;
                        File localFile = new File(folder + File.separator + filename);
                        if (localFile.exists()) {
                            Log.d("LanriRio.class-->", "File.Outgoing.Video:-> displaying video from file " + localFile.getAbsolutePath());
                            GlideApp.with(msgView.getContext()).asBitmap().load(Uri.fromFile(localFile)).fitCenter().into(msgView.mAttachment);
                        }
                    } else {
                        picasso.load(R.drawable.file_dummy).error(R.drawable.file_dummy).into(msgView.mAttachment);
                    }

                }

            } else if (view instanceof OutgoingVideoViewImpr) {
                OutgoingVideoViewImpr msgView = (OutgoingVideoViewImpr) view;
                // A tap on the progress bar reads its tag as an array holding the target ImageView
                // at index 0 and the video path at index 1, and loads a preview frame only if that
                // file exists.
                msgView.progressBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object[] tags = (Object[]) v.getTag();
                        File file = new File((String) tags[1]);
                        ImageView target = (ImageView) tags[0];
                        Log.d("LanriRio.class-->", "File.Outgoing.Video:-> video thumbnail loading to UI");
                        Log.d("LanriRio.class-->",  " " + file.getAbsolutePath());
                        if (file.exists()) {
                            Log.d("LanriRio.class-->", "File.Outgoing.Video:-> video file found");
                            GlideApp.with(v.getContext()).asBitmap().load(Uri.fromFile(file)).fitCenter().into(target);
                        } else {
                            Log.d("LanriRio.class-->", "File.Outgoing.Video:-> video file not found");
                        }
                    }
                });
                // As in the sent-file variant, the local candidate is replyId plus suffix rather
                // than filePath_.
                if (String.valueOf(mItem.fileid).contentEquals("0")) {
                    String fname = mItem.replyId + FileHelper.getFileFormatFromUrl(mItem.filePath_);
                    File localFile = new File(fname);
                    Log.d("LanriRio.class-->", "File.Outgoing.Video:-> file in message is " + localFile.getAbsolutePath());
                    if (localFile.exists()) {
                        Log.d("LanriRio.class-->", "File.Outgoing.Video:-> loading image from file");
                        GlideApp.with(msgView.getContext()).asBitmap().load(Uri.fromFile(localFile)).fitCenter().into(msgView.mAttachment);
                    }
                } else {
                    Log.d("LanriRio.class-->", "File.Outgoing.Video:-> loading image from url");
                    String root_sd = Environment.getExternalStorageDirectory().toString();
                    Log.d("LanriRio.class-->", "File.Outgoing.Video:-> root directory is " + root_sd);
                    Log.d("LanriRio.class-->", "File.Outgoing.Video:-> folder name is " + "PSBD/ChatSends");
                    String folder = root_sd + File.separator + "PSBD/ChatSends";
                    // b records whether the stored video was found; when it was not, the row is
                    // registered for downloads and the fallback below runs.
                    boolean b = false;
                    if (FileHelper.checkFolderExists(folder)) {
                        String filePath = mItem.filePath_;
                        String partID = "" + mItem.replyId;
                        String filename = partID + FileHelper.getFileFormatFromUrl(filePath);
                        String file2 = folder + File.separator + filename;
                        File localFile = new File(folder + File.separator + filename);
                        if (localFile.exists()) {
                            Log.d("LanriRio.class-->", "File.Outgoing.Video:-> displaying video from file " + localFile.getAbsolutePath());
                            GlideApp.with(msgView.getContext()).asBitmap().load(Uri.fromFile(localFile)).fitCenter().into(msgView.mAttachment);
                            msgView.callback.displayImage();
                            b = true;
                        }
                    } else {
                        // Without the ChatSends folder the ic_play_finished drawable is shown in
                        // place of a preview frame.
                        picasso.load(R.drawable.ic_play_finished).error(R.drawable.ic_play_finished).into(msgView.mAttachment);
                    }

                    // Registers the row callback under the download url and checks the same
                    // ChatSends path again; if the video is still absent, the play icon is shown.
                    if (!b) {
                        Log.d("LanriRio.class-->", "File.Outgoing.Video:-> loading video in ui");
                        Log.d("LanriRio.class-->", "File.Outgoing.Video:-> video url is https://messaging.example/" + mItem.filePath_);
                        String filePath = mItem.filePath_;
                        String fileName = "" + mItem.replyId;
                        String fileExtension = FileHelper.getFileFormatFromUrl(filePath);
                        String fullName = fileName + fileExtension;
                        String fullPath = folder + File.separator + fullName;
                        Log.d("LanriRio.class-->", "File.Outgoing.Video:-> video file is " + fullPath);
                        String filePath2 = Constants.FILE_URL + mItem.filePath_;
                        String downloadURL = Constants.FILE_URL + "uploads/messages/" + fileName + "?token=" + getToken();
                        hashMap.put(downloadURL, msgView.callback);
                        if (new File(fullPath).exists()) {
                            Log.d("LanriRio.class-->", "File.Outgoing.Video:-> displaying video from file");
                            Log.d("LanriRio.class-->", "File.Outgoing.Video:-> "+fullPath);
                            GlideApp.with(msgView.getContext()).asBitmap().load(Uri.fromFile(new File(fullPath))).fitCenter().into(msgView.mAttachment);
                            msgView.callback.displayImage();
                        } else {
                            Log.d("LanriRio.class-->", "File.Outgoing.Video:-> failed to display video thumbnail. unable to find video file in sdcard");
                            picasso.load(R.drawable.ic_play_finished).error(R.drawable.ic_play_finished).into(msgView.mAttachment);
                        }
                    }
                }
            } else if (view instanceof IncomingFileView) {
                IncomingFileView msgView = (IncomingFileView) view;
                // Same tag contract as the video rows: index 0 is the target ImageView and index 1
                // the file path; the image loads through Picasso only if the file exists.
                msgView.progressBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Object[] tags = (Object[]) v.getTag();
                        File file = new File((String) tags[1]);
                        ImageView target = (ImageView) tags[0];
                        Log.d("LanriRio.class-->", "image file loading to UI");
                        if (file.exists()) {
                            picasso.load(file).placeholder(R.drawable.ic_chat_user_in).error(R.drawable.ic_chat_user_in).into(target);
                        } else {
                            Log.d("LanriRio.class-->", "image file not found");
                        }
                    }
                });
                // For an incoming row with fileid 0, the candidate is replyId plus suffix, shown
                // with the incoming-user placeholder when it exists.
                if (String.valueOf(mItem.fileid).contentEquals("0")) {
                    String path = mItem.replyId + FileHelper.getFileFormatFromUrl(mItem.filePath_);
                    File localFile = new File(path);
                    if (localFile.exists()) {
                        Log.d("LanriRio.class-->", "loading image from file");
                        picasso.load(localFile).placeholder(R.drawable.ic_chat_user_in).error(R.drawable.ic_chat_user_in).into(msgView.mAttachment);
                    }
                } else {
                    Log.d("LanriRio.class-->", "loading image from url");
                    Log.d("LanriRio.class-->", Constants.FILE_URL + mItem.filePath_);
                    String root_sd = Environment.getExternalStorageDirectory().toString();
                    // Incoming downloads live in a folder per file id. Example: fileid 7 and
                    // replyId 42 give ChatDownloads/7/42 followed by the suffix of filePath_.
                    String folder = root_sd + File.separator + "PSBD/ChatDownloads" + File.separator + mItem.fileid;
                    String filePath = mItem.filePath_;
                    String partID = "" + mItem.replyId;
                    String filename = partID + FileHelper.getFileFormatFromUrl(filePath);
                    String file = folder + File.separator + filename;
                    String fileURLGP = Constants.FILE_URL + mItem.filePath_;
                    String downloadURL = Constants.FILE_URL + "uploads/messages/" + partID + "?token=" + getToken();
                    // Registered on every bind, so a running download reports to the row that
                    // shows its message now.
                    hashMap.put(downloadURL, msgView.callback);
                    // A stored copy is shown and the row is told it is ready; otherwise Picasso
                    // loads the server copy of filePath_ as the preview.
                    if (new File(file).exists()) {
                        Log.d("LanriRio.class-->", "displaying image from file");
                        Log.d("LanriRio.class-->", " " + file);
                        picasso.load(new File(file)).placeholder(R.drawable.ic_chat_user_in).error(R.drawable.ic_chat_user_in).into(msgView.mAttachment);
                        msgView.callback.displayImage();
                    } else {
                        Log.d("LanriRio.class-->", "displaying image from url");
                        Log.d("LanriRio.class-->", " https://messaging.example/" + mItem.filePath_);
                        picasso.load(Constants.FILE_URL + mItem.filePath_).placeholder(R.drawable.ic_chat_user_in).error(R.drawable.ic_chat_user_in).into(msgView.mAttachment);
                    }
                }
            } else if (view instanceof IncomingVideoView) {
                IncomingVideoView msgView = (IncomingVideoView) view;

                msgView.progressBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object[] tags = (Object[]) v.getTag();
                        File file = new File((String) tags[1]);
                        ImageView target = (ImageView) tags[0];
                        Log.d("LanriRio.class-->", "video thumbnail loading to UI");
                        Log.d("LanriRio.class-->", " " + file.getAbsolutePath());
                        if (file.exists()) {
                            Log.d("LanriRio.class-->", "video file found");
                            GlideApp.with(v.getContext()).asBitmap().load(Uri.fromFile(file)).fitCenter().into(target);
                        } else {
                            Log.d("LanriRio.class-->", "video file not found");
                        }
                    }
                });
                // Only an existing local file is used, loaded through Picasso with the
                // incoming-user placeholder; otherwise the miss is only logged.
                if (String.valueOf(mItem.fileid).contentEquals("0")) {
                    String path = mItem.replyId + FileHelper.getFileFormatFromUrl(mItem.filePath_);
                    File localFile = new File(path);
                    if (localFile.exists()) {
                        Log.d("LanriRio.class-->", "displaying video thumbnail from file");
                        picasso.load(localFile).placeholder(R.drawable.ic_chat_user_in).error(R.drawable.ic_chat_user_in).into(msgView.mAttachment);
                    } else {
                        Log.d("LanriRio.class-->", "failed to display video thumbnail. unable to find video file in sdcard");
                    }
                } else {
                    Log.d("LanriRio.class-->", "loading video from url");
                    Log.d("LanriRio.class-->", Constants.FILE_URL + mItem.filePath_);
                    String root_sd = Environment.getExternalStorageDirectory().toString();
                    // Same per-file folder as incoming images: ChatDownloads, then the file id,
                    // then replyId plus suffix.
                    String folder = root_sd + File.separator + "PSBD/ChatDownloads" + File.separator + mItem.fileid;
                    String filePath = mItem.filePath_;
                    String partID = "" + mItem.replyId;
                    String filename = partID + FileHelper.getFileFormatFromUrl(filePath);
                    String file = folder + File.separator + filename;
                    String fileURLGP = Constants.FILE_URL + mItem.filePath_;
                    String downloadURL = Constants.FILE_URL + "uploads/messages/" + partID + "?token=" + getToken();
                    hashMap.put(downloadURL, msgView.callback);
                    if (new File(file).exists()) {
                        Log.d("LanriRio.class-->", "displaying video thumb from file");
                        Log.d("LanriRio.class-->", " " + file);
                        GlideApp.with(msgView.getContext()).asBitmap().load(Uri.fromFile(new File(file))).fitCenter().into(msgView.mAttachment);
                        msgView.callback.displayImage();
                    } else {
                        Log.d("LanriRio.class-->", "failed to display video thumbnail. unable to find video file in sdcard");
                        // Without a downloaded copy the play icon serves as placeholder, error
                        // image and content all at once.
                        picasso.load(R.drawable.ic_play_finished).placeholder(R.drawable.ic_play_finished).error(R.drawable.ic_play_finished).into(msgView.mAttachment);
                    }
                }
            } else if (view instanceof IncomingAudioView) {
                IncomingAudioView msgView = (IncomingAudioView) view;
                msgView.progressBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // Audio rows only log whether the local file exists for fileid 0; nothing is
                // loaded into the row.
                if (String.valueOf(mItem.fileid).contentEquals("0")) {
                    String path = mItem.replyId + FileHelper.getFileFormatFromUrl(mItem.filePath_);
                    File localFile = new File(path);
                    if (localFile.exists()) {
                        LogUtil.Debug("ChatFeature--> ", "Audio:- audio file found");
                    } else {
                        LogUtil.Debug("ChatFeature--> ", "Audio:- audio file not found");
                    }
                } else {
                    LogUtil.Debug("ChatFeature--> ", "Audio:- loading audio from url");
                    Log.d("LanriRio.class-->", Constants.FILE_URL + mItem.filePath_);
                    String root_sd = Environment.getExternalStorageDirectory().toString();
                    String folder = root_sd + File.separator + "PSBD/ChatDownloads" + File.separator + mItem.fileid;
                    String filePath = mItem.filePath_;
                    String partID = "" + mItem.replyId;
                    String filename = partID + FileHelper.getFileFormatFromUrl(filePath);
                    String file = folder + File.separator + filename;
                    LogUtil.Debug("ChatFeature--> ", "Audio:- displaying audio from file");
                    LogUtil.Debug("ChatFeature--> ", "Audio:-  " + file);
                    // When the downloaded audio exists, its path goes to the row through
                    // displayImage(String).
                    if (new File(file).exists()) {
                        msgView.callback.displayImage(file);
                    } else {
                        LogUtil.Debug("ChatFeature--> ", "Audio:- file not downloaded");
                    }
                }
                // Only the row that audioListner points at, the one owning playback, restores
                // currentProgress; every other row is reset to 0, so a recycled view does not show
                // another message's progress.
                if (audioListner != msgView) {
                    msgView.seekBarView.setProgress(0);
                } else {
                    msgView.seekBarView.setProgress(currentProgress);
                }
                // Dragging stops the timer so it does not move the thumb; on release the
                // percentage is turned into a position by progressToTimer and the timer restarts,
                // but only while something is playing. Example: releasing at 50 on a 125,400 ms
                // track seeks to 62,000 ms. The seek applies to the shared player, whichever file
                // it holds.
                msgView.seekBarView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // remove message Handler from updating progress bar
                        removeCallbacks();
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        Log.d("AudioItemView.class", "seeking to " + seekBar.getProgress());
                        // currentProgress is stored before the playing check, so rebinding the
                        // owning row restores the dragged position even while paused.
                        currentProgress = seekBar.getProgress();
                        removeCallbacks();
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            int totalDuration = mediaPlayer.getDuration();
                            int currentPosition = progressToTimer(seekBar.getProgress(), totalDuration);
                            // forward or backward to certain seconds
                            mediaPlayer.seekTo(currentPosition);
                            handler.post(updateTimer);
                        }
                    }
                });

            } else if (view instanceof OutgoingAudioView) {
                // This view gets no file preview; only the seek bar state and its listener are
                // set, with the same rules as the incoming audio rows.
                OutgoingAudioView msgView = (OutgoingAudioView) view;
                if (audioListner != msgView) {
                    msgView.seekBarView.setProgress(0);
                } else {
                    msgView.seekBarView.setProgress(currentProgress);
                }
                // Same seek behaviour as incoming audio: stop the timer while dragging, seek on
                // release and restart the timer only while playing.
                msgView.seekBarView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // remove message Handler from updating progress bar
                        removeCallbacks();
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        Log.d("AudioItemView.class", "seeking to " + seekBar.getProgress());
                        currentProgress = seekBar.getProgress();
                        removeCallbacks();
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            int totalDuration = mediaPlayer.getDuration();
                            int currentPosition = progressToTimer(seekBar.getProgress(), totalDuration);
                            // forward or backward to certain seconds
                            mediaPlayer.seekTo(currentPosition);
                            handler.post(updateTimer);
                        }
                    }
                });

            } else if (view instanceof OutgoingAudioViewImpr) {
                OutgoingAudioViewImpr msgView = (OutgoingAudioViewImpr) view;
                msgView.progressBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                // For fileid 0 the local file is only checked and logged; playback is started from
                // the tap handler.
                if (String.valueOf(mItem.fileid).contentEquals("0")) {
                    String path = mItem.replyId + FileHelper.getFileFormatFromUrl(mItem.filePath_);
                    File localFile = new File(path);
                    if (localFile.exists()) {
                        LogUtil.Debug("ChatFeature--> ", "File.Outgoing.Audio:->  audio file found");
                    } else {
                        LogUtil.Debug("ChatFeature--> ", "File.Outgoing.Audio:->  audio file not found");
                    }
                } else {
                    LogUtil.Debug("ChatFeature--> ", "File.Outgoing.Audio:->  loading audio from url");
                    Log.d("LanriRio.class-->", Constants.FILE_URL + mItem.filePath_);
                    String root_sd = Environment.getExternalStorageDirectory().toString();
                    // Sent audio is looked up directly in ChatSends, without the per-file
                    // subfolder that incoming audio uses.
                    String folder = root_sd + File.separator + "PSBD/ChatSends";
                    String filePath = mItem.filePath_;
                    String partID = "" + mItem.replyId;
                    String filename = partID + FileHelper.getFileFormatFromUrl(filePath);
                    String file = folder + File.separator + filename;
                    LogUtil.Debug("ChatFeature--> ", "File.Outgoing.Audio:->  displaying audio from file");
                    LogUtil.Debug("ChatFeature--> ", "File.Outgoing.Audio:->   " + file);
                    // The existence check is done once and reused for both the log block and the
                    // branch below.
                    boolean exists = new File(file).exists();
                    String root= "\nroot directory is " + root_sd;
                    String folder1= "\nfolder name is " + "PSBD/ChatSends";
                    String path1= "\nfile path is " + file;
                    String exist= "\nfile status is " + exists;
                    Log.d("LanriRio.class-->", "File.Outgoing.Audio:->"+ "\n-----------------------------"+root+folder1+path1+exist+"\n-----------------------------\n");
                    if (exists) {
                        msgView.callback.displayImage(file);
                    } else {
                        LogUtil.Debug("ChatFeature--> ", "File.Outgoing.Audio:->  file not downloaded");
                    }
                }
                // Same ownership rule as the other audio rows: only the row tied to playback
                // restores currentProgress.
                if (audioListner != msgView) {
                    msgView.seekBarView.setProgress(0);
                } else {
                    msgView.seekBarView.setProgress(currentProgress);
                }
                msgView.seekBarView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // remove message Handler from updating progress bar
                        removeCallbacks();
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        Log.d("AudioItemView.class", "seeking to " + seekBar.getProgress());
                        currentProgress = seekBar.getProgress();
                        removeCallbacks();
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            int totalDuration = mediaPlayer.getDuration();
                            int currentPosition = progressToTimer(seekBar.getProgress(), totalDuration);
                            // forward or backward to certain seconds
                            mediaPlayer.seekTo(currentPosition);
                            handler.post(updateTimer);
                        }
                    }
                });

            }

            /*Opens, plays or downloads the attachment of the tapped message*/
            view.setOnClickListener(new View.OnClickListener() {
                // vh.mItem and vh.mPresenter are read when the tap happens, so the action follows
                // whatever message the holder shows at that moment, not the one bound when this
                // listener was installed.
                @Override
                public void onClick(View clicked) {
                    if (vh.mItem instanceof ChatItemNew) {
                        ChatItemNew item = (ChatItemNew) vh.mItem;
                        // For a sent file with an id, the name comes from FileHelper.getFileName
                        // on filePath_ and the file is opened from ChatSends; this branch never
                        // starts a download.
                        if (vh.mPresenter instanceof OutgoingFilePresenter) {
                            String filePath = item.filePath_;
                            Log.d("LanriRio.class-->", "file path is " + filePath);
                            String fileID = String.valueOf(item.fileid);
                            String msgText = item.msgText;
                            if (fileID.contentEquals("0")) {
                                openSendFile(filePath);
                            } else {
                                String fileName = FileHelper.getFileName(filePath);
                                Log.d("LanriRio.class-->", " loading file preview with file name " + fileName);
                                openSentFile(fileName);
                            }
                        }
                        // Sent-file variant with download on demand: a stored copy is opened, and
                        // a missing one is downloaded into a temp file next to its final name when
                        // no download for the url is running.
                        if (vh.mPresenter instanceof OutgoingFilePresenterImpr) {
                            OutgoingFileViewImpr itemView = (OutgoingFileViewImpr) vh.mHolder.view;
                            String filePath = item.filePath_;
                            Log.d("LanriRio.class-->", "File.Outgoing.Image:-> file path is " + filePath);
                            String fileID = String.valueOf(item.fileid);
                            String msgText = item.msgText;
                            if (fileID.contentEquals("0")) {
                                openSendFile(filePath);
                            } else {
                                String partID = "" + item.replyId;
                                String root_sd = Environment.getExternalStorageDirectory().toString();
                                String folder = root_sd + File.separator + "PSBD/ChatSends";
                                String filename = partID + FileHelper.getFileFormatFromUrl(filePath);
                                // Example: replyId 42 gives 42.tmp as the file being written and
                                // 42 plus the suffix as the final name, both in ChatSends.
                                String tempName = partID + ".tmp";
                                String fullPath = folder + File.separator + filename;
                                String tempPath = folder + File.separator + tempName;
                                Log.d("LanriRio.class-->", "File.Outgoing.Video:-> file name is " + filename);
                                Log.d("LanriRio.class-->", "File.Outgoing.Video:-> temp file name is " + tempName);
                                String fileURLGP = Constants.FILE_URL + filePath;
                                String downloadURL = Constants.FILE_URL + "uploads/messages/" + partID + "?token=" + getToken();
                                String root = "\nroot directory is " + root_sd;
                                String folderName = "\nfolder name is " + "PSBD/ChatSends";
                                String path = "\nfile path is " + fullPath;
                                String temp = "\ntemp path is " + tempPath;
                                String download = "\ndownload url is " + hideToken(downloadURL);
                                Log.d("LanriRio.class-->", "File.Outgoing.Image:->" + "\n-----------------------------" + root + folderName + path + temp + download + "\n-----------------------------\n");
                                // When FileHelper.checkFolderExists reports fullPath present, the
                                // stored copy is opened by its name and nothing is downloaded.
                                if (FileHelper.checkFolderExists(fullPath)) {
                                    Log.d("LanriRio.class-->", "File.Outgoing.Image:-> file present in sdcard");
                                    openSentFile(filename);
                                } else if (!downloadList.containsKey(downloadURL) || !downloadList.get(downloadURL)) {
                                    // Reached only when the url has no flag or a false one, so a
                                    // second tap during a running download does nothing.
                                    // Downloader takes its source as JSON with a file object
                                    // holding fileUrl and fileSize, and the size is sent as 0.
                                    JSONObject fileJson = new JSONObject();
                                    JSONObject fileInfoJson = new JSONObject();
                                    FileOutputStream outputStream;
                                    try {
                                        fileInfoJson.put("fileUrl", downloadURL);
                                        fileInfoJson.put("fileSize", "0");
                                        fileJson.put("file", fileInfoJson);
                                        // mkdirs creates ChatSends when needed before the stream
                                        // opens; if the stream cannot be opened, the tap ends
                                        // after logging and no download starts.
                                        new File(folder).mkdirs();
                                        outputStream = new FileOutputStream(tempPath);
                                    } catch (JSONException e) {
                                        Log.d("LanriRio.class-->", "File.Outgoing.Image:-> exception in creating json file");
                                        Log.d("LanriRio.class-->", "File.Outgoing.Image:->  " + e.getMessage());
                                        e.printStackTrace();
                                        return;
                                    } catch (FileNotFoundException e) {
                                        Log.d("LanriRio.class-->", "File.Outgoing.Image:-> exception in creating target file");
                                        Log.d("LanriRio.class-->", "File.Outgoing.Image:->  " + e.getMessage());
                                        e.printStackTrace();
                                        return;
                                    }
                                    // The callback and the in-flight flag are both set before the
                                    // download begins, so the first listener call already finds
                                    // this row by url.
                                    hashMap.put(downloadURL, itemView.callback);
                                    downloadList.put(downloadURL, true);
                                    // Downloader writes into outputStream. Both listeners look the
                                    // row up again by url on each call, so a row rebound to the
                                    // same url takes over the updates.
                                    new Downloader(FileInfo.create(fileJson.toString())).download(outputStream, new Downloader.Listener() {
                                        @Override
                                        public void onDownloadResult(Downloader downloader, String name, String type, long size) {
                                            // The flag is cleared first, for success and failure
                                            // alike, so a later tap can start the download again.
                                            String url = downloader.getFileInfo().getUrl();
                                            downloadList.put(url, false);
                                            FileLoader.VideoLoaderCallback callback = hashMap.get(url);
                                            // The code takes a size of -11 as a failed download
                                            // and calls failed; any other size counts as success
                                            // and is reported through refresh(url, true).
                                            if (size == -11L) {
                                                Log.d("LanriRio.class-->", "File.Outgoing.Image:-> file downloaded failed");
                                                Log.d("LanriRio.class-->", "File.Outgoing.Image:->  " + hideToken(url));
                                                callback.failed(url);
                                                return;
                                            }
                                            Log.d("LanriRio.class-->", "File.Outgoing.Image:-> file downloaded successfully");
                                            Log.d("LanriRio.class-->", "File.Outgoing.Image:-> file name is " + name);
                                            Log.d("LanriRio.class-->", "File.Outgoing.Image:-> file type is " + type);
                                            Log.d("LanriRio.class-->", "File.Outgoing.Image:-> file size is " + size);
                                            callback.refresh(url, true);
                                        }
                                    }, new Downloader.ProgressListener() {
                                        @Override
                                        public void onDownloadProgress(Downloader downloader, long completed, long total) {
                                            // Turns bytes into a whole percentage, using 0 when
                                            // the total is unknown (-1). Example: 512 of 2048
                                            // bytes gives 0.25 and so 25. The last argument is
                                            // true only when completed equals total.
                                            String url = downloader.getFileInfo().getUrl();
                                            FileLoader.VideoLoaderCallback callback = hashMap.get(url);
                                            Log.d("LanriRio.class-->", "File.Outgoing.Image:-> file complete is " + completed);
                                            Log.d("LanriRio.class-->", "File.Outgoing.Image:-> file total is " + total);
                                            float progress;
                                            // Testing for -1 keeps an unknown length from being
                                            // used as the divisor.
                                            if (total != -1L) {
                                                progress = (float) completed / total;
                                            } else {
                                                progress = 0.0F;
                                            }
                                            Log.d("LanriRio.class-->", "File.Outgoing.Image:-> file v is " + progress);
                                            int percentage = (int) (progress * 100.0F);
                                            Log.d("LanriRio.class-->", "File.Outgoing.Image:-> file percentage is " + percentage);
                                            callback.refresh(url, (int) completed, percentage, completed == total);
                                        }
                                    });
                                }
                            }
                        }
                        // Like the plain sent-file branch: a file id of 0 opens filePath_
                        // directly, any other id opens the ChatSends copy named by getFileName,
                        // and no download is started.
                        if (vh.mPresenter instanceof OutgoingVideoPresenter) {
                            OutgoingVideoView itemView = (OutgoingVideoView) vh.mHolder.view;
                            String filePath = item.filePath_;
                            Log.d("LanriRio.class-->", "file path is " + filePath);
                            String fileID = String.valueOf(item.fileid);
                            String msgText = item.msgText;
                            if (fileID.contentEquals("0")) {
                                openSendFile(filePath);
                            } else {
                                String fileName = FileHelper.getFileName(filePath);
                                Log.d("LanriRio.class-->", " Download:-> loading file preview with file name " + fileName);
                                openSentFile(fileName);
                            }
                        }
                        // Same download flow as the sent-file variant, with names built from
                        // replyId.
                        if (vh.mPresenter instanceof OutgoingVideoPresenterImpr) {
                            OutgoingVideoViewImpr itemView = (OutgoingVideoViewImpr) vh.mHolder.view;
                            String filePath = item.filePath_;
                            Log.d("LanriRio.class-->", "file path is " + filePath);
                            String fileID = String.valueOf(item.fileid);
                            String msgText = item.msgText;
                            if (fileID.contentEquals("0")) {
                                openSendFile(filePath);
                            } else {
                                // replyId is used directly as a string, so it forms the file name,
                                // the temp name and the tail of the download url unchanged.
                                String replyId = item.replyId;
                                Log.d("LanriRio.class-->", "file msg id is " + replyId);
                                String root_sd = Environment.getExternalStorageDirectory().toString();
                                Log.d("LanriRio.class-->", "File.Outgoing.Video:-> root directory is " + root_sd);
                                Log.d("LanriRio.class-->", "File.Outgoing.Video:-> folder name is " + "PSBD/ChatSends");
                                String folder = root_sd + File.separator + "PSBD/ChatSends";
                                String filename = replyId + FileHelper.getFileFormatFromUrl(filePath);
                                String tempName = replyId + ".tmp";
                                String fullPath = folder + File.separator + filename;
                                String tempPath = folder + File.separator + tempName;
                                Log.d("LanriRio.class-->", "File.Outgoing.Video:-> file name is " + filename);
                                Log.d("LanriRio.class-->", "File.Outgoing.Video:-> temp file name is " + tempName);
                                String fileURLGP = Constants.FILE_URL + filePath;
                                String downloadURL = Constants.FILE_URL + "uploads/messages/" + replyId + "?token=" + getToken();
                                // An existing stored video is opened by its name through
                                // openSentFile; otherwise the in-flight flag decides whether a
                                // download starts.
                                if (FileHelper.checkFolderExists(fullPath)) {
                                    Log.d("LanriRio.class-->", "File.Outgoing.Video:-> file present in sdcard");
                                    openSentFile(filename);
                                } else if (!downloadList.containsKey(downloadURL) || !downloadList.get(downloadURL)) {
                                    JSONObject fileJson = new JSONObject();
                                    JSONObject fileInfoJson = new JSONObject();
                                    FileOutputStream outputStream;
                                    try {
                                        fileInfoJson.put("fileUrl", downloadURL);
                                        fileInfoJson.put("fileSize", "0");
                                        fileJson.put("file", fileInfoJson);
                                        new File(folder).mkdirs();
                                        outputStream = new FileOutputStream(tempPath);
                                    } catch (JSONException e) {
                                        Log.d("LanriRio.class-->", "File.Outgoing.Video:-> exception in creating json file");
                                        Log.d("LanriRio.class-->", " " + e.getMessage());
                                        e.printStackTrace();
                                        return;
                                    } catch (FileNotFoundException e) {
                                        Log.d("LanriRio.class-->", "File.Outgoing.Video:-> exception in creating target file");
                                        Log.d("LanriRio.class-->", "File.Outgoing.Video:-> " + e.getMessage());
                                        e.printStackTrace();
                                        return;
                                    }
                                    // Register the row and mark the url in flight before starting,
                                    // in the same order as the file variant.
                                    hashMap.put(downloadURL, itemView.callback);
                                    downloadList.put(downloadURL, true);
                                    // The listeners follow the shared pattern: clear the flag on
                                    // result, treat -11 as failure, and report percentages through
                                    // the callback found by url.
                                    new Downloader(FileInfo.create(fileJson.toString())).download(outputStream, new Downloader.Listener() {
                                        @Override
                                        public void onDownloadResult(Downloader downloader, String name, String type, long size) {
                                            String url = downloader.getFileInfo().getUrl();
                                            downloadList.put(url, false);
                                            FileLoader.VideoLoaderCallback callback = hashMap.get(url);
                                            if (size == -11L) {
                                                Log.d("LanriRio.class-->", "File.Outgoing.Video:-> file downloaded failed");
                                                Log.d("LanriRio.class-->", "File.Outgoing.Video:-> " + hideToken(url));
                                                callback.failed(url);
                                                return;
                                            }
                                            Log.d("LanriRio.class-->", "File.Outgoing.Video:-> file downloaded successfully");
                                            Log.d("LanriRio.class-->", "File.Outgoing.Video:-> file name is " + name);
                                            Log.d("LanriRio.class-->", "File.Outgoing.Video:-> file type is " + type);
                                            Log.d("LanriRio.class-->", "File.Outgoing.Video:-> file size is " + size);
                                            callback.refresh(url, true);
                                        }
                                    }, new Downloader.ProgressListener() {
                                        @Override
                                        public void onDownloadProgress(Downloader downloader, long completed, long total) {
                                            String url = downloader.getFileInfo().getUrl();
                                            FileLoader.VideoLoaderCallback callback = hashMap.get(url);
                                            Log.d("LanriRio.class-->", "File.Outgoing.Video:-> file complete is " + completed);
                                            Log.d("LanriRio.class-->", "File.Outgoing.Video:-> file total is " + total);
                                            float progress;
                                            if (total != -1L) {
                                                progress = (float) completed / total;
                                            } else {
                                                progress = 0.0F;
                                            }
                                            Log.d("LanriRio.class-->", "File.Outgoing.Video:-> file v is " + progress);
                                            int percentage = (int) (progress * 100.0F);
                                            Log.d("LanriRio.class-->", "File.Outgoing.Video:-> file percentage is " + percentage);
                                            callback.refresh(url, (int) completed, percentage, completed == total);
                                        }
                                    });
                                }
                            }
                        }
                        // Makes this row the audio listener before anything plays, so player
                        // callbacks and the timer update it. With fileid 0, filePath_ is played
                        // directly or toggled if already selected; otherwise openSentAudio plays
                        // the ChatSends copy named by getFileName.
                        if (vh.mPresenter instanceof OutgoingAudioPresenter) {
                            OutgoingAudioView itemView = (OutgoingAudioView) vh.mHolder.view;
                            audioListner = itemView;
                            String filePath = item.filePath_;
                            LogUtil.Debug("ChatFeature--> ", "Audio:-file path is " + filePath);
                            String fileID = String.valueOf(item.fileid);
                            LogUtil.Debug("ChatFeature--> ", "Audio:- audio file id is " + fileID);
                            String msgText = item.msgText;
                            // The toggle compares selectedAudio with the raw filePath_, the same
                            // string onPlayAudio stores, so a second tap pauses and a third
                            // resumes.
                            if (fileID.contentEquals("0")) {
                                if (selectedAudio != null && selectedAudio.contentEquals(filePath)) {
                                    LogUtil.Debug("ChatFeature--> ", "Audio:-handling play/pause");
                                    onPlayPause();
                                } else {
                                    LogUtil.Debug("ChatFeature--> ", "Audio:-preparing new audio file for playing");
                                    onPlayAudio(filePath);
                                }
                            } else {
                                String fileName = FileHelper.getFileName(filePath);
                                LogUtil.Debug("ChatFeature--> ", "Audio:- loading audio preview with file " + fileName);
                                openSentAudio(fileName);
                            }
                        }
                        // Sent audio with download on demand: a stored copy at fullPath is played
                        // or toggled, a missing one is downloaded into ChatSends, and a tap after
                        // the download finishes plays it.
                        if (vh.mPresenter instanceof OutgoingAudioPresenterImpr) {
                            OutgoingAudioViewImpr itemView = (OutgoingAudioViewImpr) vh.mHolder.view;
                            audioListner = itemView;
                            String filePath = item.filePath_;
                            LogUtil.Debug("ChatFeature--> ", "Audio:-file path is " + filePath);
                            String fileID = String.valueOf(item.fileid);
                            LogUtil.Debug("ChatFeature--> ", "Audio:- audio file id is " + fileID);
                            String msgText = item.msgText;
                            if (fileID.contentEquals("0")) {
                                if (selectedAudio != null && selectedAudio.contentEquals(filePath)) {
                                    LogUtil.Debug("ChatFeature--> ", "Audio:-handling play/pause");
                                    onPlayPause();
                                } else {
                                    LogUtil.Debug("ChatFeature--> ", "Audio:-preparing new audio file for playing");
                                    onPlayAudio(filePath);
                                }
                            } else {
                                // Names come from replyId and the filePath_ suffix, giving
                                // fullPath for the finished audio and a .tmp path for the bytes
                                // while they download.
                                String partID = "" + item.replyId;
                                String root_sd = Environment.getExternalStorageDirectory().toString();
                                String folder = root_sd + File.separator + "PSBD/ChatSends";
                                String filePath2 = item.filePath_;
                                String extension = FileHelper.getFileFormatFromUrl(filePath);
                                String filename = partID + extension;
                                String tempName = partID + ".tmp";
                                String fullPath = folder + File.separator + filename;
                                String tempPath = folder + File.separator + tempName;
                                Log.d("LanriRio.class-->", "File.Outgoing.Video:-> file extention is " + extension);
                                Log.d("LanriRio.class-->", "File.Outgoing.Video:-> file name is " + filename);
                                Log.d("LanriRio.class-->", "File.Outgoing.Video:-> temp file name is " + tempName);
                                String fileURLGP = Constants.FILE_URL + filePath2;
                                String downloadURL = Constants.FILE_URL + "uploads/messages/" + partID + "?token=" + getToken();
                                String root = "\nroot directory is " + root_sd;
                                String folderName = "\nfolder name is " + "PSBD/ChatSends";
                                String path = "\nfile path is " + fullPath;
                                String temp = "\ntemp path is " + tempPath;
                                String download = "\ndownload url is " + hideToken(downloadURL);
                                Log.d("LanriRio.class-->", "File.Outgoing.Audio:->" + "\n-----------------------------" + root + folderName + path + temp + download + "\n-----------------------------\n");
                                // When FileHelper.checkFolderExists reports the stored audio
                                // present, it plays without any network access.
                                if (FileHelper.checkFolderExists(fullPath)) {
                                    LogUtil.Debug("ChatFeature--> ", "File.Outgoing.Audio:->  audio file present in sdcard");
                                    // selectedAudio is compared with fullPath, the same string
                                    // onPlayAudio stores for this branch, so repeated taps
                                    // alternate between pause and resume.
                                    if (selectedAudio != null && selectedAudio.contentEquals(fullPath)) {
                                        Log.d("AudioItemView.class", " handling play/pause");
                                        onPlayPause();
                                    } else {
                                        Log.d("AudioItemView.class", " preparing new audio file for playing");
                                        onPlayAudio(fullPath);
                                    }
                                } else if (!downloadList.containsKey(downloadURL) || !downloadList.get(downloadURL)) {
                                    LogUtil.Debug("ChatFeature--> ", "File.Outgoing.Audio:->  audio file not present in sdcard");
                                    JSONObject fileJson = new JSONObject();
                                    JSONObject fileInfoJson = new JSONObject();
                                    FileOutputStream outputStream;
                                    try {
                                        fileInfoJson.put("fileUrl", downloadURL);
                                        fileInfoJson.put("fileSize", "0");
                                        fileJson.put("file", fileInfoJson);
                                        new File(folder).mkdirs();
                                        outputStream = new FileOutputStream(tempPath);
                                    } catch (JSONException e) {
                                        LogUtil.Debug("ChatFeature--> ", "File.Outgoing.Audio:->  exception in creating json file");
                                        LogUtil.Debug("ChatFeature--> ", "File.Outgoing.Audio:->   " + e.getMessage());
                                        e.printStackTrace();
                                        return;
                                    } catch (FileNotFoundException e) {
                                        LogUtil.Debug("ChatFeature--> ", "File.Outgoing.Audio:->  exception in creating target audio file");
                                        LogUtil.Debug("ChatFeature--> ", "File.Outgoing.Audio:->   " + e.getMessage());
                                        e.printStackTrace();
                                        return;
                                    }
                                    // From here on the flow matches the other downloads: register
                                    // the row callback, mark the url in flight, then write into
                                    // the temp file.
                                    hashMap.put(downloadURL, itemView.callback);
                                    downloadList.put(downloadURL, true);
                                    new Downloader(FileInfo.create(fileJson.toString())).download(outputStream, new Downloader.Listener() {
                                        @Override
                                        public void onDownloadResult(Downloader downloader, String name, String type, long size) {
                                            String url = downloader.getFileInfo().getUrl();
                                            downloadList.put(url, false);
                                            FileLoader.VideoLoaderCallback callback = hashMap.get(url);
                                            if (size == -11L) {
                                                LogUtil.Debug("ChatFeature--> ", "File.Outgoing.Audio:->  file downloaded failed");
                                                LogUtil.Debug("ChatFeature--> ", "File.Outgoing.Audio:->   " + hideToken(url));
                                                callback.failed(url);
                                                return;
                                            }
                                            LogUtil.Debug("ChatFeature--> ", "File.Outgoing.Audio:->  file downloaded successfully");
                                            LogUtil.Debug("ChatFeature--> ", "File.Outgoing.Audio:->  file name is " + name);
                                            LogUtil.Debug("ChatFeature--> ", "File.Outgoing.Audio:->  file type is " + type);
                                            LogUtil.Debug("ChatFeature--> ", "File.Outgoing.Audio:->  file size is " + size);
                                            callback.refresh(url, true);
                                        }
                                    }, new Downloader.ProgressListener() {
                                        @Override
                                        public void onDownloadProgress(Downloader downloader, long completed, long total) {
                                            String url = downloader.getFileInfo().getUrl();
                                            FileLoader.VideoLoaderCallback callback = hashMap.get(url);
                                            LogUtil.Debug("ChatFeature--> ", "File.Outgoing.Audio:->  file complete is " + completed);
                                            LogUtil.Debug("ChatFeature--> ", "File.Outgoing.Audio:->  file total is " + total);
                                            float progress;
                                            if (total != -1L) {
                                                progress = (float) completed / total;
                                            } else {
                                                progress = 0.0F;
                                            }
                                            LogUtil.Debug("ChatFeature--> ", "File.Outgoing.Audio:->  file v is " + progress);
                                            int percentage = (int) (progress * 100.0F);
                                            LogUtil.Debug("ChatFeature--> ", "File.Outgoing.Audio:->  file percentage is " + percentage);
                                            callback.refresh(url, (int) completed, percentage, completed == total);
                                        }
                                    });
                                }
                            }
                        }
                        // Incoming files download into ChatDownloads under their file id. A
                        // present copy is opened through openIncomingFile, which checks the folder
                        // again before opening fullPath.
                        if (vh.mPresenter instanceof IncomingFilePresenter) {
                            IncomingFileView itemView = (IncomingFileView) vh.mHolder.view;
                            String filePath = item.filePath_;
                            Log.d("LanriRio.class-->", "file path is " + filePath);
                            String fileID = String.valueOf(item.fileid);
                            if (fileID.contentEquals("0")) {
                                openSendFile(filePath);
                            } else {
                                String partID = "" + item.replyId;
                                String root_sd = Environment.getExternalStorageDirectory().toString();
                                Log.d("LanriRio.class-->", "root directory is " + root_sd);
                                Log.d("LanriRio.class-->", "folder name is " + root_sd);
                                // Example: fileid 7 and replyId 42 give the folder
                                // ChatDownloads/7, the final name 42 plus suffix and the temp name
                                // 42.tmp.
                                String folder = root_sd + File.separator + "PSBD/ChatDownloads" + File.separator + fileID;
                                String filename = partID + FileHelper.getFileFormatFromUrl(filePath);
                                String tempName = partID + ".tmp";
                                String fullPath = folder + File.separator + filename;
                                String tempPath = folder + File.separator + tempName;
                                Log.d("LanriRio.class-->", "File.Outgoing.Video:-> file name is " + filename);
                                Log.d("LanriRio.class-->", "File.Outgoing.Video:-> temp file name is " + tempName);
                                String fileURLGP = Constants.FILE_URL + filePath;
                                String downloadURL = Constants.FILE_URL + "uploads/messages/" + partID + "?token=" + getToken();
                                // A stored copy at fullPath is opened; a missing one is downloaded
                                // unless the url is already in flight.
                                if (FileHelper.checkFolderExists(fullPath)) {
                                    Log.d("LanriRio.class-->", "file present in sdcard");
                                    openIncomingFile(fileID, fullPath);
                                } else if (!downloadList.containsKey(downloadURL) || !downloadList.get(downloadURL)) {
                                    JSONObject fileJson = new JSONObject();
                                    JSONObject fileInfoJson = new JSONObject();
                                    FileOutputStream outputStream;
                                    try {
                                        fileInfoJson.put("fileUrl", downloadURL);
                                        fileInfoJson.put("fileSize", "0");
                                        fileJson.put("file", fileInfoJson);
                                        new File(folder).mkdirs();
                                        outputStream = new FileOutputStream(tempPath);
                                    } catch (JSONException e) {
                                        Log.d("LanriRio.class-->", "exception in creating json file");
                                        Log.d("LanriRio.class-->", " " + e.getMessage());
                                        e.printStackTrace();
                                        return;
                                    } catch (FileNotFoundException e) {
                                        Log.d("LanriRio.class-->", "exception in creating target file");
                                        Log.d("LanriRio.class-->", " " + e.getMessage());
                                        e.printStackTrace();
                                        return;
                                    }
                                    // Register the row and mark the url in flight before starting;
                                    // the listeners clear the flag and report through the callback
                                    // found by url.
                                    hashMap.put(downloadURL, itemView.callback);
                                    downloadList.put(downloadURL, true);
                                    new Downloader(FileInfo.create(fileJson.toString())).download(outputStream, new Downloader.Listener() {
                                        @Override
                                        public void onDownloadResult(Downloader downloader, String name, String type, long size) {
                                            String url = downloader.getFileInfo().getUrl();
                                            downloadList.put(url, false);
                                            FileLoader.VideoLoaderCallback callback = hashMap.get(url);
                                            if (size == -11L) {
                                                Log.d("LanriRio.class-->", "file downloaded failed");
                                                Log.d("LanriRio.class-->", " " + hideToken(url));
                                                callback.failed(url);
                                                return;
                                            }
                                            Log.d("LanriRio.class-->", "file downloaded successfully");
                                            Log.d("LanriRio.class-->", "file name is " + name);
                                            Log.d("LanriRio.class-->", "file type is " + type);
                                            Log.d("LanriRio.class-->", "file size is " + size);
                                            callback.refresh(url, true);
                                        }
                                    }, new Downloader.ProgressListener() {
                                        @Override
                                        public void onDownloadProgress(Downloader downloader, long completed, long total) {
                                            String url = downloader.getFileInfo().getUrl();
                                            FileLoader.VideoLoaderCallback callback = hashMap.get(url);
                                            Log.d("LanriRio.class-->", "file complete is " + completed);
                                            Log.d("LanriRio.class-->", "file total is " + total);
                                            float progress;
                                            if (total != -1L) {
                                                progress = (float) completed / total;
                                            } else {
                                                progress = 0.0F;
                                            }
                                            Log.d("LanriRio.class-->", "file v is " + progress);
                                            int percentage = (int) (progress * 100.0F);
                                            Log.d("LanriRio.class-->", "file percentage is " + percentage);
                                            callback.refresh(url, (int) completed, percentage, completed == total);
                                        }
                                    });
                                }
                            }
                        }
                        // Same flow as incoming files, with the video stored in the file-id folder
                        // under ChatDownloads.
                        if (vh.mPresenter instanceof IncomingVideoPresenter) {
                            Log.d("LanriRio.class-->", "=====Incoming Video=====");
                            IncomingVideoView itemView = (IncomingVideoView) vh.mHolder.view;
                            String filePath = item.filePath_;
                            Log.d("LanriRio.class-->", "file path is " + filePath);
                            String fileID = String.valueOf(item.fileid);
                            if (fileID.contentEquals("0")) {
                                openSendFile(filePath);
                            } else {
                                String partID = "" + item.replyId;
                                String root_sd = Environment.getExternalStorageDirectory().toString();
                                Log.d("LanriRio.class-->", "root directory is " + root_sd);
                                Log.d("LanriRio.class-->", "folder name is " + root_sd);
                                // The folder includes the file id, so mkdirs below creates both
                                // ChatDownloads and the per-file folder when they are missing.
                                String folder = root_sd + File.separator + "PSBD/ChatDownloads" + File.separator + fileID;
                                String filename = partID + FileHelper.getFileFormatFromUrl(filePath);
                                String tempName = partID + ".tmp";
                                String fullPath = folder + File.separator + filename;
                                String tempPath = folder + File.separator + tempName;
                                Log.d("LanriRio.class-->", "File.Incoming.Video:-> file name is " + filename);
                                Log.d("LanriRio.class-->", "File.Incoming.Video:-> temp file name is " + tempName);
                                String fileURLGP = Constants.FILE_URL + filePath;
                                String downloadURL = Constants.FILE_URL + "uploads/messages/" + partID + "?token=" + getToken();
                                // An existing video opens through openIncomingFile; otherwise a
                                // download starts unless one is already running for this url.
                                if (FileHelper.checkFolderExists(fullPath)) {
                                    Log.d("LanriRio.class-->", "file present in sdcard");
                                    Log.d("LanriRio.class-->", "filePath -> " + filePath);
                                    openIncomingFile(fileID, fullPath);
                                } else if (!downloadList.containsKey(downloadURL) || !downloadList.get(downloadURL)) {
                                    JSONObject fileJson = new JSONObject();
                                    JSONObject fileInfoJson = new JSONObject();
                                    FileOutputStream outputStream;
                                    try {
                                        fileInfoJson.put("fileUrl", downloadURL);
                                        fileInfoJson.put("fileSize", "0");
                                        fileJson.put("file", fileInfoJson);
                                        new File(folder).mkdirs();
                                        outputStream = new FileOutputStream(tempPath);
                                    } catch (JSONException e) {
                                        Log.d("LanriRio.class-->", "exception in creating json file");
                                        Log.d("LanriRio.class-->", " " + e.getMessage());
                                        e.printStackTrace();
                                        return;
                                    } catch (FileNotFoundException e) {
                                        Log.d("LanriRio.class-->", "exception in creating target file");
                                        Log.d("LanriRio.class-->", " " + e.getMessage());
                                        e.printStackTrace();
                                        return;
                                    }
                                    hashMap.put(downloadURL, itemView.callback);
                                    downloadList.put(downloadURL, true);
                                    new Downloader(FileInfo.create(fileJson.toString())).download(outputStream, new Downloader.Listener() {
                                        @Override
                                        public void onDownloadResult(Downloader downloader, String name, String type, long size) {
                                            String url = downloader.getFileInfo().getUrl();
                                            downloadList.put(url, false);
                                            FileLoader.VideoLoaderCallback callback = hashMap.get(url);
                                            if (size == -11L) {
                                                Log.d("LanriRio.class-->", "file downloaded failed");
                                                Log.d("LanriRio.class-->", " " + hideToken(url));
                                                callback.failed(url);
                                                return;
                                            }
                                            Log.d("LanriRio.class-->", "file downloaded successfully");
                                            Log.d("LanriRio.class-->", "file name is " + name);
                                            Log.d("LanriRio.class-->", "file type is " + type);
                                            Log.d("LanriRio.class-->", "file size is " + size);
                                            callback.refresh(url, true);
                                        }
                                    }, new Downloader.ProgressListener() {
                                        @Override
                                        public void onDownloadProgress(Downloader downloader, long completed, long total) {
                                            String url = downloader.getFileInfo().getUrl();
                                            FileLoader.VideoLoaderCallback callback = hashMap.get(url);
                                            Log.d("LanriRio.class-->", "file complete is " + completed);
                                            Log.d("LanriRio.class-->", "file total is " + total);
                                            float progress;
                                            if (total != -1L) {
                                                progress = (float) completed / total;
                                            } else {
                                                progress = 0.0F;
                                            }
                                            Log.d("LanriRio.class-->", "file v is " + progress);
                                            int percentage = (int) (progress * 100.0F);
                                            Log.d("LanriRio.class-->", "file percentage is " + percentage);
                                            callback.refresh(url, (int) completed, percentage, completed == total);
                                        }
                                    });
                                }
                            }
                        }
                        // Incoming audio: with fileid 0, filePath_ is played or toggled; otherwise
                        // the copy in the file-id folder is played, or downloaded when missing.
                        if (vh.mPresenter instanceof IncomingAudioPresenter) {
                            IncomingAudioView itemView = (IncomingAudioView) vh.mHolder.view;
                            // Set before playback starts, because onPlayAudio and onPlayPause call
                            // this listener without checking for null.
                            audioListner = itemView;
                            String fileID = String.valueOf(item.fileid);
                            LogUtil.Debug("ChatFeature--> ", "Audio:- audio file id is " + fileID);
                            // fileid 0 means filePath_ already names a playable file on the
                            // device.
                            if (fileID.contentEquals("0")) {
                                String filePath = item.filePath_;
                                LogUtil.Debug("ChatFeature--> ", "Audio:- audio file path is " + filePath);
                                if (selectedAudio != null && selectedAudio.contentEquals(filePath)) {
                                    Log.d("AudioItemView.class", " handling play/pause");
                                    onPlayPause();
                                } else {
                                    Log.d("AudioItemView.class", " preparing new audio file for playing");
                                    onPlayAudio(filePath);
                                }
                            } else {
                                String partID = "" + item.replyId;
                                String filePath = item.filePath_;
                                String root_sd = Environment.getExternalStorageDirectory().toString();
                                LogUtil.Debug("ChatFeature--> ", "Audio:- root directory is " + root_sd);
                                LogUtil.Debug("ChatFeature--> ", "Audio:- folder name is " + "PSBD/ChatDownloads");
                                // Incoming audio shares the per-file folder layout of incoming
                                // images and videos.
                                String folder = root_sd + File.separator + "PSBD/ChatDownloads" + File.separator + fileID;
                                String filename = partID + FileHelper.getFileFormatFromUrl(filePath);
                                String tempName = partID + ".tmp";
                                String fullPath = folder + File.separator + filename;
                                String tempPath = folder + File.separator + tempName;
                                Log.d("LanriRio.class-->", "File.Incoming.Video:-> file name is " + filename);
                                Log.d("LanriRio.class-->", "File.Incoming.Video:-> temp file name is " + tempName);
                                String fileURLGP = Constants.FILE_URL + filePath;
                                String downloadURL = Constants.FILE_URL + "uploads/messages/" + partID + "?token=" + getToken();
                                // A stored copy is played or toggled against selectedAudio; a
                                // missing one is downloaded, and a later tap plays it.
                                if (FileHelper.checkFolderExists(fullPath)) {
                                    LogUtil.Debug("ChatFeature--> ", "Audio:- audio file present in sdcard");
                                    if (selectedAudio != null && selectedAudio.contentEquals(fullPath)) {
                                        Log.d("AudioItemView.class", " handling play/pause");
                                        onPlayPause();
                                    } else {
                                        Log.d("AudioItemView.class", " preparing new audio file for playing");
                                        onPlayAudio(fullPath);
                                    }
                                } else if (!downloadList.containsKey(downloadURL) || !downloadList.get(downloadURL)) {
                                    LogUtil.Debug("ChatFeature--> ", "Audio:- audio file not present in sdcard");
                                    JSONObject fileJson = new JSONObject();
                                    JSONObject fileInfoJson = new JSONObject();
                                    FileOutputStream outputStream;
                                    try {
                                        fileInfoJson.put("fileUrl", downloadURL);
                                        fileInfoJson.put("fileSize", "0");
                                        fileJson.put("file", fileInfoJson);
                                        new File(folder).mkdirs();
                                        outputStream = new FileOutputStream(tempPath);
                                    } catch (JSONException e) {
                                        LogUtil.Debug("ChatFeature--> ", "Audio:- exception in creating json file");
                                        LogUtil.Debug("ChatFeature--> ", "Audio:-  " + e.getMessage());
                                        e.printStackTrace();
                                        return;
                                    } catch (FileNotFoundException e) {
                                        LogUtil.Debug("ChatFeature--> ", "Audio:- exception in creating target audio file");
                                        LogUtil.Debug("ChatFeature--> ", "Audio:-  " + e.getMessage());
                                        e.printStackTrace();
                                        return;
                                    }
                                    // Same registration order and listeners as the other
                                    // downloads, keyed by the same token-bearing url.
                                    hashMap.put(downloadURL, itemView.callback);
                                    downloadList.put(downloadURL, true);
                                    new Downloader(FileInfo.create(fileJson.toString())).download(outputStream, new Downloader.Listener() {
                                        @Override
                                        public void onDownloadResult(Downloader downloader, String name, String type, long size) {
                                            String url = downloader.getFileInfo().getUrl();
                                            downloadList.put(url, false);
                                            FileLoader.VideoLoaderCallback callback = hashMap.get(url);
                                            if (size == -11L) {
                                                LogUtil.Debug("ChatFeature--> ", "Audio:- file downloaded failed");
                                                LogUtil.Debug("ChatFeature--> ", "Audio:-  " + hideToken(url));
                                                callback.failed(url);
                                                return;
                                            }
                                            LogUtil.Debug("ChatFeature--> ", "Audio:- file downloaded successfully");
                                            LogUtil.Debug("ChatFeature--> ", "Audio:- file name is " + name);
                                            LogUtil.Debug("ChatFeature--> ", "Audio:- file type is " + type);
                                            LogUtil.Debug("ChatFeature--> ", "Audio:- file size is " + size);
                                            callback.refresh(url, true);
                                        }
                                    }, new Downloader.ProgressListener() {
                                        @Override
                                        public void onDownloadProgress(Downloader downloader, long completed, long total) {
                                            String url = downloader.getFileInfo().getUrl();
                                            FileLoader.VideoLoaderCallback callback = hashMap.get(url);
                                            LogUtil.Debug("ChatFeature--> ", "Audio:- file complete is " + completed);
                                            LogUtil.Debug("ChatFeature--> ", "Audio:- file total is " + total);
                                            float progress;
                                            if (total != -1L) {
                                                progress = (float) completed / total;
                                            } else {
                                                progress = 0.0F;
                                            }
                                            LogUtil.Debug("ChatFeature--> ", "Audio:- file v is " + progress);
                                            int percentage = (int) (progress * 100.0F);
                                            LogUtil.Debug("ChatFeature--> ", "Audio:- file percentage is " + percentage);
                                            callback.refresh(url, (int) completed, percentage, completed == total);
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            });
            // Returning false leaves the long press unconsumed.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
        }
    }

    /*///ChatBridgeAdapter///*/

    private String picUrl = null;

    /**
     * Recomputed on each chats load: true when the row count grew, which triggers the automatic
     * scroll.
     */
    private boolean scrollToPosition = true;


    /**
     * Last seek-bar value the user set, in percent; only the row tied to playback shows it when
     * rebound.
     */
    private int currentProgress = 0;
    private String TAG = "LocalDb-->";
    /**
     * -1 means no saved position. onLoadFinished scrolls to a saved position once and then resets
     * it to -1.
     */
    private int mSelectedPosition = -1;
    /**
     * Row tied to playback, set on each audio tap. onPlayPause and onPlayAudio call it without a
     * null check, so a row has to be chosen before either runs, which the tap handlers do.
     */
    AudioListner audioListner;
    /**
     * The row that onPlayAudio last started a clip for.
     */
    private AudioListner playingListner;
    /**
     * True while the timer should keep running; onPlayAudio and a resume set it, and a pause or
     * completion clears it.
     */
    private boolean isRecordPlaying;

    /**
     * Turns a 0 to 100 seek percentage into milliseconds at whole-second precision: the duration
     * is cut to seconds, scaled by the percentage, truncated and multiplied back. Example:
     * progress 33 with 10,999 ms gives 10 s, then 3.3 truncated to 3, so 3,000 ms.
     */
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double) progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }

    /**
     * Toggles the shared player: when playing it pauses and the row shows play; when paused it
     * resumes, the timer starts again and the row shows pause. With no player nothing happens.
     */
    private void onPlayPause() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                Log.e("AudioItemView.class", "pause playing");
                isRecordPlaying = false;
                mediaPlayer.pause();
                audioListner.showPlay();
            } else {
                Log.e("AudioItemView.class", "resume playing");
                isRecordPlaying = true;
                mediaPlayer.start();
                Log.e("AudioItemView.class", "starting timer");
                handler.post(updateTimer);
                audioListner.showPause();
            }
        }

    }

    /**
     * Stops and resets the shared player, resets the row's timer, then loads audioPath, prepares
     * it synchronously and starts it. selectedAudio and isRecordPlaying are set only after start
     * returns, so a failing file leaves the previous selection in place.
     */
    public void onPlayAudio(String audioPath) {
        try {
            if (playingListner != null && playingListner != audioListner) {
                playingListner.resetTimer();
                playingListner.showPlay();
            }
            playingListner = audioListner;
            if (mediaPlayer != null) {

                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                audioListner.resetTimer();
                audioListner.startstopTimer();
                isRecordPlaying = false;
            }
            // When no player exists a new one is created; on either path the row timer is toggled
            // through startstopTimer before the new file loads.
            if (mediaPlayer == null) {
                audioListner.resetTimer();
                audioListner.startstopTimer();
                mediaPlayer = new MediaPlayer();
            } else
                audioListner.startstopTimer();
            System.out.println("file name is "+audioPath);
            // Once the player reports ready, the row gets the duration, shows pause, and the timer
            // is restarted from a cleared handler.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.e("AudioItemView.class", "***onPrepared***");
                    audioListner.setDuration(mp.getDuration());
                    audioListner.showPause();
                    Log.d("AudioItemView.class", "removing callbacks");
                    ChatView.this.removeCallbacks();
                    Log.d("AudioItemView.class", "scheduling callbacks");
                    handler.post(updateTimer);
                    Log.e("AudioItemView.class", "******onPrepared******");

                }
            });


            // An unreadable path throws IOException, which is printed; the player is then left
            // reset without a source and selectedAudio keeps its old value.
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.prepare(); // might take long! (for buffering, etc)
            mediaPlayer.start();
            // Stored as given, which is why the tap handlers compare against the same form of the
            // path they pass in.
            selectedAudio = audioPath;
            isRecordPlaying = true;
            // On completion isRecordPlaying is cleared, the row timer stops and the row shows
            // play; this listener replaces the one set in onCreate.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    isRecordPlaying = false;
                    audioListner.stopTimer();
                    audioListner.showPlay();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the timer and then every message on handler, since a null token matches all of them.
     */
    private void removeCallbacks() {
        try {
            handler.removeCallbacks(updateTimer);
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    /**
     * Asks the presenter to set up the socket each time the screen returns, and registers the
     * avatar receiver with the local broadcast manager using a new filter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        chatPresenter.initSocket();

        // Registration is undone only in onDestroy, not in a matching pause callback.
        filter = new IntentFilter("com.avatar.changed");
        LocalBroadcastManager.getInstance(ChatApplication.context()).registerReceiver(reciver, filter);
    }

    /**
     * Unregisters the avatar receiver before the activity goes away; any exception is printed and
     * ignored.
     */
    @Override
    protected void onDestroy() {
        try {
            LocalBroadcastManager.getInstance(ChatApplication.context()).unregisterReceiver(reciver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Fetches the sender picture when DrawableCache has none for thumb. On a successful refresh,
     * the file thumb_ plus the url suffix under FileHelper.getRootDir, Downloads/Files and the
     * thumb folder is decoded into the cache and the list redrawn; every other outcome clears the
     * in-flight flag so a later bind retries.
     */
    public void downloadProfilePic(final ChatItemNew mItem) {
        if (DrawableCache.getContactPic(mItem.thumb) == null) {
            final String sentPath = Constants.IMAGE_URL + mItem.thumb;
            // The in-flight flag for sentPath keeps binds of rows with the same thumb from each
            // starting their own fetch.
            if (!sentPath.isEmpty() && (!downloadList.containsKey(sentPath) || !downloadList.get(sentPath))) {
                downloadList.put(sentPath, true);
                FileLoader.getInstance().get(mItem.thumb, FileHelper.getContentType(mItem.thumb), new FileLoader.VideoLoaderCallback() {
                    @Override
                    public void refresh(String url, boolean state) {
                        Log.d("LanriRio.class-->", "file download success");
                        if (state) {
                            // The file is looked up by this computed name; if it is absent, the
                            // flag is cleared and the next bind tries again.
                            String filesDir = FileHelper.getRootDir() + "/Downloads/Files/" + mItem.thumb + "/";
                            String thumbName = filesDir + "thumb_" + FileHelper.getFileFormatFromUrl(url);
                            File file = new File(thumbName);
                            if (file.exists()) {
                                Drawable drawable = Drawable.createFromPath(file.getPath());
                                DrawableCache.putContactPic(mItem.thumb, drawable);
                                // Redrawing rebinds every row, and the cache hit then skips the
                                // fetch for this thumb.
                                chatListBridgeAdapter.notifyDataSetChanged();
                            } else {
                                downloadList.put(sentPath, false);
                            }
                        } else {
                            downloadList.put(sentPath, false);
                        }
                    }

                    @Override
                    public void failed(String url) {
                        Log.d("LanriRio.class-->", "failed to download profile pic");
                        downloadList.put(sentPath, false);
                    }

                    // Progress reports, displayImage calls and failures all clear the flag, so
                    // only a successful boolean refresh with a readable file keeps the thumb from
                    // being fetched again.
                    @Override
                    public void refresh(String url, int percentage, int bytesCopied, boolean done) {
                        Log.d("LanriRio.class-->", "failed to download profile pic");
                        downloadList.put(sentPath, false);
                    }

                    @Override
                    public void displayImage() {
                        Log.d("LanriRio.class-->", "failed to download profile pic");
                        downloadList.put(sentPath, false);
                    }

                    @Override
                    public void displayImage(String path) {
                    }
                });
            }
        }
    }


    /**
     * Shows the error view when mAdapter is empty. mAdapter is separate from the cursor adapter
     * that fills the list, so this reflects only what mAdapter holds.
     */
    private void updateErrorView() {
        if (mAdapter.getList().size() == 0) {
            mErrorView.setVisibility(View.VISIBLE);
        } else {
            mErrorView.setVisibility(View.GONE);
        }
    }


    /**
     * Hides the loading view; called after a status-1 user row and after every chats load.
     */
    private void showContent() {
        mLoadingView.setVisibility(View.GONE);
    }

    private void showLoading() {

    }

    /**
     * Resends a queued message through the presenter: a file message goes with its msgID, fileid
     * and text, a text message with its msgID and text.
     */
    private void saveMessageAsDelivered(ChatItemNew cin) {
        if (cin.isFile) {
            LogUtil.Debug("ChatFeature--> ", "Queue:- Top queued message(file) is " + cin.msgText);
            LogUtil.Debug("ChatFeature--> ", "Queue:- Top queued message(file) id is " + cin.msgID);
            LogUtil.Debug("ChatFeature--> ", "Queue:- Top queued messsage(file) file id is " + cin.fileid);

            chatPresenter.attemptQueuedFileSend(cin.msgID, cin.fileid, cin.msgText, null);
        } else {
            LogUtil.Debug("ChatFeature--> ", "Queue:- Top queued message(text) is " + cin.msgText);
            LogUtil.Debug("ChatFeature--> ", "Queue:- Top queued message(text) id is " + cin.msgID);
            LogUtil.Debug("ChatFeature--> ", "Queue:- Top queued messsage(text) file id is " + cin.fileid);
            chatPresenter.attemptQueuedMessageSend(cin.msgID, cin.msgText);
        }
    }

    /**
     * Assigned in onCreate before the list is built, so every bind that uses it finds it set.
     */
    private Picasso picasso;

    /*handling loader*/
    @Override
    @NonNull
    public Loader<Cursor> onCreateLoader(int loaderId, @Nullable Bundle args) {
        // Builds a CursorLoader on the content uri for the id, each keyed by conversationUserID,
        // with projection, selection and sort order all left null for the provider to decide.
        if (loaderId == ALL_CHATS_LOADER) {
            LogUtil.d("calling init chats for user id " + conversationUserID);
            Uri allChatsForUserUri = TableConversationContract.ChatEntry.buildChatsWithUserIDUri(conversationUserID);
            LogUtil.Debug("ChatFeature--> ", "URI for getting notifications -> " + allChatsForUserUri);
            return new CursorLoader(ChatApplication.context(), allChatsForUserUri, null, null, null, null);
        } else if (loaderId == ALL_QUEUED_CHATS_LOADER) {
            LogUtil.d("calling init queued for user id " + conversationUserID);
            Uri allQueuedChatsForUserUri = TableConversationContract.ChatEntry.buildQueuedChatsWithUserIDUri(conversationUserID);
            LogUtil.Debug("ChatFeature--> ", "URI for getting notifications -> " + allQueuedChatsForUserUri);
            return new CursorLoader(ChatApplication.context(), allQueuedChatsForUserUri, null, null, null, null);
        } else if (loaderId == CHAT_GROUP_LOADER) {
            LogUtil.d("calling init group for user id " + conversationUserID);
            Uri allChatGroupForUserUri = TableGroupContract.GroupEntry.buildUserUri(conversationUserID);
            LogUtil.Debug("ChatFeature--> ", "URI for getting notifications -> " + allChatGroupForUserUri);
            return new CursorLoader(ChatApplication.context(), allChatGroupForUserUri, null, null, null, null);
        } else {
            LogUtil.d("calling init user for user id " + conversationUserID);
            Uri getUserUri = TableUsersContract.UserEntry.buildUserUri(conversationUserID);
            LogUtil.Debug("ChatFeature--> ", "URI for getting notifications  -> " + getUserUri);
            return new CursorLoader(ChatApplication.context(), getUserUri, null, null, null, null);
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        LogUtil.Debug("ChatFeature--> ", "Loader :" + loaderHashmap.get(loader.getId()));
        // Reads u_status from the first user row: 0 sets SESSION_UNAVAILABLE, 1 sets
        // SESSION_AVAILABLE and restarts the queue query, 2 sets SESSION_FAILED, and any other
        // value, or an empty one, calls showLoading.
        if (loader.getId() == USER_LOADER) {
            LogUtil.Debug("ChatFeature--> ", "onLoadFinished for user");

            // An empty or missing cursor leaves chatStatus as it was.
            if (data != null && data.moveToFirst()) {
                String session_status = data.getString(data.getColumnIndex("u_status"));
                LogUtil.Debug("ChatFeature--> ", "session status from table is " + session_status);
                if (!(session_status.isEmpty())) {
                    if (session_status.contentEquals("0")) {
                        //Session is not available
                        chatStatus = ChatStatus.SESSION_UNAVAILABLE;
                        LogUtil.DebugQueue("status set to unavailable");
                    } else if (session_status.contentEquals("1")) {
                        //Session is available
                        isSessionInitiated = false;

                        chatStatus = ChatStatus.SESSION_AVAILABLE;
                        LogUtil.Debug("ChatFeature--> ", "status set to Established");
                        LogUtil.Debug("ChatFeature--> ", "called init Loader of queue");
                        // Forgetting the remembered queued id lets the restarted queue query hand
                        // the top row out again.
                        if (hasQueuedChats) {
                            LogUtil.Debug("ChatFeature--> ", "clearing queued ids");
                            queuedMsgHashMap.clear();
                        }

                        // Each status-1 delivery restarts the queue query, which hands the top
                        // queued row to queuedHandler unless its id is the one remembered.
                        getLoaderManager().restartLoader(ALL_QUEUED_CHATS_LOADER, null, this);
                        showContent();
                    } else if (session_status.contentEquals("2")) {
                        this.isSessionInitiated = false;
                        chatStatus = ChatStatus.SESSION_FAILED;
                        LogUtil.Debug("ChatFeature--> ", "status set to failed");

                        // Only clears the flag; no other action depends on the first failure.
                        if (firstTime) {
                            firstTime = false;
                        }

                    } else {
                        LogUtil.Debug("ChatFeature--> ", "Loading......");
                        showLoading();
                    }
                } else {
                    LogUtil.Debug("ChatFeature--> ", "Loading......");
                    showLoading();
                }
            }
        } else if (loader.getId() == CHAT_GROUP_LOADER) {
            LogUtil.Debug("ChatFeature--> ", "onLoadFinished for group");
            if (data != null && data.moveToFirst()) {
                // c_id_fk from the first group row becomes conversationID, which getConversationId
                // returns to the presenter.
                int group_session_id = data.getInt(data.getColumnIndex("c_id_fk"));
                conversationID = group_session_id;
                // Rows bound before the id was known skipped their read receipt; send it now.
                for (int i = 0; i < mChatCursorAdapter.getSize(); i++) {
                    readMessage((ChatItemNew) mChatCursorAdapter.get(i));
                }
                LogUtil.Debug("ChatFeature--> ", "session id from chat group is " + group_session_id);
                // Both loaders are restarted, and since onCreateLoader has no case for them, they
                // run the user query.
                getLoaderManager().restartLoader(CHAT_COMPOSITION_LOADER, null, this);
                LogUtil.Debug("ChatFeature--> ", "restarting loader for chat composition");
                getLoaderManager().restartLoader(CHAT_SUGGESTION_LOADER, null, this);
                LogUtil.Debug("ChatFeature--> ", "restarting loader for chat suggestions");
            } else {
                LogUtil.Debug("ChatFeature--> ", " cursor is null or no data");
            }
        } else if (loader.getId() == ALL_QUEUED_CHATS_LOADER) {
            LogUtil.Debug("ChatFeature--> ", "onLoadFinished for queued chats");
            // Only the first queued row is used. It is mapped to a ChatItemNew, skipped if its
            // msgID is the remembered one, and otherwise remembered and posted to queuedHandler
            // 500 ms later. The next queued row goes out only after the queue query runs again.
            if (data != null && data.moveToFirst()) {
                LogUtil.d("Refresh_Occurred_In_QueuedChat");
                ChatItemNew cin = (ChatItemNew) new ChatItemCursorMapper().convert(data);
                LogUtil.DebugQueue("Queued Message :- queued item is " + cin.msgText + " " + cin.msgID);
                if (!hasQueuedChats) {
                    LogUtil.Debug("ChatFeature--> ", "Queue_handling", "hasQueuedChats = true");
                }
                hasQueuedChats = true;
                for (Integer value : queuedMsgHashMap.values()) {
                    LogUtil.DebugQueue("Queued Message :- queued items in the list " + value);
                }
                //send queued messages if they are not already processed
                if (queuedMsgHashMap.values().contains(cin.msgID)) {
                    LogUtil.DebugQueue("Queued Message :- queued item is already processed" + cin);
                    return;
                }
                // The fixed key means each new queued id replaces the previous one.
                queuedMsgHashMap.put("msgID", cin.msgID);
                Message msg = new Message();
                msg.obj = cin;
                // The 500 ms delay separates the load callback from the presenter call made in
                // saveMessageAsDelivered.
                queuedHandler.sendMessageDelayed(msg, 500);
            } else {
                LogUtil.Debug("ChatFeature--> ", "Queued Message :- queued chats not found");
                LogUtil.Debug("ChatFeature--> ", "Queue_handling", "hasQueuedChats = false");

                // An empty queue clears hasQueuedChats, which the presenter sees through
                // hasQueuedMessage.
                hasQueuedChats = false;
            }

        } else if (loader.getId() == ALL_CHATS_LOADER) {
            LogUtil.Debug("ChatFeature--> ", "onLoadFinished for all chats");
            if (data != null && data.moveToFirst()) {
                LogUtil.Debug("ChatFeature--> ", "Refresh_Occurred_In_Chat");
                // Example: mMessageCount starts at -1, so a first load of 5 rows scrolls; a reload
                // still at 5 does not, and one that brings a sixth row does.
                int current_chat_msg_count = data.getCount();
                scrollToPosition = (current_chat_msg_count > mMessageCount);
                mMessageCount = current_chat_msg_count;
                // The new rows reach the list before any scroll, so the target position already
                // exists.
                mChatCursorAdapter.changeCursor(data);
                if (scrollToPosition) {
                    // A saved position takes priority over the newest row, and is used only once.
                    if (mSelectedPosition != -1) {
                        /*scrolling to last selected position*/
                        LogUtil.Debug("ChatFeature--> ", "scrolling to last position " + mSelectedPosition);

                        try {
                            mChatRecyclerView.smoothScrollToPosition(mSelectedPosition);
                        } catch (Exception e) {
                            LogUtil.Debug("ChatFeature--> ", "exception occurred in scrolling to last selected view");
                        }

                        LogUtil.Debug("ChatFeature--> ", "mSelectedPosition is -1");
                        // Cleared after the attempt, whether or not the smooth scroll threw.
                        mSelectedPosition = -1;
                    } else {
                        /*scrolling to bottom after receiving new chat*/
                        LogUtil.Debug("ChatFeature--> ", "scrolling to bottom message");
                        // Jumps to the last row; with at least one row present, size() - 1 is 0 or
                        // more.
                        mChatRecyclerView.scrollToPosition(mChatCursorAdapter.size() - 1);
                        if(data.getCount()==0||data.getCount()==1)
                        {
                            LogUtil.Debug("ChatFeature--> ", "clearing recycler pool");
                        }
                    }
                }
                showContent();

            } else {
                LogUtil.d("Refresh_Occurred_In_Chat");
                // An empty or missing cursor still goes to the adapter, so the list empties, and a
                // toast prompts the user to start typing.
                mChatCursorAdapter.changeCursor(data);
                Toast.makeText(this, "Type a message to start", Toast.LENGTH_SHORT).show();
                showContent();
                LogUtil.Debug("ChatFeature--> ", "CHAT_LOG", ";;;;;;;;;;;;no chats;;;;;;;;;;;;;;");
            }
        } else {
            // The remaining loaders, composition and suggestion, only log their row count.
            if (data != null && data.moveToFirst()) {
                LogUtil.Debug("ChatFeature--> ", "Cursor count :" + data.getCount());
            }
        }
    }

    /**
     * Row count from the previous chats load; starting at -1 makes the first non-empty load count
     * as growth.
     */
    private int mMessageCount = -1;

    /**
     * Called when a loader's data is about to become unavailable; the body is empty, so nothing
     * reacts here.
     */
    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

}
