/*
 * Builds and submits an inspection form. The presenter fetches the form, and `onLoadForm` renders
 * each section title and question into `table`, registering every question's view in
 * `viewHolders`. The user attaches camera photos, gallery items, one recorded audio clip and
 * captured videos, each held in its own adapter. On submit, `getAnswers` validates the rows and
 * fills `answers`. The presenter then submits, and if there are attachments it pulls file paths
 * one at a time through `getFiles`, finishing in `onUploadSuccess` or `showRetry`. All audio rows
 * share one `MediaPlayer`, the `updateTimer` loop on `handler`, and `audioListner`, which always
 * points at the row currently being controlled.
 */
package com.belnovan.psbd.Activities.inspection.submission;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanririo.data.chat.local.LogUtil;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.belnovan.psbd.Activities.Audio;
import com.belnovan.psbd.Activities.MediaPickerActivity;
import com.belnovan.psbd.Activities.inspection.detail.item.audio.AudioItemView;
import com.belnovan.psbd.Activities.inspection.detail.item.audio.AudioPresenter;
import com.belnovan.psbd.Activities.inspection.detail.item.image.ImageItemView;
import com.belnovan.psbd.Activities.inspection.detail.item.image.ImagePresenter;
import com.belnovan.psbd.Activities.inspection.detail.item.video.VideoItemView;
import com.belnovan.psbd.Activities.inspection.detail.item.video.VideoPresenter;
import com.belnovan.psbd.Activities.inspection.list.InspectionView;
import com.belnovan.psbd.Activities.inspection.submission.model.FormResponse;
import com.belnovan.psbd.Activities.inspection.submission.model.Question;
import com.belnovan.psbd.Activities.inspection.submission.model.Section;
import com.belnovan.psbd.Activities.inspection.submission.model.request.QAnswer;
import com.belnovan.psbd.Activities.inspection.submission.question.BaseView;
import com.belnovan.psbd.Activities.inspection.submission.question.Presenter;
import com.belnovan.psbd.Activities.inspection.submission.question.QuestonPresenterSelector;
import com.belnovan.psbd.Activities.inspection.submission.question.selection.SingleSelectView;
import com.belnovan.psbd.Activities.inspection.submission.question.txt.TextBoxView;
import com.belnovan.psbd.Helper.CommonMethod;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Helper.UtilHelper;
import com.lanririo.ui.chatdetail.item.AudioListner;
import com.belnovan.psbd.MediaSelection.MediaItem;
import com.belnovan.psbd.MediaSelection.MediaOptions;
import com.belnovan.psbd.Model.Constant.DraftAttachment;
import com.belnovan.psbd.Model.Constant.Enum.MediaSent;
import com.belnovan.psbd.R;
import com.belnovan.psbd.network.helper.RetrofitHelper;
import com.belnovan.psbd.recyclerview.FileHelper;
import com.belnovan.psbd.recyclerview.adapter.BaseObjectAdapter;
import com.belnovan.psbd.recyclerview.base.ItemBridgeAdapter;
import com.belnovan.psbd.session.SessionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the presenter's view, the click listener for the capture icons and question rows, and
 * the time-picker callback.
 */
public class SubmissionView extends SessionActivity implements SubmissionContract.View, View.OnClickListener, TimePickerDialog.OnTimeSetListener {
    /**
     * Request codes that `onActivityResult` uses to tell apart the picker, camera, audio recorder
     * and video capture results.
     */
    private static final int REQUEST_MEDIA = 100;
    private static final int _AUDIO_REQUEST = 102;
    private final int _VIDEO_CAPTURE = 101;
    private static final int _CAMERA_REQUEST = 1888;

    private SubmissionPresenter mPresenter;
    private DatabaseHelper mDB;

    private ScrollView mScrollView;

    private ImageView mIvCaptureVideo, mIvCaptureImage, mIvCaptureGallery, mIvCaptureAudio;

    public static final String _TIMEPICKER_TAG = "timepicker";
    public TimePickerDialog _timePickerDialog;
    private LinearLayout ImageLayout, VideoLayout, AudioLayout;

    LinearLayout table;

    private DraftAttachment attachment;
    private AlertDialog deleteDialog;
    private File cameraFile;
    /**
     * Cached list of every attachment path, drafts included; built on the first `getAllFiles` call
     * and returned unchanged after that.
     */
    protected ArrayList<String> filesToUpload;
    /**
     * Upload queue of non-draft attachments that `getFiles` builds on its first call and drains
     * one entry per call.
     */
    protected ArrayList<DraftAttachment> mUploadingFiles;
    protected BaseObjectAdapter<DraftAttachment> mImagesAdapter = new BaseObjectAdapter<>(new ImagePresenter());
    protected BaseObjectAdapter<DraftAttachment> mVideosAdapter = new BaseObjectAdapter<>(new VideoPresenter());
    protected BaseObjectAdapter<DraftAttachment> mAudioAdapter = new BaseObjectAdapter<>(new AudioPresenter());
    /**
     * Removed attachments keyed by file path, filled by `deleteImage`, `deleteVideo` and
     * `deleteAudio`.
     */
    protected HashMap<String, DraftAttachment> mDeletedFiles = new HashMap<>();
    /**
     * Bound to the main looper, so the timer loop and the image-added runnable from the camera
     * thread both run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message inputMessage) {
            super.handleMessage(inputMessage);
        }
    };

    private String inspectionTaskID;

    /**
     * Static, so its value is shared by every instance; it is overwritten with the video adapter's
     * item count each time a video cell binds.
     */
    public static int numberOfVideo;

    private String mSelectedCity;
    private void createCityView() {

    }

    private void createEmirateView() {
    }

    private void onNewEmirate(String name, String id) {
    }

    /**
     * Wrap the three `BaseObjectAdapter`s for their RecyclerViews and add click handling per cell
     * in `onBind`; they are wired in the `create*RV` methods.
     */
    private ImagesBridgeAdapter imagesBridgeAdapter = new ImagesBridgeAdapter();
    private VideosBridgeAdapter videosBridgeAdapter = new VideosBridgeAdapter();
    private AudioBridgeAdapter audioBridgeAdapter = new AudioBridgeAdapter();

    /**
     * Single player shared by all audio rows; it is reset for a new file, and set to null after a
     * delete so the next play creates a new one.
     */
    private MediaPlayer mediaPlayer;
    private Visualizer mVisualizer;
    /**
     * Path of the last file handed to `onPlayAudio`. A tap on the same path toggles pause and
     * resume, while any other path restarts playback.
     */
    private String selectedAudio;
    /**
     * Gates the `updateTimer` loop: the loop only reposts itself while this is true and the player
     * is playing.
     */
    private boolean isRecordPlaying;
    private int _fileSize = 0;
    private int emirateSelectedPos = 0;

    /**
     * Flattened list of every question across all sections; it stays null until `onLoadForm` runs
     * and is what the submit button validates.
     */
    private List<Question> questionList;
    private QuestonPresenterSelector questonPresenterSelector;
    /**
     * Adds a picked or captured video on the UI thread. The background step returns an empty
     * string, so the work happens in `onPreExecute`, which hides the attachment dialog, and in
     * `onPostExecute`, which adds the path and hides the wait dialog.
     */
    public class VideoOperation extends AsyncTask<String, Void, String> {
        String path;
        Context context;

