/*
 * Shows one chat conversation as a scrolling list of text, file, video and audio bubbles, and lets
 * the user send text or attachments while the conversation is active. Intent extras configure the
 * screen, and a ChatPresenter loads history, sends messages and handles activity results; the
 * presenter reports back through the ChatContract.View methods, which build ChatItems and push
 * them into mAdapter. GridItemBridgeAdapter binds each row by its view type, loading pictures with
 * Picasso or Glide, and wires taps that open local files, start downloads into external storage or
 * play audio. All audio rows share one MediaPlayer, the selectedAudio path, the current
 * audioListner row and a main-thread Handler that ticks updateTimer. Downloads are tracked per URL
 * key in downloadList, and their progress goes to whichever row callback is registered under that
 * key in hashMap.
 */
package com.lanririo.ui.chatdetail;

import com.lanririo.util.Constants;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanririo.R;
import com.lanririo.base.BaseDialog;
import com.lanririo.di.GlideApp;
import com.lanririo.di.Injection;
import com.lanririo.model.ChatItem;
import com.lanririo.model.chatlist.Result;
import com.lanririo.model.incoming.IncomingMsg;
import com.lanririo.network.helper.ChatRetrofitHelper;
import com.lanririo.ui.audio.Audio;
import com.lanririo.ui.chatdetail.item.AudioListner;
import com.lanririo.ui.chatdetail.item.ChatPresenterSelector;
import com.lanririo.ui.chatdetail.item.Downloader;
import com.lanririo.ui.chatdetail.item.FileInfo;
import com.lanririo.ui.chatdetail.item.aud_receive.IncomingAudioPresenter;
import com.lanririo.ui.chatdetail.item.aud_receive.IncomingAudioView;
import com.lanririo.ui.chatdetail.item.aud_send.OutgoingAudioPresenter;
import com.lanririo.ui.chatdetail.item.aud_send.OutgoingAudioView;
import com.lanririo.ui.chatdetail.item.file_receive.IncomingFilePresenter;
import com.lanririo.ui.chatdetail.item.file_receive.IncomingFileView;
import com.lanririo.ui.chatdetail.item.file_send.OutgoingFilePresenter;
import com.lanririo.ui.chatdetail.item.file_send.OutgoingFileView;
import com.lanririo.ui.chatdetail.item.txt_receive.IncomingMsgView;
import com.lanririo.ui.chatdetail.item.txt_send.OutgoingMsgView;
import com.lanririo.ui.chatdetail.item.vid_receive.IncomingVideoPresenter;
import com.lanririo.ui.chatdetail.item.vid_receive.IncomingVideoView;
import com.lanririo.ui.chatdetail.item.vid_send.OutgoingVideoPresenter;
import com.lanririo.ui.chatdetail.item.vid_send.OutgoingVideoView;
import com.lanririo.ui.recyclerview.adapter.BaseObjectAdapter;
import com.lanririo.ui.recyclerview.base.ItemBridgeAdapter;
import com.lanririo.util.ChatPreferences;
import com.lanririo.util.DrawableCache;
import com.lanririo.util.FileHelper;
import com.lanririo.util.FileLoader;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the send and attachment buttons, and its own
 * completion listener for the MediaPlayer built in onCreate, until onPlayAudio installs another
 * listener on that player.
 */
public class ChatView extends Activity implements ChatContract.View, View.OnClickListener, MediaPlayer.OnCompletionListener {
    /**
     * Backing list of every ChatItem on screen. ChatPresenterSelector picks a presenter per item,
     * and onBind and the row click handler decide what to do by checking the resulting view or
     * presenter class. Every change to this list is followed by
     * chatListBridgeAdapter.notifyDataSetChanged().
     */
    protected BaseObjectAdapter<ChatItem> mAdapter
            = new BaseObjectAdapter<ChatItem>(new ChatPresenterSelector());
    private RecyclerView mChatRecyclerView;
    private ChatPresenter chatPresenter;
    /**
     * Bridge between mAdapter and the RecyclerView. It is built in createChatListRV, so it stays
     * null if the chat container is missing from the layout.
     */
    private GridItemBridgeAdapter chatListBridgeAdapter;
    private Picasso mPicassoInstance;
    /**
     * Reference ID passed in the intent and handed to the presenter through getRefID.
     */
    private String mRefID;
    private String mTitle;

    public Button mSendFileBT;
    public Button mSendMsgBT;
    public EditText mMessageET;
    private TextView mErrorView;
    private View mLoadingView;
    private String mGroupID;
    /**
     * The single player used by every audio row. onPlayAudio resets and reuses it, and onStop only
     * stops it without releasing it, so it survives the activity going to the background.
     */
    private MediaPlayer mediaPlayer;
    /**
     * True while a clip started by this class is meant to be playing. updateTimer keeps
     * rescheduling itself only while this flag and mediaPlayer.isPlaying() are both true.
     */
    private boolean isRecordPlaying;
    private String mGroupName;
    private String mGroupPic;
    private String mConversationUserID;
    /**
     * Picture of the last user in the most recently loaded history. It is reused as the thumb of
     * every outgoing item added locally, so it stays null until onLoadNewList has seen at least
     * one result.
     */
    private String mUserPic;
    /**
     * Read from the intent extra "isActive", false when absent. It decides whether the input box
     * and send button are enabled and whether the bottom bar is shown at all.
     */
    private boolean isActive;
    private View mBottomView;
    /**
     * Built once on first use by showAttachmentOption and then reused, so its four option
     * listeners are attached only once.
     */
    private BaseDialog pickerDialog;
    private BaseDialog uploadingDialog;