        VideoOperation(String filePath, Context context) {
            path = filePath;
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {

            return "";
        }

        @Override
        protected void onPreExecute() {
            PleaseWaitDialogSingleton.getInstance().hideAttachmentDialog();
        }

        @Override
        protected void onPostExecute(String result) {

            addVideo(path);
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    /**
     * Poll loop for the playing row. Every 100 ms it reports the player position to
     * `audioListner`, and it cancels itself once playback stops, pauses or `isRecordPlaying` is
     * cleared.
     */
    public Runnable updateTimer = new Runnable() {

        public void run() {
            Log.e("AudioItemView.class", "calculating playing status");

            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    int currentDuration = mediaPlayer.getCurrentPosition();

                    audioListner.updateDuration(currentDuration);
                }

            }

            // Reposting only while both the player and the flag agree keeps a paused or finished
            // clip from leaving a loop running; `onPlayPause` and `onPrepared` restart the loop.
            if (mediaPlayer != null
                    && mediaPlayer.isPlaying() && isRecordPlaying) {

                Log.d("AudioItemView.class", "scheduled callbacks");
                handler.postDelayed(this, 100);
            } else {
                Log.d("AudioItemView.class", "removing callbacks");
                removeCallbacks();
            }
        }
    };
    /**
     * Set once in `onCreate` from the language preference; it picks the Arabic or English question
     * name in validation toasts and is passed to each bound section and question.
     */
    private boolean isArabic;
    AudioListner audioListner;

    /**
     * Starts a clip from scratch. An existing player is stopped and reset so it can take a new
     * data source, and the previous row's timer is cleared. A new player is created only when none
     * exists and a listener is set. Preparation is synchronous and is followed by `start`, the
     * visualizer, and recording the path as `selectedAudio`. An `IOException` from `setDataSource`
     * or `prepare` is only printed.
     */
    public void onPlayAudio(String filePath) {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) mediaPlayer.stop();
                mediaPlayer.reset();

                if (audioListner != null) {
                    audioListner.resetTimer();
                    audioListner.startstopTimer();
                }

                isRecordPlaying = false;
            }

            if (mediaPlayer == null) {
                if (audioListner != null) {
                    audioListner.resetTimer();
                    audioListner.startstopTimer();
                    mediaPlayer = new MediaPlayer();
                }
            } else {
                if (audioListner != null)
                    audioListner.startstopTimer();
            }

            System.out.println("file name is " + filePath);

            // Once prepared, the row gets the total duration and a pause icon, and any stale timer
            // posts are cleared before one fresh loop is started.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    Log.e("AudioItemView.class", "***onPrepared***");
                    audioListner.setDuration(mediaPlayer.getDuration());
                    audioListner.showPause();

                    Log.d("AudioItemView.class", "removing callbacks");
                    removeCallbacks();
                    Log.d("AudioItemView.class", "scheduling callbacks");
                    handler.post(updateTimer);
                    Log.e("AudioItemView.class", "******onPrepared******");
                }
            });
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The visualizer is attached to this player's audio session only after `start`, and
            // each call replaces the previous visualizer.
            setupVisualizerFxAndUI(mediaPlayer);
            mVisualizer.setEnabled(true);

            selectedAudio = filePath;
            isRecordPlaying = true;
            // Completion clears the flag so `updateTimer` stops rescheduling, and flips the row
            // back to its play icon.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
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
     * Toggles the current clip. Pausing only clears the flag, which lets the timer loop end by
     * itself; resuming must post `updateTimer` again because that loop has already stopped.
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
     * Stops the player if it is playing, then releases it and the visualizer, clearing the
     * references, the selection and the flag so the next play creates a new player;
     * `IllegalStateException` from a player in a bad state is printed.
     */
    private void stopAudioIfPlaying() {
        try {
            if (mVisualizer != null) {
                mVisualizer.setEnabled(false);
                mVisualizer.release();
                mVisualizer = null;
            }
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
                selectedAudio = null;
                isRecordPlaying = false;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts a seek bar percentage (0–100) into milliseconds, truncated to whole seconds:
     * progress 25 of 130500 ms gives 130 s, then 32.5, cast to 32, and returns 32000.
     */
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double) progress) / 100) * totalDuration);
        // return current duration in milliseconds
        return currentDuration * 1000;

    }

    /**
     * Releases any previous visualizer before creating one on the player's session. It uses the
     * largest capture size and half the maximum rate, and requests waveform data only, which goes
     * to whichever row is `audioListner` at capture time.
     */
    private void setupVisualizerFxAndUI(MediaPlayer mp) {
        if (mVisualizer != null) {
            mVisualizer.setEnabled(false);
            mVisualizer.release();
        }

        mVisualizer = new Visualizer(mp.getAudioSessionId());
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);

        mVisualizer.setDataCaptureListener(
                new Visualizer.OnDataCaptureListener() {
                    public void onWaveFormDataCapture(Visualizer visualizer,
                                                      byte[] bytes, int samplingRate) {
                        audioListner.updateVisualizer(bytes);
                    }

                    public void onFftDataCapture(Visualizer visualizer,
                                                 byte[] bytes, int samplingRate) {
                    }
                }, Visualizer.getMaxCaptureRate() / 2, true, false);


    }

    /**
     * The presenter, database, views, media folders and attachment lists must all exist before
     * `getForms`, because the form callback builds rows with `questonPresenterSelector` and
     * appends them to `table`.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection);

        PsbdPrefs prefs = new PsbdPrefs(this);
        if (prefs.getLanguage()) {

            isArabic = true;
        } else {

            isArabic = false;
        }
        // The task id from the intent is returned as both item id and inspection id, and
        // `getAnswers` parses it with `Long.parseLong`, so it must be a numeric string by the time
        // the user submits.
        inspectionTaskID = getIntent().getStringExtra("missingTaskID");

        mPresenter = new SubmissionPresenter(this, new RetrofitHelper(this));
        mDB = new DatabaseHelper(this);

        table = (LinearLayout) findViewById(R.id.tasks_list);
        mScrollView = (ScrollView) findViewById(R.id.svReportData);

        mIvCaptureVideo = (ImageView) findViewById(R.id.iv_video);
        mIvCaptureVideo.setOnClickListener(this);

        mIvCaptureImage = (ImageView) findViewById(R.id.iv_camera);
        mIvCaptureImage.setOnClickListener(this);

        mIvCaptureGallery = (ImageView) findViewById(R.id.iv_gallery);
        mIvCaptureGallery.setOnClickListener(this);

        mIvCaptureAudio = (ImageView) findViewById(R.id.iv_mic);
        mIvCaptureAudio.setOnClickListener(this);

        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        String location = getIntent().getStringExtra(RestKeys.EXTRA_LOCATION);
        String latitude = getIntent().getStringExtra(RestKeys.EXTRA_LATITUDE);
        String longitude = getIntent().getStringExtra(RestKeys.EXTRA_LONGITUDE);


        Calendar cal;
        String strDate;

        cal = Calendar.getInstance();
        Date today = cal.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

        SimpleDateFormat tdf = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        strDate = sdf.format(today);
        String strTime = tdf.format(today);


        ImageLayout = (LinearLayout) findViewById(R.id.et_your_image_ll);
        VideoLayout = (LinearLayout) findViewById(R.id.et_your_video_ll);
        AudioLayout = (LinearLayout) findViewById(R.id.et_your_audio_ll);


        // The photo, video and audio folders are created up front so later captures and copies
        // have a place to write.
        UtilHelper.createPhotoFolder();
        UtilHelper.createVideoFolder();
        UtilHelper.createAudioFolder();

        // Each `create*RV` call inflates a grid into its container and wires the bridge adapter;
        // all three sections start hidden and are shown by the first `add*` call.
        createImagesRV();
        createVideosRV();
        createAudioRV();


        createEmirateView();
        createCityView();

        ImageLayout.setVisibility(View.GONE);
        VideoLayout.setVisibility(View.GONE);
        AudioLayout.setVisibility(View.GONE);


        Button btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Submission proceeds only when every question passes validation; `getAnswers`
                // fills `answers`, which the presenter reads through `getAllAnswers`.
                if (getAnswers(questionList)) {
                     mPresenter.submitAnnounce();
                }

            }
        });


        questonPresenterSelector = new QuestonPresenterSelector();
        mPresenter.getForms();
    }

    /**
     * Parses and re-formats with the same `dd-MM-yyyy` pattern using the default locale. It
     * returns an empty string when parsing fails and the parsed date otherwise.
     */
    String get_ddMMyyyy(String EventDate) {
        String newDate = "";
        SimpleDateFormat dt = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");

        Date date;
        try {
            date = dt.parse(EventDate);
            newDate = outputFormat.format(date);
            System.out.println(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return newDate;
    }

    /**
     * Shows the time picker under `_TIMEPICKER_TAG`; `_timePickerDialog` must be assigned before
     * this is called.
     */
    public void time() {
        _timePickerDialog.show(getSupportFragmentManager(),
                _TIMEPICKER_TAG);
    }

    /**
     * The announcement succeeded. Uploads start only when `getAllFiles` lists at least one
     * attachment; otherwise the success dialog ends the flow right away.
     */
    @Override
    public void onSubmitAnnounceSuccess(Integer notificationID) {
        Log.d("InspectionView.class", "Inspection api returns success");
        Log.d("InspectionView.class", "sourceID is " + notificationID);

        if (getAllFiles().size() > 0) {
            Log.d("InspectionView.class", "calling upload api");
            mPresenter.uploadFiles();
        } else {

            Log.d("InspectionView.class", "showing success dialog");
            showSuccessDialog();
        }

    }

    /**
     * Shows one fixed failure message whatever `errorCode` holds, and its OK button does nothing
     * further.
     */
    @Override
    public void onSubmitAnnounceFailure(int errorCode) {
        GenericDialogHelper.showGenericDialogCallback(this,
                "Inspection",
                "Failed to submit inspection",
                "OK",
                new GenericDialogHelper.Callback() {
                    @Override
                    public void onOK() {
                    }
                });
    }

    private void showNetworkDialog() {
    }

    /**
     * Both ids the presenter asks for are the same task id taken from the launching intent.
     */
    @Override
    public String getItemID() {
        return inspectionTaskID;
    }
    @Override
    public String getInspectionID() {
        return inspectionTaskID;
    }

    /**
     * Location, city and emirate are fixed empty or zero values; nothing on this screen collects
     * them.
     */
    @Override
    public String getLocationName() {
        return "";
    }

    @Override
    public int getCityID() {
        return 0;
    }


    @Override
    public String getEmirateID() {
        return "";
    }

    /**
     * Prefixes the token stored in `DatabaseHelper` with the bearer scheme for request headers.
     */
    @Override
    public String getToken() {
        return "Bearer " + mDB.getToken();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * Routes loading state to the shared wait dialog singleton, so any other screen using it
     * shares the same dialog.
     */
    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(this);
        } else {
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
        }
    }

    private Dialog retryDialog;


    /**
     * Server-error dialog for a failed form load. Any `retryDialog` still showing is dismissed
     * first so only one exists. The cancel button is hidden, and Retry dismisses and calls
     * `getForms` again.
     */
    @Override
    public void showError() {
        String errorTitle = getResources().getString(R.string.exceptionsTitle);

        if ((retryDialog != null)) {
            if ((retryDialog.isShowing())) {
                retryDialog.dismiss();
            }
        }

        retryDialog = new Dialog(SubmissionView.this);
        retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        retryDialog.setContentView(R.layout.custom_retry_dialog);

        TextView title = ((TextView) retryDialog.findViewById(R.id.titleTextView));
        title.setText(errorTitle);

        TextView text = (TextView) retryDialog.findViewById(R.id.text_viewer_dialogue);
        text.setText("Server Error");

        Button cancel = (Button) retryDialog.findViewById(R.id.dialogCancel);
        cancel.setVisibility(View.GONE);

        Button retry = (Button) retryDialog.findViewById(R.id.dialogButtonViewer);
        retry.setText("Retry");

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                retryDialog.dismiss();
                retry();


            }
        });

        Window window = retryDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.windowAnimations = R.style.DialogAnimation;
        }

        retryDialog.show();
    }

    /**
     * Repeats the form fetch; the rows already in `table` are not cleared first.
     */
    protected void retry () {
        mPresenter.getForms();
    }

    @Override
    public void showFileUploadError(String fileName) {

    }

    @Override
    public void showError(int msgID) {
        GenericDialogHelper.showGenericDialogCallback(this,
                "Announce",
                getString(msgID),
                "OK",
                new GenericDialogHelper.Callback() {
                    @Override
                    public void onOK() {
                    }
                });
    }

    /**
     * Upload queue feeder the presenter calls once per file. The first call gathers non-draft
     * attachments in image, audio, then video order and pops the first. Later calls pop the next
     * one, and the result is null once empty. With two images and one audio clip, successive calls
     * return image 1, image 2, the audio path, then null.
     */
    @Override
    public String getFiles() {
        String filePath = null;
        if (mUploadingFiles == null) {
            mUploadingFiles = new ArrayList<>();
            for (DraftAttachment dA : mImagesAdapter.getList())
                if (!dA.isDraft()) mUploadingFiles.add(dA);
            for (DraftAttachment dA : mAudioAdapter.getList())
                if (!dA.isDraft()) mUploadingFiles.add(dA);
            for (DraftAttachment dA : mVideosAdapter.getList())
                if (!dA.isDraft()) mUploadingFiles.add(dA);
            if (mUploadingFiles.size() > 0)
                filePath = mUploadingFiles.remove(0).getFilePath();
        } else {
            if (mUploadingFiles.size() > 0)
                filePath = mUploadingFiles.remove(0).getFilePath();
        }
        return filePath;
    }

    /**
     * Unlike `getFiles`, this includes draft attachments; once built, the list is cached and
     * returned unchanged on later calls.
     */
    @Override
    public ArrayList<String> getAllFiles() {
        if (filesToUpload != null) {
            return filesToUpload;
        } else {
            filesToUpload = new ArrayList<>();
            for (DraftAttachment dA : mImagesAdapter.getList())
                    filesToUpload.add(dA.getFilePath());
            for (DraftAttachment dA : mAudioAdapter.getList())
                    filesToUpload.add(dA.getFilePath());
            for (DraftAttachment dA : mVideosAdapter.getList())
                    filesToUpload.add(dA.getFilePath());
            return filesToUpload;
        }

    }

    /**
     * Shown when some uploads failed, with `n` placed between the two retry message parts after
     * the success text. Cancel tells the presenter to skip the retry, and Retry calls
     * `uploadFiles` again; any earlier `retryDialog` is dismissed first.
     */
    @Override
    public void showRetry(int n) {
        String successMsg = getResources().getString(R.string.msg_success_announcement);
        String retryMsg = getResources().getString(R.string.msg_retry_upload_part_1) + n
                + getResources().getString(R.string.msg_retry_upload_part_2);
        String finalMsg = successMsg + retryMsg;

        String title = getResources().getString(R.string.iSubmission);

        if ((retryDialog != null)) {
            if ((retryDialog.isShowing())) {
                retryDialog.dismiss();
            }
        }
        retryDialog = new Dialog(SubmissionView.this);
        retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        retryDialog.setContentView(R.layout.custom_retry_dialog);
        TextView textTitle = (TextView) retryDialog.findViewById(R.id.titleTextView);
        textTitle.setText(title);
        TextView text = (TextView) retryDialog.findViewById(R.id.text_viewer_dialogue);
        text.setText(finalMsg);
        Button cancel = (Button) retryDialog.findViewById(R.id.dialogCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mPresenter.skipRetry();
                retryDialog.dismiss();

            }
        });
        Button retry = (Button) retryDialog.findViewById(R.id.dialogButtonViewer);
        retry.setText("Retry");
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                retryDialog.dismiss();
                mPresenter.uploadFiles();

            }
        });
        Window window = retryDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.windowAnimations = R.style.DialogAnimation;
        }

        retryDialog.show();

    }

    @Override
    public void onUploadSuccess() {

        showSuccessDialog();

    }

    /**
     * OK returns to `InspectionView`, clearing this screen and any others above it from the back
     * stack.
     */
    private void showSuccessDialog() {
        String successMsg = getResources().getString(R.string.iSubmissionSuccess) + " ";

        String title = getResources().getString(R.string.iSubmission);

        GenericDialogHelper.showGenericDialogCallback(this,
                title,
                successMsg, new GenericDialogHelper.Callback() {
                    @Override
                    public void onOK() {
                        Intent incidentIntent = new Intent(SubmissionView.this, InspectionView.class);
                        incidentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        incidentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(incidentIntent);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                    }
                });

    }

    /**
     * Shows the shared wait dialog with the uploading label followed by the file name in
     * parentheses.
     */
    @Override
    public void showFileProgress(String filename) {

        PleaseWaitDialogSingleton.getInstance().showUpdatePleaseWaitMsg(this, getString(R.string.uploading) + " (" + filename + ")");
    }

    /**
     * Fixed attachment metadata strings handed to the presenter; none of them depend on screen
     * state.
     */
    @Override
    public String getAttachSource() {
        return "9";
    }

    @Override
    public String getAttachSourceId() {
        return "21";
    }

    @Override
    public String getAttachTypeId() {

        return "0";

    }

    /**
     * The presenter receives null for the total file count.
     */
    @Override
    public String getTotalFiles() {

        return null;
    }

    /**
     * Routes each returned result by request code. Camera photos are decoded and saved on a
     * background thread behind the wait dialog. Recorded audio comes back as the "file" extra.
     * Captured video is found at the same path `takeVideo` built. Picker results are split into
     * photos and videos by the intent's "isPhoto" flag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == _CAMERA_REQUEST
                && resultCode == RESULT_OK) {
            if (cameraFile == null)
                cameraFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            final Uri uri = Uri.fromFile(cameraFile);

            PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(this);

            // Decoding and writing the bitmap happen off the UI thread; `saveImage` posts the
            // adapter update back through `handler`.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    saveImageFromCamera(uri);

                }
            });

            t.start();


        } else if (requestCode == _AUDIO_REQUEST) {
            if (resultCode == RESULT_OK && data != null && data.hasExtra("file")) {
                String audioFileDest = data.getStringExtra("file");
                encodeAudio(audioFileDest);
            }
        } else if (requestCode == _VIDEO_CAPTURE) {
            if (resultCode == RESULT_OK) {
                // Rebuilds the path `takeVideo` used through `nextVideoPath`; the counts must not
                // change between capture and result.
                String dirName = nextVideoPath();

                handleVideoIntent(dirName);
            }
        } else if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {

            ArrayList<MediaItem> result = MediaPickerActivity.getMediaItemSelected(data);
            if (result != null) {
                for (MediaItem mediaItem : result) {
                    // The "isPhoto" flag belongs to the whole intent, so every selected item in
                    // one result is treated as a photo, or every item as a video.
                    if(data.getBooleanExtra("isPhoto", false)){
                        File source = new File(mediaItem.getPathOrigin(this));
                        long file_size = source.length();
                        String fileSize = getFileSizeInMB(file_size);
                        // Size buckets come from the strings `getFileSizeInMB` returns. MB-sized
                        // photos are copied at quality 75 unless `_fileSize` reaches the photo
                        // limit, KB-sized photos at 100, and an empty file shows the corrupted
                        // message; a file of 1 to 1023 bytes matches no branch and is skipped.
                        if (fileSize.contains("MB")) {

                            int maxUploadSize = Integer.parseInt(RestKeys.UPLOAD_LIMIT_PHOTO);
                            _fileSize = (int) (file_size / 1048576);

                            if (_fileSize >= maxUploadSize) {

                                Toast.makeText(this, getResources().getString(R.string.FileSizeExceed), Toast.LENGTH_SHORT).show();
                            }

                            else {
                                uploadFileOnlyIfPreviouslyNotUploadedForSameReport(source.getPath(), mediaItem, 75);
                            }
                        } else if (fileSize.contains("KB")) {
                            uploadFileOnlyIfPreviouslyNotUploadedForSameReport(source.getPath(), mediaItem, 100);
                        } else if (file_size == 0) {
                            CommonMethod.toastCustom(this, getString(R.string.FileCorrupted));
                        }
                    }else {
                        handleVideoIntent(mediaItem.getPathOrigin(this));
                    }
                }
            }else {
                DiagnosticHelper.writeLine("Error to get media, NULL");
            }

        }

    }

    /**
     * Refuses a path the database already marks as sent (value 1) and shows a dialog. Otherwise it
     * copies the picked photo into the reports folder under a millisecond timestamp with a `.jpg`
     * name at the given quality, and adds it only if the copy exists. Copy failures are printed,
     * and no attachment is added.
     */
    protected void uploadFileOnlyIfPreviouslyNotUploadedForSameReport(String pathOrigin, MediaItem mediaItem, int quality) {
        DatabaseHelper db = new DatabaseHelper(this);
        int sent = db.getSentByPath(pathOrigin);
        if (sent == 1) {
            GenericDialogHelper.showGenericDialogExit(
                    this,
                    getResources().getString(R.string.incidentReport),
                    " The file has already been uploaded",
                    false);
        } else {
            StringBuffer fileInformation = new StringBuffer();
            MediaSent.SEND.ordinal();
            MediaSent.CANCEL.ordinal();
            fileInformation.append(mediaItem.getPathOrigin(this) + "\n");

            File source = new File(mediaItem.getPathOrigin(this));
            try {
                String dstDir = FileHelper.getRootDir() + "/reports";
                FileHelper.createFolder(dstDir);
                File dest = new File(dstDir + "/" + String.valueOf(System.currentTimeMillis()) + ".jpg");
                String destPath = FileHelper.copyFile(source, dest, quality);
                if (new File(destPath).exists()) {
                    addImage(destPath);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Adds the recorded file as-is; no encoding takes place.
     */
    private void encodeAudio(String audioSource) {
        addAudio(audioSource);
    }

    /**
     * Accepts a video by the size bucket from `getFileSizeInMB`. For MB sizes, the exact byte
     * length is compared with 16 MB, so 17,000,000 bytes is rejected. KB sizes always pass, and
     * an empty file shows the corrupted message.
     * Files under 1 KB but not empty, and files of 1 GiB or more, match no branch and are ignored.
     */
    private void handleVideoIntent(String path) {

        final long length = new File(path.toString()).length();

        String fileSize = getFileSizeInMB(length);

        if (fileSize.contains("MB")) {
            if (length > 16 * 1048576L) {
                GenericDialogHelper.showGenericDialog(this, getResources().getString(R.string.videoSizeExceed));
            } else
                new VideoOperation(path, this).execute();

        } else if (fileSize.contains("KB")) {
            new VideoOperation(path, this).execute();
        } else if (length == 0) {
            CommonMethod.toastCustom(this, getString(R.string.FileCorrupted));
        }
    }

    /**
     * Integer division picks one unit, so 1,572,864 bytes returns "1 MB" and 1023 returns "1023
     * B"; values of 1 GiB or more, and negative values, fall to the plain "Bytes" form.
     */
    private String getFileSizeInMB(long length) {
        if (length >= 0 && length < 1024) {
            return length + " B";
        } else if (length >= 1024 && length < 1048576) {
            return (length / 1024) + " KB";
        } else if (length >= 1048576 && length < 1073741824) {
            return (length / 1048576) + " MB";
        } else {
            return length + " Bytes";
        }
    }

    /**
     * Converts the picked 24-hour time to 12-hour text, for example hour 9 and minute 5 go from
     * "9:5" parsed as HH:mm to "09:05 AM". Any exception is written to the diagnostic log between
     * the entry and exit markers.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {

        DiagnosticHelper.writeMemberEntry();

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            String localTime = dateFormat.format(new Date());

            SimpleDateFormat dtf = new SimpleDateFormat("HH:mm");

            // Parsing the date

            String times = hourOfDay + ":" + minute;

            SimpleDateFormat outputformat = new SimpleDateFormat("HH:mm");
            Date datess = outputformat.parse(times);

            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
            String _timeSelected = sdf.format(datess);

        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Runs on the background thread from `onActivityResult`; decode or save errors are written to
     * the diagnostic log and the wait dialog is hidden on the main thread.
     */
    private void saveImageFromCamera(final Uri uri) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

            saveImage(bitmap, uri);

        } catch (Exception ex) { //Catch exception on any save error
            DiagnosticHelper.writeException(ex);
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialogOnMainThread();
        } catch (OutOfMemoryError er) {
            Log.e("SubmissionView", "" + er);
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialogOnMainThread();
        }
    }

    /**
     * Writes the bitmap as a PNG named from the current second into the photos folder; PNG is
     * lossless, so the quality argument has no effect. On success the path is added and the wait
     * dialog hidden on the main thread; on failure the wait dialog is hidden directly.
     */
    private void saveImage(Bitmap finalBitmap, Uri uri) {

        String fullPathtoStor = Environment.getExternalStorageDirectory() + "/" + RestKeys.PARENT_FOLDER + "/" + RestKeys.PHOTOS_FOLDER + "/";
        File myDir = new File(fullPathtoStor);
        myDir.mkdirs();

        String imageName = "IMG_" + new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.ENGLISH).format(new Date()) + ".png";

        final String imagePath = fullPathtoStor + imageName;

        File file = new File(myDir, imageName);
        // Two captures in the same second produce the same name, so the older file is removed
        // before writing.
        if (file.exists())
            file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 30, out);

            out.flush();
            out.close();

            // The adapter and layout visibility must change on the UI thread, which is why the add
            // is posted to the main-looper `handler`.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    addImage(imagePath);

                    PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
        }
    }


    /**
     * Also receives clicks from question rows, because each row registers this activity as its
     * listener; their ids match no case, so nothing happens for them. Each capture path checks its
     * count limit first, then network availability.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_camera:

                if (EXTRA.PHOTO_COUNT >= 5) {

                    GenericDialogHelper.showGenericDialog(SubmissionView.this, getResources().getString(R.string.photoLimit));
                }
                else {
                    if (UtilHelper.isNetworkAvailable(this)) {
                        takePicture();
                    } else {
                        showNetworkDialog();
                    }
                }


                break;
            case R.id.iv_gallery:

                // The gallery is blocked only when both the photo count and the video count are
                // full, since the picker can still offer whichever type has room.
                if (EXTRA.PHOTO_COUNT >= 5 && EXTRA.VIDEO_COUNT >= 2) {

                    GenericDialogHelper.showGenericDialog(SubmissionView.this, getResources().getString(R.string.photoLimit));
                }
                else {
                    if (UtilHelper.isNetworkAvailable(this)) {
                        MediaOptions options = new MediaOptions.Builder()
                                .canSelectBothPhotoVideo()
                                .canSelectMultiPhoto(true)
                                .canSelectMultiVideo(true)
                                .build();

                        if (options != null) {

                            // Remaining slots are the configured limits minus what has already
                            // been counted, so the picker cannot exceed either limit in one
                            // selection.
                            MediaPickerActivity.open(this, REQUEST_MEDIA, options, Integer.parseInt(RestKeys.UPLOAD_LIMIT_PHOTOS) - EXTRA.PHOTO_COUNT, Integer.parseInt(RestKeys.UPLOAD_LIMIT_VIDEO) - EXTRA.VIDEO_COUNT);
                        }

                    } else {
                        showNetworkDialog();
                    }


                }



                break;
            case R.id.iv_mic:

                // Only one audio clip is allowed: recording starts only while the audio list is
                // empty.
                if(mAudioAdapter.size()==0){
                    if (UtilHelper.isNetworkAvailable(this)) {
                        Intent audioIntent = new Intent(this, Audio.class);
                        startActivityForResult(audioIntent, _AUDIO_REQUEST);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else {
                        showNetworkDialog();
                    }
                }else
                    GenericDialogHelper.showGenericDialog(this, getResources().getString(R.string.audio_max_reached));

                break;

            case R.id.iv_video:

                // On a device without a camera, the video icon is disabled rather than showing a
                // message.
                if (UtilHelper.hasCamera()) {
                    if (EXTRA.VIDEO_COUNT >= 2) {

                        GenericDialogHelper.showGenericDialog(SubmissionView.this, getResources().getString(R.string.photoLimit));
                    }
                    else {
                        if (UtilHelper.isNetworkAvailable(this)) {
                            takeVideo();
                        } else {
                            showNetworkDialog();
                        }
                    }


                } else {
                    mIvCaptureVideo.setEnabled(false);
                }

                break;

        }
    }

    /**
     * One-column grid for audio rows; nothing is wired when the layout has no audio container.
     */
    private void createAudioRV() {
        ViewGroup audioContainer = (ViewGroup) findViewById(R.id.audio_container);
        if (audioContainer != null) {
            RecyclerView photoRV = (RecyclerView) LayoutInflater.from(audioContainer.getContext()).
                    inflate(R.layout.vertical_grid, audioContainer, false)
                    .findViewById(R.id.browse_grid);

            photoRV.setLayoutManager(new GridLayoutManager(photoRV.getContext(), 1));
            audioBridgeAdapter.setAdapter(mAudioAdapter);
            photoRV.setAdapter(audioBridgeAdapter);
            audioContainer.addView(photoRV);
        }
    }

    /**
     * Binds audio rows to the shared player. Play resets the previous row's timer and makes this
     * row `audioListner`, then toggles when the path matches `selectedAudio` or starts the new
     * file. The seek bar and delete button also act on the shared player.
     */
    private class AudioBridgeAdapter extends ItemBridgeAdapter {

        @Override
        protected void onBind(final ViewHolder viewHolder) {
            final AudioItemView itemView = (AudioItemView) viewHolder.mHolder.view;
            itemView.play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // stop the previous audio timer if any
                    if (audioListner != null) {
                        audioListner.resetTimer();
                        audioListner.startstopTimer();
                    }

                    // assign the current one as a new listner
                    audioListner = itemView;


                    String filePath = ((DraftAttachment) viewHolder.getItem()).getFilePath();
                    if (selectedAudio != null) {
                        if (selectedAudio.contentEquals(filePath)) {
                            Log.d("AudioItemView.class", " handling play/pause");
                            onPlayPause();
                        } else {
                            Log.d("AudioItemView.class", " preparing new audio file for playing");
                            onPlayAudio(filePath);
                        }
                    } else {
                        Log.d("AudioItemView.class", " preparing new audio file for playing");
                        onPlayAudio(filePath);
                    }


                }
            });

            // Dragging cancels the timer loop so it does not move the bar under the finger. On
            // release the player seeks only if it is still playing, then the loop is restarted.
            itemView.seekBarView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    removeCallbacks();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    Log.d("AudioItemView.class", "seeking to " + seekBar.getProgress());
                    removeCallbacks();
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            int totalDuration = mediaPlayer.getDuration();
                            int currentPosition = progressToTimer(seekBar.getProgress(), totalDuration);

                            mediaPlayer.seekTo(currentPosition);
                            handler.post(updateTimer);
                        }

                    }
                }
            });

            // The confirmation dialog replaces any one still showing. On confirm, playback stops,
            // the timer is cleared and the player reference is dropped, so the next play builds a
            // fresh player; the selection is cleared before the attachment is removed.
            itemView.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (audioListner != null) {
                        audioListner = null;
                    }

                    // assign the current one as a new listner
                    audioListner = itemView;


                    attachment = (DraftAttachment) viewHolder.getItem();

                    if ((deleteDialog != null)) {
                        if ((deleteDialog.isShowing())) {
                            deleteDialog.dismiss();
                        }
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(SubmissionView.this);
                    builder.setTitle(R.string.file_delete);
                    builder.setMessage(R.string.do_you_want_delete_image);
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                            Log.d("AudioItemView.class", "removing callbacks");

                            stopAudioIfPlaying();
                            removeCallbacks();
                            mediaPlayer = null;
                            selectedAudio = null;
                            isRecordPlaying = false;
                            deleteAudio(attachment);

                        }
                    });

                    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();


                        }
                    });

                    deleteDialog = builder.create();
                    deleteDialog.show();

                }
            });

            DraftAttachment dA = (DraftAttachment) viewHolder.mItem;

            itemView.hideshow(false);

        }

    }

    /**
     * Overload for an existing attachment: it only forces the type to audio before showing the
     * section and adding the item.
     */
    public void addAudio(DraftAttachment attachment) {
        attachment.setType("A");
        AudioLayout.setVisibility(View.VISIBLE);
        mAudioAdapter.add(attachment);
    }

    /**
     * New recordings are stored as non-draft, so `getFiles` includes them in the upload queue.
     */
    public void addAudio(String path) {
        DraftAttachment draftAttachment = new DraftAttachment();
        draftAttachment.setIsDraft(false);
        draftAttachment.setType("A");
        draftAttachment.setFilePath(path);
        AudioLayout.setVisibility(View.VISIBLE);
        mAudioAdapter.add(draftAttachment);
    }

    /**
     * Removes the clip, records it in `mDeletedFiles` under its path, and hides the audio section
     * once no clips remain.
     */
    public void deleteAudio(DraftAttachment dfA) {
        mAudioAdapter.remove(dfA);
        String reference = dfA.getFilePath();
        Log.d("BaseReport.class", "reference " + reference);
        Log.d("BaseReport.class", "file type " + dfA.getType());
        mDeletedFiles.put(reference, dfA);
        if (mAudioAdapter.size() > 0)
            AudioLayout.setVisibility(View.VISIBLE);
        else AudioLayout.setVisibility(View.GONE);
    }

    /**
     * Three-column grid for video thumbnails; it creates a fresh bridge adapter, which replaces
     * the one set at field initialisation.
     */
    private void createVideosRV() {
        ViewGroup videoContainer = (ViewGroup) findViewById(R.id.video_container);
        if (videoContainer != null) {
            RecyclerView photoRV = (RecyclerView) LayoutInflater.from(videoContainer.getContext()).
                    inflate(R.layout.vertical_grid, videoContainer, false)
                    .findViewById(R.id.browse_grid);
            photoRV.setLayoutManager(new GridLayoutManager(photoRV.getContext(), 3));
            videosBridgeAdapter = new VideosBridgeAdapter();
            videosBridgeAdapter.setAdapter(mVideosAdapter);
            photoRV.setAdapter(videosBridgeAdapter);
            videoContainer.addView(photoRV);
        }
    }

    /**
     * Tapping a thumbnail opens the file through `handleFile`; delete asks for confirmation first,
     * closing any confirmation already showing.
     */
    private class VideosBridgeAdapter extends ItemBridgeAdapter {
        @Override
        protected void onBind(final ViewHolder viewHolder) {

            VideoItemView videoItemView = (VideoItemView) viewHolder.mHolder.view;
            videoItemView.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String filePath = ((DraftAttachment) viewHolder.getItem()).getFilePath();
                    handleFile(new File(filePath));
                }
            });

            videoItemView.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    attachment = (DraftAttachment) viewHolder.getItem();

                    if ((deleteDialog != null)) {
                        if ((deleteDialog.isShowing())) {
                            deleteDialog.dismiss();
                        }
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(SubmissionView.this);
                    builder.setTitle(R.string.file_delete);
                    builder.setMessage(R.string.do_you_want_delete_image);
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                            deleteVideo(attachment);

                        }
                    });
                    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    deleteDialog = builder.create();
                    deleteDialog.show();

                }
            });

            numberOfVideo = getItemCount();

            DraftAttachment dAA = (DraftAttachment) viewHolder.mItem;
            videoItemView.hideshow(false);
        }
    }

    /**
     * Writes to external storage under the name from `nextVideoPath`, which `onActivityResult`
     * rebuilds to find the file. The URI comes from the app's ".provider"
     * FileProvider authority with write permission granted to the camera app.
     */
    private void takeVideo() {

        String dirName = nextVideoPath();
        File video = new File(dirName);
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        Uri uri = FileProvider.getUriForFile(
                this,
                getApplicationContext().getPackageName() + ".provider",
                video);

        takeVideoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(takeVideoIntent, _VIDEO_CAPTURE);

    }

    /**
     * Capture path numbered from the listed videos plus the deleted ones, plus one, so a new
     * capture never takes the name of a video that is still attached.
     */
    private String nextVideoPath() {
        int deletedVideos = 0;
        for (DraftAttachment dA : mDeletedFiles.values())
            if ("V".equals(dA.getType())) deletedVideos++;
        return Environment.getExternalStorageDirectory()
                .getAbsolutePath() +
                "/psbd" + (mVideosAdapter.size() + deletedVideos + 1) + ".mp4";
    }

    /**
     * Videos are added as non-draft, so they join the upload queue.
     */
    public void addVideo(String path) {
        DraftAttachment dA = new DraftAttachment();
        dA.setIsDraft(false);
        dA.setFilePath(path);
        dA.setType("V");
        VideoLayout.setVisibility(View.VISIBLE);
        mVideosAdapter.add(dA);
    }

    /**
     * Removes the video, records it in `mDeletedFiles` by path, and hides the video section when
     * it becomes empty.
     */
    public void deleteVideo(DraftAttachment dfA) {
        mVideosAdapter.remove(dfA);
        String reference = dfA.getFilePath();
        Log.d("BaseReport.class", "reference " + reference);
        Log.d("BaseReport.class", "file type " + dfA.getType());
        mDeletedFiles.put(reference, dfA);
        if (mVideosAdapter.size() > 0)
            VideoLayout.setVisibility(View.VISIBLE);
        else VideoLayout.setVisibility(View.GONE);
    }

    /**
     * Three-column grid for image thumbnails, created only when the layout has an image container.
     */
    private void createImagesRV() {
        ViewGroup imageContainer = (ViewGroup) findViewById(R.id.image_container);
        if (imageContainer != null) {
            RecyclerView photoRV = (RecyclerView) LayoutInflater.from(imageContainer.getContext()).
                    inflate(R.layout.vertical_grid, imageContainer, false)
                    .findViewById(R.id.browse_grid);
            photoRV.setLayoutManager(new GridLayoutManager(photoRV.getContext(), 3));

            imagesBridgeAdapter.setAdapter(mImagesAdapter);
            photoRV.setAdapter(imagesBridgeAdapter);
            imageContainer.addView(photoRV);
        }
    }

    /**
     * Both handlers check that the bound item is a `DraftAttachment` before using it, so other
     * item types are ignored.
     */
    private class ImagesBridgeAdapter extends ItemBridgeAdapter {

        @Override
        protected void onBind(final ViewHolder viewHolder) {
            // customize the cell
            final ImageItemView imageItemView = (ImageItemView) viewHolder.mHolder.view;
            imageItemView.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewHolder.getItem() instanceof DraftAttachment) {
                        String filePath = ((DraftAttachment) viewHolder.getItem()).getFilePath();
                        handleFile(new File(filePath));
                    }
                }
            });

            imageItemView.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (viewHolder.getItem() instanceof DraftAttachment) {

                        attachment = (DraftAttachment) viewHolder.getItem();

                        if ((deleteDialog != null)) {
                            if ((deleteDialog.isShowing())) {
                                deleteDialog.dismiss();
                            }
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(SubmissionView.this);
                        builder.setTitle(R.string.file_delete);
                        builder.setMessage(R.string.do_you_want_delete_image);
                        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();

                                deleteImage(attachment);

                            }
                        });
                        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        deleteDialog = builder.create();
                        deleteDialog.show();

                    }

                }
            });

            DraftAttachment dA = (DraftAttachment) viewHolder.mItem;

            imageItemView.hideshow(false);
        }
    }

    /**
     * Checks the photo limit and network again so direct callers get the same rules as the click
     * handler. Every capture goes to the same `temp.jpg`, and `cameraFile` keeps it for
     * `onActivityResult` to read back.
     */
    public void takePicture() {

        if (EXTRA.PHOTO_COUNT >= 5) {

            GenericDialogHelper.showGenericDialog(SubmissionView.this, getResources().getString(R.string.photoLimit));
        } else {
            if (UtilHelper.isNetworkAvailable(this)) {
                cameraFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                Intent openCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri imageUri = FileProvider.getUriForFile(
                        this,
                        getApplicationContext().getPackageName() + ".provider",
                        cameraFile);
                openCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                startActivityForResult(openCamera, _CAMERA_REQUEST);
            } else {
                showNetworkDialog();
            }
        }


    }

    /**
     * Photos are added as non-draft, so they join the upload queue, and the image section is made
     * visible.
     */
    public void addImage(String filePath) {
        DraftAttachment dA = new DraftAttachment();
        dA.setIsDraft(false);
        dA.setFilePath(filePath);
        dA.setType("I");
        ImageLayout.setVisibility(View.VISIBLE);
        mImagesAdapter.add(dA);
    }

    /**
     * Removes the image, records it in `mDeletedFiles` by path, and hides the image section when
     * it becomes empty.
     */
    public void deleteImage(DraftAttachment dfA) {
        mImagesAdapter.remove(dfA);
        String reference = dfA.getFilePath();
        Log.d("BaseReport.class", "reference " + reference);
        Log.d("BaseReport.class", "file type " + dfA.getType());
        mDeletedFiles.put(reference, dfA);
        if (mImagesAdapter.size() > 0)
            ImageLayout.setVisibility(View.VISIBLE);
        else ImageLayout.setVisibility(View.GONE);
    }

    /**
     * Audio files go through the same play-or-toggle rule as the audio rows, using whatever
     * `audioListner` is current. Any other file opens with an `ACTION_VIEW` intent carrying a
     * FileProvider URI, the file's MIME type and a read grant; nothing happens when no app can
     * handle it.
     */
    private void handleFile(File file) {
        if (FileHelper.isAudio(file.getAbsolutePath())) {
            String current = file.getAbsolutePath();

            if (selectedAudio != null) {
                if (selectedAudio.contentEquals(current)) {
                    Log.d("AudioItemView.class", " handling play/pause");
                    onPlayPause();
                } else {
                    Log.d("AudioItemView.class", " preparing new audio file for playing");
                    onPlayAudio(current);
                }
            } else {
                Log.d("AudioItemView.class", " preparing new audio file for playing");
                onPlayAudio(current);
            }


        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = FileProvider.getUriForFile(
                    SubmissionView.this,
                    getApplicationContext().getPackageName() + ".provider",
                    file);

            String mimeType = FileHelper.getMIMEType(file.getAbsolutePath());
            intent.setDataAndType(uri, mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }

        }
    }

    /**
     * Playback and the timer loop are stopped before the activity leaves the screen. A paused clip
     * is kept so a tap resumes it where it was; onDestroy releases it.
     */
    @Override
    protected void onStop() {
        if (isRecordPlaying)
            stopAudioIfPlaying();
        Log.d("AudioItemView.class", "removing callbacks");
        removeCallbacks();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        stopAudioIfPlaying();
        super.onDestroy();
    }

    /**
     * Flattens every section's questions into `questionList` first, since submit validation walks
     * that list. It then appends each section title followed by that section's questions, so rows
     * appear in server order.
     */
    @Override
    public void onLoadForm(FormResponse response) {
        List<Section> sections = response.getSections();
        ArrayList<Section> sessionList = new ArrayList<>();
        sessionList.addAll(sections);

        questionList = new ArrayList<>();
        for(Section s: sessionList){
            questionList.addAll(s.getQuestions());
        }

        for (Section session :
                sessionList) {
            addTitle(session);
            addSession(session.getQuestions());
        }
    }

    /**
     * Pairs the presenter with its inner view holder. One is stored per question id in
     * `viewHolders`, so `getAnswers` can reach each question's `BaseView`.
     */
    public class ViewHolder extends Presenter.ViewHolder {
        public Object mItem;
        final Presenter mPresenter;
        public final Presenter.ViewHolder mHolder;
        Object mExtraObject;

        ViewHolder(Presenter presenter, View view, Presenter.ViewHolder holder) {
            super(view);
            mPresenter = presenter;
            mHolder = holder;
        }

        public final Presenter getPresenter() {
            return mPresenter;
        }

        public final Presenter.ViewHolder getViewHolder() {
            return mHolder;
        }

        public final Object getItem() {
            return mItem;
        }

    }

    /**
     * Clearing all messages with a null token also drops any other pending posts on `handler`,
     * such as an image add still queued by `saveImage`.
     */
    private void removeCallbacks() {
        try {
            handler.removeCallbacks(updateTimer);
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addSession(List<Question> sessionList) {
        for (Question question : sessionList) {
            addQuestion(question);
        }
    }

    /**
     * add the section title
     *
     * @param session
     */
    public void addTitle(Section session) {
        if (session != null) {
            insertSessionTitleRow(this, session);
        }
    }

    /**
     * Returns null when the inflater cannot be obtained; otherwise the English name is passed as
     * both title and description.
     */
    public <T> LinearLayout insertSessionTitleRow(Context context, Section section) {
        LayoutInflater inflater;
        try {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return insertSessionItemRow(context, inflater, section, section.getId(), section.getNameEn(), section.getNameEn());
    }

    /**
     * Looks for an existing row tagged with the negated id, and otherwise inflates one. It binds
     * the selector's presenter for the section with the language flag set, then appends the row.
     * Section rows are not clickable and are not added to `viewHolders`.
     */
    public <T> LinearLayout insertSessionItemRow(Context context, LayoutInflater inflater, Section section, Long itemId, String title, String description) {
        LinearLayout layout = (LinearLayout) table.findViewWithTag(-itemId);
        if (layout == null) {
            layout = (LinearLayout) inflater.inflate(R.layout.layout_question, null);
            Presenter presenter = questonPresenterSelector.getPresenter(section);

            Presenter.ViewHolder viewHolder = presenter.onCreateViewHolder(layout);
            layout.addView(viewHolder.view);
            section.setIsArabic(isArabic);
            presenter.onBindViewHolder(viewHolder, section);

            table.addView(layout);


        }
        layout.setClickable(false);
        return layout;
    }

    public void addQuestion(Question question) {
        addItem(question);
    }

    public void addItem(Question question) {
        if (question != null) {
            insertSessionItemRow(this, question);
        }
    }

    /**
     * Same inflater lookup as the section version, returning null on failure and passing the
     * English name as title and description.
     */
    public <T> LinearLayout insertSessionItemRow(Context context, Question question) {
        LayoutInflater inflater;
        try {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return insertSessionItemRow(context, inflater, question, question.getId(), question.getNameEn(), question.getNameEn());
    }

    /**
     * Rebuilt on every `getAnswers` call and read by the presenter through `getAllAnswers` when it
     * submits.
     */
    private ArrayList<QAnswer> answers = new ArrayList<>();
    @Override
    public ArrayList<QAnswer> getAllAnswers() {
        return answers;
    }

    /**
     * Linked map keyed by question id, filled only by question rows, so it keeps insertion order.
     */
    private HashMap<Long, ViewHolder> viewHolders = new LinkedHashMap<Long, ViewHolder>();
    /**
     * Walks questions in form order and stops at the first unanswered one, scrolling to it,
     * focusing it, showing a toast and returning false. Single-select and checkbox questions that
     * have options fail when the option id is 0. Text questions fail when blank after trimming,
     * and other types add no answer. Every question must already be registered in `viewHolders`.
     */
    public boolean getAnswers(List<Question> questions) {
        answers.clear();
        if (questions == null) return false;
        for (Question q : questions) {

            Long questionId = q.getId();
            ViewHolder presenterViewHolder = viewHolders.get(questionId);
            BaseView presenterView = (BaseView) presenterViewHolder.mHolder.view;
            String answerString = presenterView.getAnswer();

            LogUtil.Debug("CHAT_LOG", "answer for question id " + questionId +
                    " is " + answerString);

            Long optionId = presenterView.getOptionID();
            if (q.isSingleSelect() || q.isChecbox()) {
                if (q.getAnswers().size() > 0 && optionId == 0) {
                    final SingleSelectView ss = (SingleSelectView) presenterViewHolder.mHolder.view;
                    // Posting to `table` defers the scroll and focus until after the current
                    // layout pass, so `getBottom` reflects the laid-out row.
                    table.post(new Runnable() {
                        @Override
                        public void run() {
                            table.clearFocus();
                            mScrollView.scrollTo(0, ss.getBottom());
                            ss.requestFocus();
                        }
                    });
                    Toast.makeText(this,
                            "Please answer for " +  (isArabic ? q.getNameAr() : q.getNameEn()),
                            Toast.LENGTH_SHORT).show();
                    return false;
                }
                QAnswer answer = new QAnswer();
                answer.setInspectionQuestionId(questionId);
                answer.setAnswerFreeText(answerString);
                answer.setAnswerValueId(optionId);
                // The task id must parse as a long here; a non-numeric id throws
                // `NumberFormatException` during validation.
                answer.setInstanceId(Long.parseLong(inspectionTaskID));

                answers.add(answer);
            } else if (q.isText()) {
                if (!answerString.trim().isEmpty()) {
                    QAnswer answer = new QAnswer();
                    answer.setInspectionQuestionId(questionId);
                    answer.setAnswerFreeText(answerString);
                    answer.setAnswerValueId(optionId);
                    answer.setInstanceId(Long.parseLong(inspectionTaskID));

                    answers.add(answer);
                } else {
                    final TextBoxView tb = (TextBoxView) presenterViewHolder.mHolder.view;
                    table.post(new Runnable() {
                        @Override
                        public void run() {
                            table.clearFocus();
                            mScrollView.scrollTo(0, tb.getBottom());
                            tb.requestFocus();
                        }
                    });
                    Toast.makeText(this,
                            "Please answer for " +  (isArabic ? q.getNameAr() : q.getNameEn()),
                            Toast.LENGTH_SHORT).show();
                    return false;
                }
            }



        }

        return true;
    }

    /**
     * Reuses a row already tagged with this question id, so repeated loads do not duplicate it. A
     * new row is bound with the language flag, tagged and registered in `viewHolders` before being
     * appended. Every row is made clickable and routed to `onClick`.
     */
    public <T> LinearLayout insertSessionItemRow(Context context, LayoutInflater inflater, Question question, Long itemId, String title, String description) {
        LinearLayout layout = (LinearLayout) table.findViewWithTag(itemId);
        if (layout == null) {
            layout = (LinearLayout) inflater.inflate(R.layout.layout_question, null);
            Presenter presenter = questonPresenterSelector.getPresenter(question);

            Presenter.ViewHolder viewHolder = presenter.onCreateViewHolder(layout);
            View extraView = viewHolder.view;

            layout.addView(extraView);
            question.setIsArabic(isArabic);
            presenter.onBindViewHolder(viewHolder, question);
            layout.setTag(itemId);
            viewHolders.put(itemId, new ViewHolder(presenter, extraView, viewHolder));
            table.addView(layout);
        }
        layout.setClickable(true);
        layout.setOnClickListener(this);
        return layout;
    }
}