    /**
     * Order matters here: the views are looked up first, the chat list is built next, and only
     * then is the presenter created and asked to load messages, because the presenter's callbacks
     * such as onLoadNewList use chatListBridgeAdapter, mChatRecyclerView and mLoadingView.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chatdetail_main);
        // Missing string extras come back as null. ConversationUserID must be present before
        // history arrives, because onLoadNewList calls contentEquals on it for every message.
        mRefID = getIntent().getStringExtra("refID");
        mTitle = getIntent().getStringExtra("name");
        mGroupID = getIntent().getStringExtra("groupID");
        mGroupName = getIntent().getStringExtra("groupName");
        mGroupPic = getIntent().getStringExtra("groupPic");
        mConversationUserID = getIntent().getStringExtra("ConversationUserID");
        isActive = getIntent().getBooleanExtra("isActive",false);

        ( (TextView) findViewById(R.id.toolbarTitle)).setText(mTitle);

        mErrorView = (TextView) findViewById(R.id.errorView);
        mLoadingView = findViewById(R.id.loadingView);
        mErrorView.setVisibility(View.GONE);

        mMessageET = (EditText) findViewById(R.id.EDTmessage);
        mSendMsgBT = (Button) findViewById(R.id.BTNsend);
        mSendFileBT = (Button) findViewById(R.id.BTNattachment);
        // An inactive conversation cannot be typed into or sent, and the bottom bar holding both
        // controls is hidden as well.
        mMessageET.setEnabled(isActive);
        mSendMsgBT.setEnabled(isActive);

        mBottomView = findViewById(R.id.bottom);
        mBottomView.setVisibility((isActive?View.VISIBLE : View.GONE));

        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPicassoInstance = Picasso.with(ChatView.this);

        // Only onTextChanged does any work; the other two callbacks leave the button state
        // unchanged.
        mMessageET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.toString().length()!=0){

                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button follows the text length, so an empty box can never be sent. For
                // example, typing "a" enables the button and deleting that "a" disables it again.
                if (s.toString().length()>0){
                    mSendMsgBT.setEnabled(true);
                }else {
                    mSendMsgBT.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSendMsgBT.setOnClickListener(this);
        mSendFileBT.setOnClickListener(this);

        // The list has to exist before the presenter is created, because loadMessages leads to
        // onLoadNewList, which fills mAdapter and scrolls mChatRecyclerView.
        createChatListRV();
        chatPresenter = new ChatPresenter(Injection.provideChatRepository(this), this, new ChatRetrofitHelper(this));
        chatPresenter.loadMessages();

        // Created eagerly so that onStop and the audio methods always have a player. onPlayAudio
        // later replaces this completion listener with its own.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
    }

    /**
     * Hides the attachment dialog if it was ever built and is currently visible. It does nothing
     * when the dialog is null or already hidden.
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
     * Builds the attachment dialog on first call and shows it. Each option dismisses the dialog
     * before launching its capture or picker, so the dialog is gone when the result comes back in
     * onActivityResult.
     */
    private void showAttachmentOption() {
        if (pickerDialog == null) {
            View view = View.inflate(this, R.layout.attachment_layout, null);
            LinearLayout pickFileLayout = (LinearLayout) view.findViewById(R.id.rlPickFile);
            LinearLayout takePhotoLayout = (LinearLayout) view.findViewById(R.id.rlTakePhoto);
            LinearLayout takeVideoLayout = (LinearLayout) view.findViewById(R.id.rlTakeVideo);
            LinearLayout takeVoiceLayout = (LinearLayout) view.findViewById(R.id.rlTakeVoice);
            pickFileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickerDialog.dismiss();
                    launchDocumentImagePicker();
                }
            });
            takePhotoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickerDialog.dismiss();
                    takePicture();
                }
            });
            takeVideoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickerDialog.dismiss();
                    takeVideo();
                }
            });
            takeVoiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickerDialog.dismiss();
                    takeAudio();
                }
            });

            // The inflated option view is given to BaseDialog together with size values and the
            // MyDialog style, and the same instance is shown on every later call.
            pickerDialog = new BaseDialog(ChatView.this, 300, 400, view, R.style.MyDialog);
        }
        pickerDialog.show();
    }


    /**
     * Target of the latest camera or video capture. takePicture and takeVideo overwrite it with a
     * fixed file name, so getTempFile returns whichever capture was started last, and each new
     * capture reuses the same file.
     */
    File cameraFile;
    /**
     * Starts the system camera with request code 11 and asks it to write the photo to temp.jpg in
     * external storage. The presenter later reads that file through getTempFile.
     */
    public void takePicture() {
        cameraFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app gets a content URI instead of a file path. The authority is the package
        // name plus ".provider", so it must match the FileProvider declared for this app,
        // otherwise getUriForFile throws.
        Uri apkURI = FileProvider.getUriForFile(
                ChatView.this,
                getApplicationContext()
                        .getPackageName() + ".provider", cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, apkURI);
        startActivityForResult(intent, Constants._CAMERA_REQUEST);
    }

    /**
     * Opens the Audio recording screen with request code 44 and slides it in; the recording comes
     * back through onActivityResult to the presenter.
     */
    public void takeAudio() {
        Intent intent = new Intent(ChatView.this, Audio.class);
        startActivityForResult(intent, Constants._AUDIO_REQUEST);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public void takeVideo() {
        // Same flow as takePicture, but for video: the capture goes to temp.mp4 and the result
        // arrives with request code 33.
        cameraFile = new File(Environment.getExternalStorageDirectory(), "temp.mp4");
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        Uri apkURI = FileProvider.getUriForFile(
                ChatView.this,
                getApplicationContext()
                        .getPackageName() + ".provider", cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, apkURI);

        startActivityForResult(intent, Constants._VIDEO_REQUEST);
    }

    /**
     * MIME types offered to the picker. Besides image types the list also contains video/mp4, so a
     * video can be chosen through the same picker.
     */
    public static final String[] ACCEPTABLE_IMAGE_TYPES =
            new String[]{
                    "image/jpeg",
                    "image/jpg",
                    "image/png",
                    "image/gif",
                    "video/mp4"
            };

    /**
     * Opens the system content picker with request code 22, restricted to openable content stored
     * on the device. The chosen item comes back through onActivityResult to the presenter.
     */
    public void launchDocumentImagePicker() {
        Intent getContentIntent;
        getContentIntent =
                new Intent(Intent.ACTION_GET_CONTENT);
        getContentIntent.putExtra(Intent.EXTRA_MIME_TYPES, ACCEPTABLE_IMAGE_TYPES);
        getContentIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        getContentIntent.setType("image/*");

        Intent intent = getContentIntent;
        startActivityForResult(intent, Constants.CODE_DOCUMENT);
    }


    /**
     * The send button hands sending to the presenter, which reads the text back through
     * getMessage. The attachment button dismisses any visible picker before showing it again.
     */
    @Override
    public void onClick(View v) {
        if (v==mSendMsgBT){
            chatPresenter.performSendMessage();
        }else if (v==mSendFileBT){
            cancelAttachmentOption();
            showAttachmentOption();
        }
    }

    /**
     * Every result, including cancelled ones, is logged and passed on unchanged. The presenter
     * tells the four request codes apart: 11 for a photo, 22 for a picked file, 33 for a video and
     * 44 for audio.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("LanriRio.class-->", "received onActivityResult()");
        Log.d("LanriRio.class-->", " "+requestCode);
        Log.d("LanriRio.class-->", " "+resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        chatPresenter.result(requestCode,resultCode,data);
    }

    /**
     * Playback stops when the activity leaves the screen. MediaPlayer.stop throws
     * IllegalStateException in states such as idle after a reset, so that case is only logged.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            mediaPlayer.stop();
        } catch(IllegalStateException e) {
            Log.d("LanriRio.class-->", "exception in release media player");
            Log.d("LanriRio.class-->", " "+e.getMessage());
        }
        selectedAudio = null;
    }

    @Override
    protected void onDestroy() {
        removeCallbacks();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }


    /**
     * Inflates the grid layout without attaching it, takes its RecyclerView, gives it a one-column
     * GridLayoutManager so it behaves as a vertical list, binds mAdapter through
     * GridItemBridgeAdapter and adds the RecyclerView to chat_container. If chat_container is
     * absent, no list or bridge adapter is created.
     */
    private void createChatListRV() {
        ViewGroup root = (ViewGroup) findViewById(R.id.chat_container);
        if (root != null) {

            LayoutInflater inflater = LayoutInflater.from(root.getContext());
            final View gridRootView = inflater.inflate(R.layout.vertical_grid, root, false);
            mChatRecyclerView = (RecyclerView) gridRootView.findViewById(R.id.browse_grid);
            mChatRecyclerView.setLayoutManager(new GridLayoutManager(mChatRecyclerView.getContext(), 1));
            chatListBridgeAdapter = new GridItemBridgeAdapter();
            chatListBridgeAdapter.setAdapter(mAdapter);
            mChatRecyclerView.setAdapter(chatListBridgeAdapter);
            root.addView(mChatRecyclerView);
        }
    }

    /**
     * Turns a seek-bar progress of 0 to 100 into a playback position in milliseconds. The duration
     * is first cut to whole seconds, so sub-second parts are lost. For example, progress 50 with a
     * duration of 125400 ms gives 125 s, then 62.5 truncated to 62, and 62000 ms is returned.
     */
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double)progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }

    /**
     * The row that currently owns the shared player. The click handler and openSentAudio assign it
     * before calling onPlayPause or onPlayAudio, which both call methods on it, so it must be set
     * before either runs.
     */
    AudioListner audioListner;
    /**
     * The row that onPlayAudio last started a clip for.
     */
    private AudioListner playingListner;
    /**
     * Toggles the clip already loaded in the player. Pausing clears isRecordPlaying, so the next
     * updateTimer tick stops itself. Resuming sets the flag, restarts the tick loop and switches
     * the row to its pause icon.
     */
    private void onPlayPause() {
        if(mediaPlayer != null) {
            if(mediaPlayer.isPlaying()) {
                Log.e("AudioItemView.class","pause playing");
                isRecordPlaying = false;
                mediaPlayer.pause();
                audioListner.showPlay();
            } else {
                Log.e("AudioItemView.class","resume playing");
                isRecordPlaying = true;
                mediaPlayer.start();
                Log.e("AudioItemView.class","starting timer");
                handler.post(updateTimer);
                audioListner.showPause();
            }
        }
    }

    /**
     * Posts to the main thread, where the row views live. In this class only updateTimer is posted
     * through it, so clearing it stops the progress updates.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Path of the clip last loaded into the player. A tap whose path matches this value toggles
     * play and pause instead of reloading the file.
     */
    private String selectedAudio;

    /**
     * Loads and starts a new clip. Stopping when needed and then calling reset returns the player
     * to the idle state, which setDataSource requires. prepare runs synchronously before start. On
     * an IOException the stack trace is printed and selectedAudio keeps its old value, so the next
     * tap on this row tries to load the clip again.
     */
    public void onPlayAudio(String file) {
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

            if (mediaPlayer == null){
                audioListner.resetTimer();
                audioListner.startstopTimer();
                mediaPlayer = new MediaPlayer();
            }else {
                audioListner.startstopTimer();
            }
            System.out.println("file name is "+file);
            // When the player is prepared, the row gets the clip length and the pause icon, any
            // earlier tick loop is cleared and a new one starts, so two loops never run at once.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.e("AudioItemView.class","***onPrepared***");
                    audioListner.setDuration(mp.getDuration());
                    audioListner.showPause();
                    Log.d("AudioItemView.class","removing callbacks");
                    removeCallbacks();
                    Log.d("AudioItemView.class","scheduling callbacks");
                    handler.post(updateTimer);
                    Log.e("AudioItemView.class","******onPrepared******");

                }
            });

            mediaPlayer.setDataSource(file);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Recorded only after start succeeds, so a failed load never turns the next tap on
            // this row into a play/pause toggle.
            selectedAudio = file;
            isRecordPlaying = true;
            // Replaces the activity-level completion listener. At the end of a clip, the flag is
            // cleared and the row's timer is stopped and switched back to the play icon.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    isRecordPlaying = false;
                    audioListner.stopTimer();
                    audioListner.showPlay();
                }
            });

        } catch (IOException e) {
            // Only IOException from setDataSource or prepare is caught here; it is printed and
            // nothing else changes.
            e.printStackTrace();
        }
    }

    /**
     * Progress tick. Every 100 ms while playing, it sends the current position in milliseconds to
     * audioListner and schedules itself again. Once the player stops or isRecordPlaying turns
     * false, it removes all pending posts instead of rescheduling, which ends the loop.
     */
    public Runnable updateTimer = new Runnable() {
        public void run() {
            Log.e("AudioItemView.class", "calculating playing status");
            long currentDuration = 0;
            if(mediaPlayer!=null && mediaPlayer.isPlaying()) {
                currentDuration = mediaPlayer.getCurrentPosition();
                audioListner.updateDuration((int) currentDuration);
            }
            if (mediaPlayer != null && mediaPlayer.isPlaying() && isRecordPlaying) {
                Log.d("AudioItemView.class", "scheduled callbacks");
                handler.postDelayed(this, 100);
            } else {
                Log.d("AudioItemView.class", "removing callbacks");
                removeCallbacks();
            }
        }
    };

    /**
     * Cancels the tick loop. removeCallbacksAndMessages(null) clears everything posted through
     * this handler, not only updateTimer. Any exception is printed, so callers never fail here.
     */
    private void removeCallbacks() {
        try {
            handler.removeCallbacks(updateTimer);
            handler.removeCallbacksAndMessages(null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Marks an item as read at most once. The local flag is set before the presenter call, so
     * later rebinds of the same item skip it. Items with no groupID or msgID are flagged locally
     * but never reported to the presenter.
     */
    private void readMessage(ChatItem chatItem) {
        if (!chatItem.isRead()) {
            chatItem.setRead(true);
            if (chatItem.groupID!=null&&chatItem.msgID!=null) {
                chatPresenter.readMessage(chatItem.msgText ,chatItem.groupID,chatItem.msgID);
            }
        }

    }

    /**
     * Downloads a contact picture only when DrawableCache has nothing for chatItem.thumb. On
     * success it looks for a "thumb_" file in a Downloads/Files/<thumb> folder under FileHelper's
     * root directory, caches it as a Drawable under the same key and rebinds the whole list so
     * rows can pick it up. A failed download is only logged.
     */
    public void downloadProfilePic(final ChatItem chatItem) {
        if (DrawableCache.getContactPic(chatItem.thumb) == null) {
            FileLoader.getInstance().get(chatItem.thumb, FileHelper.getContentType(chatItem.thumb), new FileLoader.VideoLoaderCallback() {
                @Override
                public void refresh(String url, boolean success) {
                    Log.d("LanriRio.class-->", "file download success");
                    if (success) {
                        String folderPath = FileHelper.getRootDir() + "/Downloads/Files/" + chatItem.thumb + "/";
                        String thumbPath = folderPath + "thumb_" + FileHelper.getFileFormatFromUrl(url);
                        File thumbFile = new File(thumbPath);
                        if (thumbFile.exists()) {
                            Drawable drawable = Drawable.createFromPath(thumbFile.getPath());
                            DrawableCache.putContactPic(chatItem.thumb, drawable);
                            chatListBridgeAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void failed(String url) {
                    Log.d("LanriRio.class-->", "file download failed");
                }

                @Override
                public void displayImage() {

                }

                @Override
                public void displayImage(String url) {

                }

                @Override
                public void refresh(String url, int completed, int percentage, boolean finished) {

                }
            });
        }
    }

    /**
     * Row binder for the chat list. onCreate does nothing, so all setup happens in onBind, which
     * runs again every time a recycled row gets a new item.
     */
    class GridItemBridgeAdapter extends ItemBridgeAdapter {

        @Override
        protected void onCreate(ViewHolder viewHolder) {

        }

        /**
         * Dispatches on the concrete row view. It loads the avatar and attachment preview,
         * attaches seek and click listeners, and for downloadable rows registers the row's
         * callback in hashMap. Listeners are set on every bind, so a recycled view always acts for
         * its current item.
         */
        @Override
        protected void onBind(final ViewHolder vh, final int position) {

            View mView = vh.mHolder.view;
            // Binding counts as seeing the message, so readMessage runs for every row that is
            // bound.
            final ChatItem chatItem = (ChatItem) vh.mItem;
            //read the message with API
            readMessage(chatItem);
            // Incoming text: only the sender's avatar is loaded, from the server path in
            // chatItem.thumb, with the default user icon used while loading and on error.
            if (mView instanceof IncomingMsgView) {
                IncomingMsgView incomingMsgView = (IncomingMsgView) mView;
                mPicassoInstance
                        .load(Constants.IMAGE_URL + chatItem.thumb)
                        .placeholder(R.drawable.ic_chat_user)
                        .error(R.drawable.ic_chat_user)
                        .into(incomingMsgView.mIVPic);
            } else if (mView instanceof OutgoingMsgView) {
                OutgoingMsgView outgoingMsgView = (OutgoingMsgView) mView;
            }else if (mView instanceof OutgoingFileView) {
                // Outgoing image or file. A fileid of "0" marks an attachment added on this device
                // by addImageMessage, so its preview comes straight from filePath. Any other id
                // means the item came from history and is looked up by file name in the ChatSends
                // folder.
                final OutgoingFileView outgoingFileView = (OutgoingFileView) mView;
                if (String.valueOf(chatItem.fileid).contentEquals("0")) {
                    final File file = new File(chatItem.filePath);
                    Log.d("LanriRio.class-->","file in message is "+file.getAbsolutePath());
                    if (file.exists()){
                        Log.d("LanriRio.class-->","loading image from file");
                        // The Picasso load is posted onto the view, so it runs after the view's
                        // pending work; nothing is loaded when the local file has gone.
                        outgoingFileView.post(new ImageRunnable(file,outgoingFileView.mAttachment){
                            @Override
                            public void run() {
                                super.run();
                            }
                        });
                    }
                }else {
                    Log.d("LanriRio.class-->", "loading image from url");
                    String externalDirectoryPath = Environment.getExternalStorageDirectory().toString();
                    Log.d("LanriRio.class-->","root directory is "+externalDirectoryPath);
                    String folderName = "PSBD/ChatSends";
                    Log.d("LanriRio.class-->","folder name is "+folderName);
                    String folderPath = externalDirectoryPath + File.separator + folderName;
                    // Only the folder is checked here; the file inside it is handed to Glide by
                    // name. Without the folder, the generic file_dummy picture is shown.
                    if (FileHelper.checkFolderExists(folderPath)){
                        String fileName = FileHelper.getFileName(chatItem.filePath);
                        File fileInFolder = new File(folderPath + File.separator + fileName);
                        Log.d("LanriRio.class-->"," loading image view with file "+fileInFolder.getAbsolutePath());
                        GlideApp.with(outgoingFileView.getContext())
                                .asBitmap()
                                .load(Uri.fromFile(fileInFolder))
                                .fitCenter()
                                .into(outgoingFileView.mAttachment);
                    }else {
                        mPicassoInstance
                                .load(R.drawable.file_dummy)
                                .error(R.drawable.file_dummy)
                                .into(outgoingFileView.mAttachment);
                    }
                }
            }else if (mView instanceof OutgoingVideoView) {
                // Outgoing video uses the same split as outgoing files, but both branches decode a
                // preview frame with Glide as a bitmap. A missing local file leaves the preview
                // unchanged.
                final OutgoingVideoView outgoingVideoView = (OutgoingVideoView) mView;
                if (String.valueOf(chatItem.fileid).contentEquals("0")) {
                    final File file = new File(chatItem.filePath);
                    Log.d("LanriRio.class-->","file in message is "+file.getAbsolutePath());
                    if (file.exists()){
                        Log.d("LanriRio.class-->","loading image from file");
                        GlideApp.with(outgoingVideoView.getContext())
                                .asBitmap()
                                .load(Uri.fromFile(file))
                                .fitCenter()
                                .into(outgoingVideoView.mAttachment);
                    }
                }else {
                    Log.d("LanriRio.class-->", "loading image from url");
                    String externalDirectoryPath = Environment.getExternalStorageDirectory().toString();
                    Log.d("LanriRio.class-->","root directory is "+externalDirectoryPath);
                    String folderName = "PSBD/ChatSends";
                    Log.d("LanriRio.class-->","folder name is "+folderName);
                    String folderPath = externalDirectoryPath + File.separator + folderName;
                    if (FileHelper.checkFolderExists(folderPath)){
                        String fileName = FileHelper.getFileName(chatItem.filePath);
                        File fileInFolder = new File(folderPath + File.separator + fileName);
                        Log.d("LanriRio.class-->"," loading image view with file "+fileInFolder.getAbsolutePath());
                        GlideApp.with(outgoingVideoView.getContext())
                                .asBitmap()
                                .load(Uri.fromFile(fileInFolder))
                                .fitCenter()
                                .into(outgoingVideoView.mAttachment);
                    }else {
                        mPicassoInstance
                                .load(R.drawable.file_dummy)
                                .error(R.drawable.file_dummy)
                                .into(outgoingVideoView.mAttachment);
                    }
                }
            }else if (mView instanceof IncomingFileView) {
                final IncomingFileView incomingFileView = (IncomingFileView) mView;
                mPicassoInstance
                        .load(Constants.IMAGE_URL + chatItem.thumb)
                        .placeholder(R.drawable.ic_chat_user)
                        .error(R.drawable.ic_chat_user)
                        .into(incomingFileView.mIVPic);
                // The progress bar's tag must be an Object array with the target ImageView at
                // index 0 and the local file path at index 1. Tapping it reloads that path into
                // that view if the file exists, and only logs otherwise.
                incomingFileView.progressBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object[] tagObj = (Object[])(v.getTag());
                        final File getfile = new File((String)tagObj[1]);
                        ImageView displayImageView = (ImageView) tagObj[0];
                        Log.d("LanriRio.class-->", "image file loading to UI");
                        if (getfile.exists()){
                            mPicassoInstance
                                    .load(getfile)
                                    .placeholder(R.drawable.ic_chat_user_in)
                                    .error(R.drawable.ic_chat_user_in)
                                    .into(displayImageView);
                        }else {
                            Log.d("LanriRio.class-->", "image file not found");
                        }
                    }
                });
                if (String.valueOf(chatItem.fileid).contentEquals("0")){
                    final File file = new File(chatItem.filePath);
                    if (file.exists()){
                        Log.d("LanriRio.class-->","loading image from file");
                        mPicassoInstance
                                .load(file)
                                .placeholder(R.drawable.ic_chat_user_in)
                                .error(R.drawable.ic_chat_user_in)
                                .into(incomingFileView.mAttachment);
                    }
                }else {
                    Log.d("LanriRio.class-->","loading image from url");
                    Log.d("LanriRio.class-->",Constants.FILE_URL + chatItem.filePath);
                    final String saveFolder = Environment.getExternalStorageDirectory().toString() + File.separator + "PSBD/ChatDownloads" ;
                    final String folderPath = saveFolder + File.separator + chatItem.fileid ;
                    final String filePath = folderPath + File.separator + FileHelper.getFileName(chatItem.filePath);
                    // Registered before anything else, so download progress and results keyed by
                    // this URL reach the row currently showing the item, even when an older row
                    // started the download and has since been recycled.
                    hashMap.put(Constants.FILE_URL + chatItem.filePath,incomingFileView.callback);
                    if (new File(filePath).exists()) {
                        Log.d("LanriRio.class-->","displaying image from file");
                        Log.d("LanriRio.class-->"," "+filePath);
                        mPicassoInstance
                                .load(new File(filePath))
                                .placeholder(R.drawable.ic_chat_user_in)
                                .error(R.drawable.ic_chat_user_in)
                                .into(incomingFileView.mAttachment);
                        // Tells the row that the attachment is already on disk, so it can show its
                        // downloaded state.
                        incomingFileView.callback.displayImage();
                    } else {
                        Log.d("LanriRio.class-->","displaying image from url");
                        Log.d("LanriRio.class-->", " https://chat.example/" + chatItem.filePath);
                        mPicassoInstance
                                .load(Constants.FILE_URL + chatItem.filePath)
                                .placeholder(R.drawable.ic_chat_user_in)
                                .error(R.drawable.ic_chat_user_in)
                                .into(incomingFileView.mAttachment);
                    }
                }
            }else if (mView instanceof IncomingVideoView) {
                // Incoming video follows the incoming file flow, but decodes a frame with Glide
                // when the download exists. Without a download it shows the chat_attachment
                // picture instead of fetching from the server.
                final IncomingVideoView incomingVideoView = (IncomingVideoView) mView;
                mPicassoInstance
                        .load(Constants.IMAGE_URL + chatItem.thumb)
                        .placeholder(R.drawable.ic_chat_user)
                        .error(R.drawable.ic_chat_user)
                        .into(incomingVideoView.mIVPic);
                incomingVideoView.progressBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object[] tagObj = (Object[])(v.getTag());
                        final File videoFile = new File((String)tagObj[1]);
                        ImageView displayImageView = (ImageView) tagObj[0];
                        Log.d("LanriRio.class-->", "video file loading to UI");
                        Log.d("LanriRio.class-->", " "+videoFile.getAbsolutePath());
                        if (videoFile.exists()){
                            GlideApp.with(v.getContext())
                                    .asBitmap()
                                    .load(Uri.fromFile(videoFile))
                                    .fitCenter()
                                    .into(displayImageView);
                        }else {
                            Log.d("LanriRio.class-->", "video file not found");
                        }
                    }
                });
                if (String.valueOf(chatItem.fileid).contentEquals("0")){
                    final File file = new File(chatItem.filePath);
                    if (file.exists()){
                        Log.d("LanriRio.class-->","displaying video thumbnail from file");
                        mPicassoInstance
                                .load(file)
                                .placeholder(R.drawable.ic_chat_user_in)
                                .error(R.drawable.ic_chat_user_in)
                                .into(incomingVideoView.mAttachment);
                    }else {
                        Log.d("LanriRio.class-->","failed to display video thumbnail. unable to find video file in sdcard");
                    }
                }else {
                    Log.d("LanriRio.class-->","loading video from url");
                    Log.d("LanriRio.class-->",Constants.FILE_URL + chatItem.filePath);
                    final String saveFolder = Environment.getExternalStorageDirectory().toString() + File.separator + "PSBD/ChatDownloads" ;
                    final String folderPath = saveFolder + File.separator + chatItem.fileid ;
                    final String filePath = folderPath + File.separator + FileHelper.getFileName(chatItem.filePath);
                    hashMap.put(Constants.FILE_URL + chatItem.filePath,incomingVideoView.callback);
                    if (new File(filePath).exists()) {
                        Log.d("LanriRio.class-->","displaying video thumb from file");
                        Log.d("LanriRio.class-->"," "+filePath);
                        GlideApp.with(incomingVideoView.getContext())
                                .asBitmap()
                                .load(Uri.fromFile(new File(filePath)))
                                .fitCenter()
                                .into(incomingVideoView.mAttachment);
                        incomingVideoView.callback.displayImage();
                    } else {
                        Log.d("LanriRio.class-->","failed to display video thumbnail. unable to find video file in sdcard");
                        // The video is not fetched at bind time; a fixed picture stands in until
                        // the user taps the row to download it.
                        mPicassoInstance
                                .load(R.drawable.chat_attachment)
                                .placeholder(R.drawable.chat_attachment)
                                .error(R.drawable.chat_attachment)
                                .into(incomingVideoView.mAttachment);
                    }
                }
            }else if (mView instanceof IncomingAudioView) {
                // Incoming audio has no preview. Binding only loads the avatar, tells the row
                // through its callback when the clip is already downloaded, and attaches seek
                // handling. The progress bar gets an empty click listener.
                final IncomingAudioView incomingAudioView = (IncomingAudioView) mView;
                mPicassoInstance
                        .load(Constants.IMAGE_URL + chatItem.thumb)
                        .placeholder(R.drawable.ic_chat_user)
                        .error(R.drawable.ic_chat_user)
                        .into(incomingAudioView.mIVPic);
                incomingAudioView.progressBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                if (String.valueOf(chatItem.fileid).contentEquals("0")){
                    final File file = new File(chatItem.filePath);
                    if (file.exists()){
                        Log.d("LanriRio.class-->","audio file found");
                    }else {
                        Log.d("LanriRio.class-->","audio file not found");
                    }
                }else {
                    Log.d("LanriRio.class-->","loading audio from url");
                    Log.d("LanriRio.class-->",Constants.FILE_URL + chatItem.filePath);
                    final String saveFolder = Environment.getExternalStorageDirectory().toString() + File.separator + "PSBD/ChatDownloads" ;
                    final String folderPath = saveFolder + File.separator + chatItem.fileid ;
                    final String filePath = folderPath + File.separator + FileHelper.getFileName(chatItem.filePath);
                    Log.d("LanriRio.class-->","displaying audio from file");
                    Log.d("LanriRio.class-->"," "+filePath);
                    if (new File(filePath).exists()) {
                        incomingAudioView.callback.displayImage();
                    } else {
                        Log.d("LanriRio.class-->","file not downloaded");
                    }
                }
                // Every audio row's seek bar drives the one shared player, whatever clip it holds.
                // Touching the bar stops the tick loop so it cannot move the thumb under the
                // finger. Releasing it seeks only while the player is playing, then restarts the
                // ticks. When paused, the seek is dropped and ticks stay off.
                incomingAudioView.seekBarView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // remove message Handler from updating progress bar
                        removeCallbacks();
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        Log.d("AudioItemView.class","seeking to "+seekBar.getProgress());
                        removeCallbacks();
                        if (mediaPlayer != null && mediaPlayer.isPlaying()){
                            int totalDuration = mediaPlayer.getDuration();
                            int currentPosition = progressToTimer(seekBar.getProgress(), totalDuration);
                            // forward or backward to certain seconds
                            mediaPlayer.seekTo(currentPosition);
                            // update timer progress again
                            handler.post(updateTimer);
                        }
                    }
                    @Override
                    public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
                    }
                });
            }else if (mView instanceof OutgoingAudioView) {
                final OutgoingAudioView outgoingAudioView = (OutgoingAudioView) mView;
                // Same seek handling as incoming audio rows, against the same shared player.
                outgoingAudioView.seekBarView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // remove message Handler from updating progress bar
                        removeCallbacks();
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        Log.d("AudioItemView.class","seeking to "+seekBar.getProgress());
                        removeCallbacks();
                        if (mediaPlayer != null && mediaPlayer.isPlaying()){
                            int totalDuration = mediaPlayer.getDuration();
                            int currentPosition = progressToTimer(seekBar.getProgress(), totalDuration);
                            // forward or backward to certain seconds
                            mediaPlayer.seekTo(currentPosition);
                            // update timer progress again
                            handler.post(updateTimer);
                        }
                    }
                    @Override
                    public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
                    }
                });
            }

            //download files if unavailable
            ViewHolder viewHolder = vh;
            // Tap handling is chosen by presenter type. Outgoing files and videos open on tap,
            // audio rows play or toggle, and incoming files, videos and audio either open or play
            // the downloaded copy or start downloading it.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(viewHolder.mItem instanceof ChatItem) {
                        final ChatItem mItem = (ChatItem) viewHolder.mItem;
                        // A local attachment (fileid "0") opens from its own path; one from
                        // history opens by file name from the ChatSends folder.
                        if (viewHolder.mPresenter instanceof OutgoingFilePresenter) {
                            //show attachmenet on click of attachment
                            String filePath = mItem.filePath;
                            Log.d("LanriRio.class-->", "file path is " + filePath);
                            String fileid = String.valueOf(mItem.fileid);
                            String message = mItem.msgText;
                            if (fileid.contentEquals("0")){
                                openSendFile(filePath);
                            }else {
                                String fileName = FileHelper.getFileName(filePath);
                                Log.d("LanriRio.class-->", " loading file preview with file name "+fileName);
                                openSentFile(fileName);
                            }
                        }
                        if (viewHolder.mPresenter instanceof OutgoingVideoPresenter) {
                            //show attachmenet on click of attachment
                            String filePath = mItem.filePath;
                            Log.d("LanriRio.class-->", "file path is " + filePath);
                            String fileid = String.valueOf(mItem.fileid);
                            String message = mItem.msgText;
                            if (fileid.contentEquals("0")){
                                openSendFile(filePath);
                            }else {
                                String fileName = FileHelper.getFileName(filePath);
                                Log.d("LanriRio.class-->", " loading file preview with file name "+fileName);
                                openSentFile(fileName);
                            }
                        }
                        if (viewHolder.mPresenter instanceof OutgoingAudioPresenter) {
                            //show attachmenet on click of attachment
                            final OutgoingAudioView outgoingAudioView = (OutgoingAudioView) viewHolder.mHolder.view;
                            // This row becomes the player's listener before any play call, because
                            // onPlayPause and onPlayAudio update whichever row audioListner points
                            // to.
                            audioListner = outgoingAudioView;
                            String filePath = mItem.filePath;
                            Log.d("LanriRio.class-->", "file path is " + filePath);
                            String fileid = String.valueOf(mItem.fileid);
                            String message = mItem.msgText;
                            if (fileid.contentEquals("0")){
                                // A second tap on the clip already loaded toggles play and pause;
                                // any other clip is loaded from scratch.
                                if (selectedAudio != null && selectedAudio.contentEquals(filePath)){
                                    Log.d("AudioItemView.class"," handling play/pause");
                                    onPlayPause();
                                }else {
                                    Log.d("AudioItemView.class"," preparing new audio file for playing");
                                    onPlayAudio(filePath);
                                }
                            }else {
                                String fileName = FileHelper.getFileName(filePath);
                                Log.d("LanriRio.class-->", " loading audio preview with file "+fileName);
                                openSentAudio(fileName);
                            }
                        }
                        if (viewHolder.mPresenter instanceof IncomingFilePresenter) {
                            // Incoming file tap. Local items open directly. For server items the
                            // final path is ChatDownloads/<fileid>/<name>, a ".tmp" sibling
                            // receives the bytes, and the server URL is the key shared by
                            // downloadList and hashMap.
                            final IncomingFileView incomingFileView = (IncomingFileView) viewHolder.mHolder.view;
                            String filePath = mItem.filePath;
                            Log.d("LanriRio.class-->", "file path is " + filePath);
                            String fileid = String.valueOf(mItem.fileid);
                            if (fileid.contentEquals("0")){
                                openSendFile(filePath);
                            }else {
                                final String externalDirectoryPath = Environment.getExternalStorageDirectory().toString();
                                Log.d("LanriRio.class-->","root directory is "+externalDirectoryPath);
                                final String saveFolder = Environment.getExternalStorageDirectory().toString();
                                Log.d("LanriRio.class-->","folder name is "+saveFolder);
                                final String folderPath = externalDirectoryPath + File.separator + "PSBD/ChatDownloads" + File.separator + fileid ;
                                final String filePathInStorage = folderPath + File.separator + FileHelper.getFileName(filePath);
                                final String tempFilePathInStorage = folderPath + File.separator + FileHelper.getFileNameWithOutExtension(filePath) + ".tmp";
                                final String key = Constants.FILE_URL + filePath;
                                final String downloadsFolder = externalDirectoryPath + File.separator + "PSBD/ChatDownloads";
                                // Both paths must resolve strictly inside the downloads folder. A
                                // fileid or file name containing ".." that leads elsewhere, such
                                // as a fileid of "../x", makes the tap do nothing.
                                if (!isInsideFolder(downloadsFolder, filePathInStorage) || !isInsideFolder(downloadsFolder, tempFilePathInStorage)) {
                                    Log.d("LanriRio.class-->", "invalid file location");
                                    return;
                                }
                                // When the final file exists, openFile opens whatever it finds
                                // first in the fileid folder.
                                if (FileHelper.checkFolderExists(filePathInStorage)){
                                    Log.d("LanriRio.class-->","file present in sdcard");
                                    openFile(fileid);
                                }else {
                                    // downloadList holds true while a download for this key runs
                                    // and false once it has reported a result. A running download
                                    // makes the tap a no-op. A finished one, or one never started,
                                    // begins a new download with the same steps.
                                    if (downloadList.containsKey(key)) {
                                        if (downloadList.get(key)) {
                                            // download already in progress
                                        } else {
                                            JSONObject mJson = new JSONObject();
                                            JSONObject fileObject = new JSONObject();
                                            FileOutputStream tempTargetFileStream;
                                            try {
                                                fileObject.put("fileUrl", key);
                                                fileObject.put("fileSize", "0");
                                                mJson.put("file", fileObject);
                                                // The fileid folder is created before the temp
                                                // stream opens. If the JSON or the stream fails, the
                                                // method returns before the key is marked as
                                                // running, so a later tap can retry.
                                                new File(folderPath).mkdirs();
                                                tempTargetFileStream = new FileOutputStream(tempFilePathInStorage);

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
                                            // The callback and the running flag are both set
                                            // before download starts, so the first progress report
                                            // finds a callback and a second tap cannot start a
                                            // duplicate.
                                            hashMap.put(key, incomingFileView.callback);
                                            downloadList.put(key, true);
                                            // Downloader is described by JSON of the form
                                            // {"file":{"fileUrl":key,"fileSize":"0"}}, and the
                                            // bytes are written into the already opened temp
                                            // stream.
                                            Downloader downloader = new Downloader(FileInfo.create(mJson.toString()));
                                            downloader.download(tempTargetFileStream, new Downloader.Listener() {
                                                @Override
                                                public void onDownloadResult(Downloader downloader, String filename, String contentType, long fileSize) {
                                                    // The key is read back from the downloader's
                                                    // FileInfo rather than captured, and the flag is set
                                                    // back to false, so a later tap may start again. The
                                                    // listener reports failure by a file size of -11,
                                                    // which goes to failed; any other size goes to
                                                    // refresh.
                                                    String key = downloader.getFileInfo().getUrl();
                                                    downloadList.put(key, false);
                                                    FileLoader.VideoLoaderCallback videoLoaderCallback = hashMap.get(key);
                                                    if (fileSize == -11) {
                                                        Log.d("LanriRio.class-->", "file downloaded failed");
                                                        Log.d("LanriRio.class-->", " " + key);
                                                        videoLoaderCallback.failed(key);
                                                    } else {
                                                        Log.d("LanriRio.class-->", "file downloaded successfully");
                                                        Log.d("LanriRio.class-->", "file name is " + filename);
                                                        Log.d("LanriRio.class-->", "content type is " + contentType);
                                                        Log.d("LanriRio.class-->", "file size is " + fileSize);
                                                        videoLoaderCallback.refresh(key, true);
                                                    }
                                                }
                                            }, new Downloader.ProgressListener() {

                                                @Override
                                                public void onDownloadProgress(Downloader downloader, long completed, long total) {
                                                    String key = downloader.getFileInfo().getUrl();

                                                    FileLoader.VideoLoaderCallback videoLoaderCallback = hashMap.get(key);
                                                    Log.d("LanriRio.class-->", "file complete is " + completed);
                                                    Log.d("LanriRio.class-->", "file total is " + total);
                                                    // Percentage of bytes received. A total of -1 leaves
                                                    // it at 0. For example, 512 of 2048 bytes gives
                                                    // 0.25, so 25. The final flag is true when completed
                                                    // equals total.
                                                    float v = 0;
                                                    if (total != -1) {
                                                        v = (float) ((float) completed / (float) total);
                                                    }
                                                    Log.d("LanriRio.class-->", "file v is " + v);
                                                    int p = (int) (v * 100);
                                                    Log.d("LanriRio.class-->", "file percentage is " + p);
                                                    videoLoaderCallback.refresh(key, (int) completed, p, completed == total);
                                                }
                                            });
                                        }
                                    } else {
                                        //download file
                                        JSONObject mJson = new JSONObject();
                                        JSONObject fileObject = new JSONObject();
                                        FileOutputStream tempTargetFileStream;
                                        try {
                                            fileObject.put("fileUrl", key);
                                            fileObject.put("fileSize", "0");
                                            mJson.put("file", fileObject);
                                            new File(folderPath).mkdirs();
                                            tempTargetFileStream = new FileOutputStream(tempFilePathInStorage);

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
                                        hashMap.put(key,incomingFileView.callback);
                                        downloadList.put(key,true);
                                        Downloader downloader = new Downloader(FileInfo.create(mJson.toString()));
                                        downloader.download(tempTargetFileStream, new Downloader.Listener() {

                                            @Override
                                            public void onDownloadResult(Downloader downloader,String filename, String contentType, long fileSize) {
                                                String key = downloader.getFileInfo().getUrl();
                                                downloadList.put(key,false);
                                                FileLoader.VideoLoaderCallback videoLoaderCallback = hashMap.get(key);
                                                if (fileSize == -11){
                                                    Log.d("LanriRio.class-->", "file downloaded failed");
                                                    Log.d("LanriRio.class-->", " "+key);
                                                    videoLoaderCallback.failed(key);
                                                }else {
                                                    Log.d("LanriRio.class-->", "file downloaded successfully");
                                                    Log.d("LanriRio.class-->", "file name is " + filename);
                                                    Log.d("LanriRio.class-->", "content type is " + contentType);
                                                    Log.d("LanriRio.class-->", "file size is " + fileSize);
                                                    videoLoaderCallback.refresh(key,true);
                                                }
                                            }
                                        }, new Downloader.ProgressListener() {

                                            @Override
                                            public void onDownloadProgress(Downloader downloader, long completed, long total) {
                                                String key = downloader.getFileInfo().getUrl();

                                                FileLoader.VideoLoaderCallback videoLoaderCallback = hashMap.get(key);
                                                Log.d("LanriRio.class-->", "file complete is " + completed);
                                                Log.d("LanriRio.class-->", "file total is " + total);
                                                float v = 0;
                                                if (total != -1) {
                                                    v = (float) ((float) completed/(float) total);
                                                }
                                                Log.d("LanriRio.class-->", "file v is " + v);
                                                int p = (int) (v*100);
                                                Log.d("LanriRio.class-->", "file percentage is " + p);
                                                videoLoaderCallback.refresh(key, (int) completed, p,completed == total);
                                            }
                                        });
                                    }
                                }

                            }
                        }
                        // Incoming video tap follows the same open-or-download flow as incoming
                        // files, registering the video row's callback under the URL key.
                        if (viewHolder.mPresenter instanceof IncomingVideoPresenter) {
                            final IncomingVideoView incomingVideoView = (IncomingVideoView) viewHolder.mHolder.view;
                            String filePath = mItem.filePath;
                            Log.d("LanriRio.class-->", "file path is " + filePath);
                            String fileid = String.valueOf(mItem.fileid);
                            if (fileid.contentEquals("0")){
                                openSendFile(filePath);
                            }else {
                                final String externalDirectoryPath = Environment.getExternalStorageDirectory().toString();
                                Log.d("LanriRio.class-->","root directory is "+externalDirectoryPath);
                                final String saveFolder = Environment.getExternalStorageDirectory().toString();
                                Log.d("LanriRio.class-->","folder name is "+saveFolder);
                                final String folderPath = externalDirectoryPath + File.separator + "PSBD/ChatDownloads" + File.separator + fileid ;
                                final String filePathInStorage = folderPath + File.separator + FileHelper.getFileName(filePath);
                                final String tempFilePathInStorage = folderPath + File.separator + FileHelper.getFileNameWithOutExtension(filePath) + ".tmp";
                                final String key = Constants.FILE_URL + filePath;
                                final String downloadsFolder = externalDirectoryPath + File.separator + "PSBD/ChatDownloads";
                                if (!isInsideFolder(downloadsFolder, filePathInStorage) || !isInsideFolder(downloadsFolder, tempFilePathInStorage)) {
                                    Log.d("LanriRio.class-->", "invalid file location");
                                    return;
                                }
                                if (FileHelper.checkFolderExists(filePathInStorage)){
                                    Log.d("LanriRio.class-->","file present in sdcard");
                                    openFile(fileid);
                                }else {
                                    if (downloadList.containsKey(key)) {
                                        if (downloadList.get(key)) {
                                            // download already in progress
                                        } else {
                                            JSONObject mJson = new JSONObject();
                                            JSONObject fileObject = new JSONObject();
                                            FileOutputStream tempTargetFileStream;
                                            try {
                                                fileObject.put("fileUrl", key);
                                                fileObject.put("fileSize", "0");
                                                mJson.put("file", fileObject);
                                                new File(folderPath).mkdirs();
                                                tempTargetFileStream = new FileOutputStream(tempFilePathInStorage);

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
                                            hashMap.put(key, incomingVideoView.callback);
                                            downloadList.put(key, true);
                                            Downloader downloader = new Downloader(FileInfo.create(mJson.toString()));
                                            downloader.download(tempTargetFileStream, new Downloader.Listener() {
                                                @Override
                                                public void onDownloadResult(Downloader downloader, String filename, String contentType, long fileSize) {
                                                    String key = downloader.getFileInfo().getUrl();
                                                    downloadList.put(key, false);
                                                    FileLoader.VideoLoaderCallback videoLoaderCallback = hashMap.get(key);
                                                    if (fileSize == -11) {
                                                        Log.d("LanriRio.class-->", "file downloaded failed");
                                                        Log.d("LanriRio.class-->", " " + key);
                                                        videoLoaderCallback.failed(key);
                                                    } else {
                                                        Log.d("LanriRio.class-->", "file downloaded successfully");
                                                        Log.d("LanriRio.class-->", "file name is " + filename);
                                                        Log.d("LanriRio.class-->", "content type is " + contentType);
                                                        Log.d("LanriRio.class-->", "file size is " + fileSize);
                                                        videoLoaderCallback.refresh(key, true);
                                                    }
                                                }
                                            }, new Downloader.ProgressListener() {

                                                @Override
                                                public void onDownloadProgress(Downloader downloader, long completed, long total) {
                                                    String key = downloader.getFileInfo().getUrl();

                                                    FileLoader.VideoLoaderCallback videoLoaderCallback = hashMap.get(key);
                                                    Log.d("LanriRio.class-->", "file complete is " + completed);
                                                    Log.d("LanriRio.class-->", "file total is " + total);
                                                    float v = 0;
                                                    if (total != -1) {
                                                        v = (float) ((float) completed / (float) total);
                                                    }
                                                    Log.d("LanriRio.class-->", "file v is " + v);
                                                    int p = (int) (v * 100);
                                                    Log.d("LanriRio.class-->", "file percentage is " + p);
                                                    videoLoaderCallback.refresh(key, (int) completed, p, completed == total);
                                                }
                                            });
                                        }
                                    } else {
                                        //download file
                                        JSONObject mJson = new JSONObject();
                                        JSONObject fileObject = new JSONObject();
                                        FileOutputStream tempTargetFileStream;
                                        try {
                                            fileObject.put("fileUrl", key);
                                            fileObject.put("fileSize", "0");
                                            mJson.put("file", fileObject);
                                            new File(folderPath).mkdirs();
                                            tempTargetFileStream = new FileOutputStream(tempFilePathInStorage);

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
                                        hashMap.put(key, incomingVideoView.callback);
                                        downloadList.put(key, true);
                                        Downloader downloader = new Downloader(FileInfo.create(mJson.toString()));
                                        downloader.download(tempTargetFileStream, new Downloader.Listener() {

                                            @Override
                                            public void onDownloadResult(Downloader downloader, String filename, String contentType, long fileSize) {
                                                String key = downloader.getFileInfo().getUrl();
                                                downloadList.put(key, false);
                                                FileLoader.VideoLoaderCallback videoLoaderCallback = hashMap.get(key);
                                                if (fileSize == -11) {
                                                    Log.d("LanriRio.class-->", "file downloaded failed");
                                                    Log.d("LanriRio.class-->", " " + key);
                                                    videoLoaderCallback.failed(key);
                                                } else {
                                                    Log.d("LanriRio.class-->", "file downloaded successfully");
                                                    Log.d("LanriRio.class-->", "file name is " + filename);
                                                    Log.d("LanriRio.class-->", "content type is " + contentType);
                                                    Log.d("LanriRio.class-->", "file size is " + fileSize);
                                                    videoLoaderCallback.refresh(key, true);
                                                }
                                            }
                                        }, new Downloader.ProgressListener() {

                                            @Override
                                            public void onDownloadProgress(Downloader downloader, long completed, long total) {
                                                String key = downloader.getFileInfo().getUrl();

                                                FileLoader.VideoLoaderCallback videoLoaderCallback = hashMap.get(key);
                                                Log.d("LanriRio.class-->", "file complete is " + completed);
                                                Log.d("LanriRio.class-->", "file total is " + total);
                                                float v = 0;
                                                if (total != -1) {
                                                    v = (float) ((float) completed / (float) total);
                                                }
                                                Log.d("LanriRio.class-->", "file v is " + v);
                                                int p = (int) (v * 100);
                                                Log.d("LanriRio.class-->", "file percentage is " + p);
                                                videoLoaderCallback.refresh(key, (int) completed, p, completed == total);
                                            }
                                        });
                                    }
                                }

                            }
                        }
                        // Incoming audio tap. Local clips play from filePath. Server clips use the
                        // same guard and temp file as other downloads, but once on disk they are
                        // played from filePathInStorage instead of being opened in another app.
                        if (viewHolder.mPresenter instanceof IncomingAudioPresenter) {
                            final IncomingAudioView incomingAudioView = (IncomingAudioView) viewHolder.mHolder.view;
                            audioListner = incomingAudioView;
                            String fileid = String.valueOf(mItem.fileid);
                            if (fileid.contentEquals("0")){
                                String filePath = mItem.filePath;
                                Log.d("LanriRio.class-->","audio file path is "+filePath);
                                if (selectedAudio != null && selectedAudio.contentEquals(filePath)){
                                    Log.d("AudioItemView.class"," handling play/pause");
                                    onPlayPause();
                                }else {
                                    Log.d("AudioItemView.class"," preparing new audio file for playing");
                                    onPlayAudio(filePath);
                                }
                            }else {
                                String filePath = mItem.filePath;
                                final String externalDirectoryPath = Environment.getExternalStorageDirectory().toString();
                                Log.d("LanriRio.class-->","root directory is "+externalDirectoryPath);
                                String folderName = "PSBD/ChatDownloads";
                                Log.d("LanriRio.class-->","folder name is "+folderName);
                                final String folderPath = externalDirectoryPath + File.separator + "PSBD/ChatDownloads" + File.separator + fileid ;
                                final String filePathInStorage = folderPath + File.separator + FileHelper.getFileName(filePath);
                                final String tempFilePathInStorage = folderPath + File.separator + FileHelper.getFileNameWithOutExtension(filePath) + ".tmp";
                                Log.d("LanriRio.class-->","audio file path : "+filePathInStorage);
                                final String downloadsFolder = externalDirectoryPath + File.separator + folderName;
                                if (!isInsideFolder(downloadsFolder, filePathInStorage) || !isInsideFolder(downloadsFolder, tempFilePathInStorage)) {
                                    Log.d("LanriRio.class-->", "invalid file location");
                                    return;
                                }
                                final String key = Constants.FILE_URL + filePath;
                                if (FileHelper.checkFolderExists(filePathInStorage)) {
                                    Log.d("LanriRio.class-->","audio file present in sdcard");
                                    // selectedAudio is compared with the storage path, the same
                                    // string given to onPlayAudio, so a repeat tap on a downloaded
                                    // clip toggles instead of reloading.
                                    if (selectedAudio != null && selectedAudio.contentEquals(filePathInStorage)){
                                        Log.d("AudioItemView.class"," handling play/pause");
                                        onPlayPause();
                                    }else {
                                        Log.d("AudioItemView.class"," preparing new audio file for playing");
                                        onPlayAudio(filePathInStorage);
                                    }
                                } else {
                                    if (downloadList.containsKey(key)) {
                                        if (downloadList.get(key)) {
                                            // download already in progress
                                        } else {
                                            Log.d("LanriRio.class-->","audio file not present in sdcard");
                                            JSONObject mJson = new JSONObject();
                                            JSONObject fileObject = new JSONObject();
                                            FileOutputStream tempTargetFileStream;
                                            try {
                                                fileObject.put("fileUrl", key);
                                                fileObject.put("fileSize", "0");
                                                mJson.put("file", fileObject);
                                                new File(folderPath).mkdirs();
                                                tempTargetFileStream = new FileOutputStream(tempFilePathInStorage);

                                            } catch (JSONException e) {
                                                Log.d("LanriRio.class-->", "exception in creating json file");
                                                Log.d("LanriRio.class-->", " " + e.getMessage());
                                                e.printStackTrace();
                                                return;
                                            } catch (FileNotFoundException e) {
                                                Log.d("LanriRio.class-->", "exception in creating target audio file");
                                                Log.d("LanriRio.class-->", " " + e.getMessage());
                                                e.printStackTrace();
                                                return;
                                            }
                                            hashMap.put(key, incomingAudioView.callback);
                                            downloadList.put(key, true);
                                            Downloader downloader = new Downloader(FileInfo.create(mJson.toString()));
                                            downloader.download(tempTargetFileStream, new Downloader.Listener() {
                                                @Override
                                                public void onDownloadResult(Downloader downloader, String filename, String contentType, long fileSize) {
                                                    String key = downloader.getFileInfo().getUrl();
                                                    downloadList.put(key, false);
                                                    FileLoader.VideoLoaderCallback videoLoaderCallback = hashMap.get(key);
                                                    if (fileSize == -11) {
                                                        Log.d("LanriRio.class-->", "file downloaded failed");
                                                        Log.d("LanriRio.class-->", " " + key);
                                                        videoLoaderCallback.failed(key);
                                                    } else {
                                                        Log.d("LanriRio.class-->", "file downloaded successfully");
                                                        Log.d("LanriRio.class-->", "file name is " + filename);
                                                        Log.d("LanriRio.class-->", "content type is " + contentType);
                                                        Log.d("LanriRio.class-->", "file size is " + fileSize);
                                                        videoLoaderCallback.refresh(key, true);
                                                    }
                                                }
                                            }, new Downloader.ProgressListener() {

                                                @Override
                                                public void onDownloadProgress(Downloader downloader, long completed, long total) {
                                                    String key = downloader.getFileInfo().getUrl();

                                                    FileLoader.VideoLoaderCallback videoLoaderCallback = hashMap.get(key);
                                                    Log.d("LanriRio.class-->", "file complete is " + completed);
                                                    Log.d("LanriRio.class-->", "file total is " + total);
                                                    float v = 0;
                                                    if (total != -1) {
                                                        v = (float) ((float) completed / (float) total);
                                                    }
                                                    Log.d("LanriRio.class-->", "file v is " + v);
                                                    int p = (int) (v * 100);
                                                    Log.d("LanriRio.class-->", "file percentage is " + p);
                                                    videoLoaderCallback.refresh(key, (int) completed, p, completed == total);
                                                }
                                            });
                                        }
                                    } else {
                                        //download file
                                        Log.d("LanriRio.class-->","audio file not present in sdcard");
                                        JSONObject mJson = new JSONObject();
                                        JSONObject fileObject = new JSONObject();
                                        FileOutputStream tempTargetFileStream;
                                        try {
                                            fileObject.put("fileUrl", key);
                                            fileObject.put("fileSize", "0");
                                            mJson.put("file", fileObject);
                                            new File(folderPath).mkdirs();
                                            tempTargetFileStream = new FileOutputStream(tempFilePathInStorage);

                                        } catch (JSONException e) {
                                            Log.d("LanriRio.class-->", "exception in creating json file");
                                            Log.d("LanriRio.class-->", " " + e.getMessage());
                                            e.printStackTrace();
                                            return;
                                        } catch (FileNotFoundException e) {
                                            Log.d("LanriRio.class-->", "exception in creating target audio file");
                                            Log.d("LanriRio.class-->", " " + e.getMessage());
                                            e.printStackTrace();
                                            return;
                                        }
                                        hashMap.put(key, incomingAudioView.callback);
                                        downloadList.put(key, true);
                                        Downloader downloader = new Downloader(FileInfo.create(mJson.toString()));
                                        downloader.download(tempTargetFileStream, new Downloader.Listener() {

                                            @Override
                                            public void onDownloadResult(Downloader downloader, String filename, String contentType, long fileSize) {
                                                String key = downloader.getFileInfo().getUrl();
                                                downloadList.put(key, false);
                                                FileLoader.VideoLoaderCallback videoLoaderCallback = hashMap.get(key);
                                                if (fileSize == -11) {
                                                    Log.d("LanriRio.class-->", "file downloaded failed");
                                                    Log.d("LanriRio.class-->", " " + key);
                                                    videoLoaderCallback.failed(key);
                                                } else {
                                                    Log.d("LanriRio.class-->", "file downloaded successfully");
                                                    Log.d("LanriRio.class-->", "file name is " + filename);
                                                    Log.d("LanriRio.class-->", "content type is " + contentType);
                                                    Log.d("LanriRio.class-->", "file size is " + fileSize);
                                                    videoLoaderCallback.refresh(key, true);
                                                }
                                            }
                                        }, new Downloader.ProgressListener() {

                                            @Override
                                            public void onDownloadProgress(Downloader downloader, long completed, long total) {
                                                String key = downloader.getFileInfo().getUrl();

                                                FileLoader.VideoLoaderCallback videoLoaderCallback = hashMap.get(key);
                                                Log.d("LanriRio.class-->", "file complete is " + completed);
                                                Log.d("LanriRio.class-->", "file total is " + total);
                                                float v = 0;
                                                if (total != -1) {
                                                    v = (float) ((float) completed / (float) total);
                                                }
                                                Log.d("LanriRio.class-->", "file v is " + v);
                                                int p = (int) (v * 100);
                                                Log.d("LanriRio.class-->", "file percentage is " + p);
                                                videoLoaderCallback.refresh(key, (int) completed, p, completed == total);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                }
            });
            // Returning false leaves long presses unconsumed, so no long-press action is handled
            // here.
            mView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
        }

    }

    /**
     * Latest row callback per download URL key. Bind and the tap handlers overwrite the entry, and
     * the download listeners look it up, so progress always goes to the row last bound to that
     * key.
     */
    HashMap<String, FileLoader.VideoLoaderCallback> hashMap = new HashMap<>();
    /**
     * Per URL key: true while a download runs, false after it reported a result, absent if it
     * never started in this activity.
     */
    HashMap<String, Boolean> downloadList = new HashMap<>();

    /**
     * Loads a local file into an ImageView through the activity's Picasso instance, with the
     * incoming-user icon while loading and on error. It is posted to views so the load runs on the
     * view's own queue.
     */
    class ImageRunnable implements Runnable{
        public File file;
        public ImageView target;

        public ImageRunnable(File file, ImageView target) {
            this.file = file;
            this.target = target;
        }
        @Override
        public void run() {
            mPicassoInstance.load(file).placeholder(R.drawable.ic_chat_user_in).error(R.drawable.ic_chat_user_in).into(target);
        }
    }

    @Override
    public void fileSizeInvalid(int maxfileSize) {

    }

    /**
     * Receives completion only from the player created in onCreate, and only until onPlayAudio
     * installs its own listener; it does nothing.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    /**
     * The presenter's socket is initialised on every resume, not only on the first start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        chatPresenter.initSocket();
    }

    /**
     * Builds a ChatItem for a live incoming message and adds it on the UI thread. File types 1, 2
     * and 3 mark file, video and audio. The message id also serves as fileid, so the item takes
     * the download path. It starts unread, so binding it reports it read.
     */
    @Override
    public void addIncomingMessage(IncomingMsg incomingMsg) {
        // The shown time is the local receive time in 12-hour form such as "03:07 PM", not the
        // server's timestamp.
        final SimpleDateFormat sdfChat = new SimpleDateFormat("hh:mm a");

        final ChatItem.VideoBuilder listItem = new ChatItem.VideoBuilder();
        listItem.groupID(incomingMsg.getGroupId());
        listItem.id(incomingMsg.get_id());
        listItem.username(incomingMsg.getUserName());
        listItem.isFile((incomingMsg.getFileType()==Constants.TYPE_IMAGE));
        listItem.setAudio((incomingMsg.getFileType()==Constants.TYPE_AUDIO));
        listItem.setVideo((incomingMsg.getFileType()==Constants.TYPE_VIDEO));
        listItem.fileid(incomingMsg.get_id());
        listItem.filePath(incomingMsg.getImage());
        listItem.thumb(incomingMsg.getUserPicture());
        listItem.setRead(false);
        listItem.isOutGouing(false);
        listItem.username(incomingMsg.getUserName());
        listItem.chatMessage(incomingMsg.getMessage());
        String strTime = sdfChat.format(System.currentTimeMillis());
        listItem.Time(strTime);
        Log.d("LanriRio.class-->", "post to ui thread");

        // Adapter and view changes must run on the UI thread, since this callback may arrive from
        // elsewhere. The list scrolls to the new last item and the empty view is updated.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatItem build = listItem.build();
                Log.d("LanriRio.class-->", "adding to list \n"+new Gson().toJson(build));
                mAdapter.add(build);
                chatListBridgeAdapter.notifyDataSetChanged();
                mChatRecyclerView.scrollToPosition(mAdapter.size() - 1);
                updateErrorView();
            }
        });
    }

    /**
     * Replaces the whole list with server history. Items whose sender equals the conversation user
     * ID are shown as outgoing. An empty list clears the screen and shows the error view. The
     * loading view is hidden only here.
     */
    @Override
    public void onLoadNewList(List<Result> data) {
        ArrayList<ChatItem> newList = new ArrayList<>();

        // Server times are parsed as GMT and formatted in the device zone. For example, 18:05:00
        // GMT on a device two hours ahead shows as "08:05 PM".
        SimpleDateFormat sdfAPI = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdfAPI.setTimeZone(TimeZone.getTimeZone("GMT"));
        SimpleDateFormat sdfChat = new SimpleDateFormat("hh:mm a");
        for (Result result : data) {
            ChatItem.VideoBuilder listItem = new ChatItem.VideoBuilder();
            listItem.groupID(result.getGroupId());
            listItem.id(result.get_id());
            listItem.username(result.getUserName());
            listItem.isFile((result.getFileType()==Constants.TYPE_IMAGE));
            listItem.fileid(result.get_id());
            listItem.filePath(result.getImage());
            listItem.setAudio((result.getFileType()==Constants.TYPE_AUDIO));
            listItem.setVideo((result.getFileType()==Constants.TYPE_VIDEO));
            listItem.setRead(result.isRead());
            // Each result overwrites mUserPic, so it ends as the picture of the last message,
            // which later outgoing items use as their thumb.
            mUserPic = result.getUserPicture();
            listItem.thumb(mUserPic);
            String userId = result.getUserId();
            Log.d("LanriRio.class-->", "message user id "+userId);
            Log.d("LanriRio.class-->", "conversation user id "+mConversationUserID);
            listItem.isOutGouing(mConversationUserID.contentEquals(userId));
            listItem.chatMessage(result.getMessage());
            String strTimeAPI = result.getTime();
            // Drops everything from the last '.' onward, such as fractional seconds and a zone
            // letter, so the rest fits the pattern. A time without any '.' makes substring throw.
            strTimeAPI = strTimeAPI.substring(0,strTimeAPI.lastIndexOf("."));
            Date localTime = new Date();
            try {
                // When parsing fails, localTime keeps the current device time, so the row shows
                // the moment the list was loaded.
                localTime = sdfAPI.parse(strTimeAPI);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String strTime = sdfChat.format(localTime.getTime());
            listItem.Time(strTime);
            newList.add(listItem.build());
        }
        mAdapter.getList().clear();
        mAdapter.set(newList);
        chatListBridgeAdapter.notifyDataSetChanged();
        mLoadingView.setVisibility(View.GONE);
        mChatRecyclerView.scrollToPosition(mAdapter.size() - 1);
        updateErrorView();
    }

    /**
     * Shows the error view exactly when the list is empty and hides it otherwise.
     */
    private void updateErrorView() {
        if (mAdapter.getList().size()==0){
            mErrorView.setVisibility(View.VISIBLE);
        }else {
            mErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public String getMessage() {
        return mMessageET.getText().toString();
    }

    @Override
    public String getRefID() {
        return mRefID;
    }

    /**
     * Despite the name, this first appends the typed text as an outgoing, already-read text item
     * whose id is the current time in milliseconds, and only then clears the box. It must run
     * before anything else clears the input, because it reads the text from it.
     */
    @Override
    public void clearMessage() {
        final SimpleDateFormat sdfChat = new SimpleDateFormat("hh:mm a");
        String message = mMessageET.getText().toString();
        ChatItem.VideoBuilder listItem = new ChatItem.VideoBuilder();
        listItem.groupID(mGroupID);
        listItem.id("" + System.currentTimeMillis());
        listItem.setRead(true);
        listItem.isFile(false);
        listItem.setAudio(false);
        listItem.setVideo(false);
        listItem.thumb(mUserPic);
        listItem.isOutGouing(true);
        listItem.chatMessage(message);
        String strTime = sdfChat.format(System.currentTimeMillis());
        listItem.Time(strTime);
        mAdapter.add(listItem.build());
        chatListBridgeAdapter.notifyDataSetChanged();
        mMessageET.setText("");
        mChatRecyclerView.scrollToPosition(mAdapter.size() - 1);
        updateErrorView();

    }

    /**
     * Appends a locally sent image as an outgoing item. The fileid "0" marks it as on-device, so
     * binding previews it from filePath and tapping opens that path directly.
     */
    @Override
    public void addImageMessage(String filePath) {
        final SimpleDateFormat sdfChat = new SimpleDateFormat("hh:mm a");
        ChatItem.VideoBuilder listItem = new ChatItem.VideoBuilder();
        listItem.groupID(mGroupID);
        listItem.id("" + System.currentTimeMillis());
        listItem.fileid("0");
        listItem.setRead(true);
        listItem.isFile(true);
        listItem.filePath(filePath);
        listItem.setAudio(false);
        listItem.setVideo(false);
        listItem.thumb(mUserPic);
        listItem.isOutGouing(true);
        listItem.chatMessage("New Attachment");
        String strTime = sdfChat.format(System.currentTimeMillis());
        listItem.Time(strTime);
        mAdapter.add(listItem.build());
        chatListBridgeAdapter.notifyDataSetChanged();
        mMessageET.setText("");
        mChatRecyclerView.scrollToPosition(mAdapter.size() - 1);
        updateErrorView();

    }

    /**
     * Same as addImageMessage, but flagged as video, so the row is bound through the outgoing
     * video branch.
     */
    @Override
    public void addVideoMessage(String filePath) {
        final SimpleDateFormat sdfChat = new SimpleDateFormat("hh:mm a");
        ChatItem.VideoBuilder listItem = new ChatItem.VideoBuilder();
        listItem.groupID(mGroupID);
        listItem.id("" + System.currentTimeMillis());
        listItem.fileid("0");
        listItem.filePath(filePath);
        listItem.setRead(true);
        listItem.isFile(false);
        listItem.setAudio(false);
        listItem.setVideo(true);
        listItem.thumb(mUserPic);
        listItem.isOutGouing(true);
        listItem.chatMessage("New Attachment");
        String strTime = sdfChat.format(System.currentTimeMillis());
        listItem.Time(strTime);
        mAdapter.add(listItem.build());
        chatListBridgeAdapter.notifyDataSetChanged();
        mMessageET.setText("");
        mChatRecyclerView.scrollToPosition(mAdapter.size() - 1);
        updateErrorView();

    }

    /**
     * Same as addImageMessage, but flagged as audio. With fileid "0", tapping plays the clip from
     * filePath through the shared player.
     */
    @Override
    public void addAudioMessage(String filePath) {
        final SimpleDateFormat sdfChat = new SimpleDateFormat("hh:mm a");
        ChatItem.VideoBuilder listItem = new ChatItem.VideoBuilder();
        listItem.groupID(mGroupID);
        listItem.id("" + System.currentTimeMillis());
        listItem.fileid("0");
        listItem.filePath(filePath);
        listItem.setRead(true);
        listItem.isFile(false);
        listItem.setAudio(true);
        listItem.setVideo(false);
        listItem.thumb(mUserPic);
        listItem.isOutGouing(true);
        listItem.chatMessage("New Attachment");
        String strTime = sdfChat.format(System.currentTimeMillis());
        listItem.Time(strTime);
        mAdapter.add(listItem.build());
        chatListBridgeAdapter.notifyDataSetChanged();
        mMessageET.setText("");
        mChatRecyclerView.scrollToPosition(mAdapter.size() - 1);
        updateErrorView();

    }

    /**
     * A new ChatPreferences is read on every call, so the presenter always gets the currently
     * stored token.
     */
    @Override
    public String getToken() {
        return new ChatPreferences(this).getToken();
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
    public void showToast(String toast) {
        Toast.makeText(this, ""+toast, Toast.LENGTH_SHORT).show();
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
     * Returns the last capture target, or null if no capture was started in this activity
     * instance.
     */
    @Override
    public File getTempFile() {
        return cameraFile;
    }

    /**
     * true shows the uploading dialog, building it on first use. false hides it if it exists and
     * is showing, and does nothing if it was never built.
     */
    @Override
    public void setLoading(boolean status) {
        if (status){
            if (uploadingDialog==null){
                View dialogView = View.inflate(ChatView.this, R.layout.uploading_layout, null);
                uploadingDialog = new BaseDialog(ChatView.this, 200, 150, dialogView, R.style.MyDialog);
            }
            uploadingDialog.show();
        }else {
            if (uploadingDialog==null){
                return;
            }
            if (uploadingDialog.isShowing()) {
                uploadingDialog.dismiss();
            }
        }
    }

    private void downloadImage(File f) {

    }

    /**
     * Opens a file in another app. A missing file shows a toast. Otherwise the app gets a content
     * URI with a MIME type from FileHelper and temporary read permission. The intent starts only
     * when some activity can handle it, and any exception, such as getUriForFile rejecting a path
     * outside the provider's configured roots, is logged.
     */
    private void  displayImage (String filePath) {

        File file = new File(filePath);
        if (!file.exists()) {
            Log.d("LanriRio.class-->", "file doesn't exist in the storage");
            Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_LONG).show();
            return;
        }
        try {
            Log.d("LanriRio.class-->", "file present in the storage");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri apkURI = FileProvider.getUriForFile(
                    this,
                    getApplicationContext()
                            .getPackageName() + ".provider", file);
            intent.setDataAndType(apkURI,FileHelper.getMIMEType(file.getAbsolutePath()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ComponentName componentName = intent.resolveActivity(getPackageManager());
            Log.d("LanriRio.class-->","component name : "+componentName);
            if (componentName != null) {
                startActivity(intent);
            }
        } catch (Exception e) {
            Log.d("LanriRio.class-->","exception : "+e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Opens a file by its own path, used for attachments added on this device; it works the same
     * way as displayImage.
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
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri apkURI = FileProvider.getUriForFile(
                    this,
                    getApplicationContext()
                            .getPackageName() + ".provider", file);
            intent.setDataAndType(apkURI,FileHelper.getMIMEType(file.getAbsolutePath()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ComponentName componentName = intent.resolveActivity(getPackageManager());
            Log.d("LanriRio.class-->","component name : "+componentName);
            if (componentName != null) {
                startActivity(intent);
            }
        } catch (Exception e) {
            Log.d("LanriRio.class-->","exception : "+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Opens the downloaded copy for a fileid by listing ChatDownloads/<fileid> and opening the
     * first entry. File.listFiles gives no guaranteed order, so the folder is assumed to hold a
     * single file. A missing base folder, a fileid resolving outside it, a missing folder or an
     * empty folder each show a toast instead.
     */
    private void openFile(String fileid) {

        String externalDirectoryPath = android.os.Environment.getExternalStorageDirectory().toString();
        Log.d("LanriRio.class-->","root directory is "+externalDirectoryPath);
        String fileName = "PSBD/ChatDownloads";
        Log.d("LanriRio.class-->","folder name is "+fileName);
        String  folderPath = externalDirectoryPath + File.separator + fileName;
        if (FileHelper.checkFolderExists(folderPath)){
            File searchFolder = new File(folderPath+ File.separator + fileid);
            if (!isInsideFolder(folderPath, searchFolder.getPath()) || !searchFolder.exists()){
                Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_LONG).show();
                return;
            }
            File[] files = searchFolder.listFiles();
            if (files.length==0){
                Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_LONG).show();
                return;
            }
            File file = files[0];
            displayImage(file.getAbsolutePath());
        }else {
            Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True only when path's canonical form lies strictly below baseFolder's. For base /s/dl,
     * "/s/dl/7/a.jpg" passes, while "/s/dl/../x" resolves to /s/x and fails. Using base plus the
     * separator rejects the base itself and siblings such as /s/dl2. Canonicalisation errors count
     * as outside.
     */
    private static boolean isInsideFolder(String baseFolder, String path) {
        try {
            String base = new File(baseFolder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Opens a sent attachment by name from the ChatSends folder, with a toast when the folder or
     * the file is missing.
     */
    private void openSentFile(String fileName) {
        String externalDirectoryPath = android.os.Environment.getExternalStorageDirectory().toString();
        Log.d("LanriRio.class-->","root directory is "+externalDirectoryPath);
        String fileNameNew = "PSBD/ChatSends";
        Log.d("LanriRio.class-->","folder name is "+fileNameNew);
        String  folderPath = externalDirectoryPath + File.separator + fileNameNew;
        if (FileHelper.checkFolderExists(folderPath)){
            File fileInFolder = new File(folderPath + File.separator + fileName);
            Log.d("LanriRio.class-->", "file path is "+fileInFolder);
            if (!fileInFolder.exists()){
                Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_LONG).show();
                return;
            }
            displayImage(fileInFolder.getAbsolutePath());
        }else {
            Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Plays a sent clip by name from the ChatSends folder through the shared player. The caller
     * must already have set audioListner. The absolute path is compared with selectedAudio, so a
     * repeat tap toggles instead of reloading.
     */
    private void openSentAudio(String fileName) {
        String externalDirectoryPath = android.os.Environment.getExternalStorageDirectory().toString();
        Log.d("LanriRio.class-->","root directory is "+externalDirectoryPath);
        String fileNameNew = "PSBD/ChatSends";
        Log.d("LanriRio.class-->","folder name is "+fileNameNew);
        String  folderPath = externalDirectoryPath + File.separator + fileNameNew;
        if (FileHelper.checkFolderExists(folderPath)){
            File fileInFolder = new File(folderPath + File.separator + fileName);
            Log.d("LanriRio.class-->", "file path is "+fileInFolder);
            if (!fileInFolder.exists()){
                Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_LONG).show();
                return;
            }
            if (selectedAudio != null && selectedAudio.contentEquals(fileInFolder.getAbsolutePath())){
                Log.d("AudioItemView.class"," handling play/pause");
                onPlayPause();
            }else {
                Log.d("AudioItemView.class"," preparing new audio file for playing");
                onPlayAudio(fileInFolder.getAbsolutePath());
            }
        }else {
            Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_LONG).show();
        }
    }

    private void displayVideo(File f) {

    }


    private void downloadVideo(File f) {

    }


}
