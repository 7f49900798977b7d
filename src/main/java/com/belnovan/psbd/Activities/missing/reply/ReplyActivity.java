/*
 * Collects a reply to a missing or wanted case: a description, coordinates and a place name from
 * the launching intent, a date and time, an emirate and city from local database lists, and image,
 * video and audio attachments. Submitting calls ReplyPresenter.submitAnnounce, and the
 * ReplyContract.View getters here supply the form's values. A successful submit with attachments
 * calls uploadFiles, which draws paths one at a time from getFiles; without attachments the
 * success dialog returns to MissingListActivity. Attachments live in three BaseObjectAdapters
 * shown by bridge adapters, while one shared MediaPlayer, handler and updateTimer drive playback
 * for the audio row tapped last.
 */
package com.belnovan.psbd.Activities.missing.reply;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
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
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanririo.data.chat.local.LogUtil;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.belnovan.psbd.Activities.Audio;
import com.belnovan.psbd.Activities.MediaPickerActivity;
import com.belnovan.psbd.Activities.inspection.submission.question.SingleClick;
import com.belnovan.psbd.Activities.missing.list.MissingListActivity;
import com.belnovan.psbd.Activities.report.item.PersonelDetailText;
import com.belnovan.psbd.Activities.missing.detail.item.audio.AudioItemView;
import com.belnovan.psbd.Activities.missing.detail.item.audio.AudioPresenter;
import com.belnovan.psbd.Activities.report.item.image.ImageItemView;
import com.belnovan.psbd.Activities.report.item.image.ImagePresenter;
import com.belnovan.psbd.Activities.report.item.video.VideoItemView;
import com.belnovan.psbd.Activities.report.item.video.VideoPresenter;
import com.belnovan.psbd.Adapters.CityAdapter;
import com.belnovan.psbd.Adapters.LocationAdapter;
import com.belnovan.psbd.Helper.CommonMethod;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.Helper.Emirates;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Helper.UtilHelper;
import com.lanririo.ui.chatdetail.item.AudioListner;
import com.belnovan.psbd.MediaSelection.MediaItem;
import com.belnovan.psbd.MediaSelection.MediaOptions;
import com.belnovan.psbd.Model.Constant.DraftAttachment;
import com.belnovan.psbd.R;
import com.belnovan.psbd.network.helper.RetrofitHelper;
import com.belnovan.psbd.recyclerview.FileHelper;
import com.belnovan.psbd.recyclerview.adapter.BaseObjectAdapter;
import com.belnovan.psbd.recyclerview.base.ItemBridgeAdapter;
import com.belnovan.psbd.session.SessionActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.ResourceObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the ReplyContract.View for ReplyPresenter and as the click listener for the four media
 * icons, which onClick routes. It is also the listener the radial time picker calls back in
 * onTimeSet.
 */
public class ReplyActivity extends SessionActivity implements ReplyContract.View, View.OnClickListener, TimePickerDialog.OnTimeSetListener {
    /**
     * Request codes passed to startActivityForResult. onActivityResult tells the media picker,
     * camera, audio recorder and video capture results apart only by these values, so they must
     * stay distinct.
     */
    private static final int REQUEST_MEDIA = 100;
    private static final int _CAMERA_REQUEST = 1888;
    private static final int _AUDIO_REQUEST = 102;
    private final int _VIDEO_CAPTURE = 101;
    /**
     * Fragment tag under which time() shows the time picker.
     */
    public static final String _TIMEPICKER_TAG = "timepicker";
    /**
     * Created once in timerInitialization with the hour and minute at activity creation, then
     * shown again on every tap of the time field, so its starting time never moves forward.
     */
    public TimePickerDialog _timePickerDialog;
    /**
     * retryDialog is kept so showRetry can dismiss a still-visible one before building the next.
     * mBackDialog is kept so its No button can dismiss it.
     */
    private Dialog mBackDialog, retryDialog;
    private EditText mDescription, mEtIncidentLocation;
    /**
     * Built in onCreate from the latitude and longitude extras and returned as is by getLocation.
     * Editing the location text field never changes it.
     */
    private Location mIncidentLocation;
    private DatabaseHelper mDB;
    private EditText mDate;
    private EditText mTime;
    private ReplyPresenter mPresenter;
    private ImageView mIvCaptureImage, mIvCaptureGallery,mIvCaptureAudio;
    private ImageView mIvCaptureVideo;
    private LinearLayout ImageLayout, VideoLayout,AudioLayout;
      /**
       * Shared by the image, video and audio delete buttons. A showing dialog is dismissed before
       * a new one is created, so only one delete confirmation is ever on screen.
       */
      private AlertDialog deleteDialog;
    private ImagesBridgeAdapter imagesBridgeAdapter = new ImagesBridgeAdapter();
    private VideosBridgeAdapter videosBridgeAdapter = new VideosBridgeAdapter();
    private AudioBridgeAdapter audioBridgeAdapter = new AudioBridgeAdapter();
    /**
     * Overwritten with the video adapter's item count each time a video row is bound.
     */
    static public int numberOfVideo;
    /**
     * Path last loaded into mediaPlayer. A tap on the same path toggles play and pause instead of
     * reloading the file.
     */
    private String selectedAudio;
    /**
     * Camera output file chosen in takePicture and read back in onActivityResult, so it must still
     * be set when the camera result arrives.
     */
    private File cameraFile;
    /**
     * Attachment whose delete button was tapped last. The confirm handlers read it when Yes is
     * pressed, so it always refers to the most recent delete tap.
     */
    private DraftAttachment attachment;
    private int _fileSize = 0;
    private LocationAdapter locationAdapter;
    private CityAdapter cityAdapter;
    private String mSelectedCity;
    private TextView mCitySelectionTitle;
    private Spinner mCitySelectionView;
    private TextView mEmirateSelectionTitle;
    private Spinner mEmirateSelectionView;
    /**
     * Set by the emirate and city title click handlers. The spinner selection listeners copy a
     * selection into the title and the selected name only while the matching flag is true.
     * performClick triggers both title handlers during onCreate, so both flags are true once the
     * activity is built.
     */
    private boolean requestedLocation;
    private boolean requestedCity;
    private String mSelectedEmirates;
    /**
     * Maps city name to integer id. createCityView fills it with every city, and onNewEmirate
     * replaces it with the chosen emirate's cities; getCityID looks names up here.
     */
    private HashMap<String, Integer> citiesListHashMap;
    /**
     * Maps emirate name to its Emirates record. getRefId supplies getEmirateID, and getCode
     * selects which cities to load.
     */
    private HashMap<String, Emirates> emirateListHashMap;
    /**
     * Spinner position of the chosen emirate. Position 0 is the prompt entry placed first in the
     * list, so 0 means no emirate has been picked.
     */
    private int emirateSelectedPos = 0;
    /**
     * Read once from PsbdPrefs in onCreate and passed to every emirate and city query.
     */
    private boolean isArabic;
    /**
     * Playback state shared by every audio row: one player, a flag that keeps updateTimer
     * rescheduling, the visualizer bound to the current audio session, and audioListner, the row
     * view that receives duration, position and waveform updates.
     */
    private MediaPlayer mediaPlayer;
    private boolean isRecordPlaying;
    private Visualizer mVisualizer;
    private String missingTaskID;
    AudioListner audioListner;
    /**
     * Main-thread handler whose handleMessage adds nothing. It is the target for posted runnables
     * such as updateTimer and the addImage step that saveImage posts from its worker thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


        }
    };

    /**
     * Progress ticker. Each run pushes the player's position to the current row and reposts itself
     * 100 ms later while the player is playing and isRecordPlaying is true. Pausing or completion
     * clears isRecordPlaying, so the next run stops the loop, and a resume must post it again.
     */
    public Runnable updateTimer = new Runnable() {
        @Override
        public void run() {
            Log.e("AudioItemView.class", "calculating playing status");
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                int currentDuration = mediaPlayer.getCurrentPosition();
                audioListner.updateDuration(currentDuration);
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
     * Builds the screen in a fixed order: presenter and database first, then fields and listeners,
     * the default date and time, the media folders, the three attachment grids, and finally the
     * emirate and city spinners.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missing);
        // When the preference reports Arabic, the database lookups below return localized names.
        if (new PsbdPrefs(ReplyActivity.this).getLanguage())
            isArabic = true;
        else
            isArabic = false;

        // Case id from the launching intent, returned unchanged by getMissingOrWantedID.
        missingTaskID = getIntent().getStringExtra("missingTaskID");
        mPresenter = new ReplyPresenter(this, new RetrofitHelper(this));
        mDB = new DatabaseHelper(this);
        mDescription = (EditText) findViewById(R.id.et_incident_description);
        TextView action_bar_person_tv = (TextView) findViewById(R.id.total);
        PersonelDetailText personelDetailText = new PersonelDetailText(ReplyActivity.this, mDescription, action_bar_person_tv);
        mEtIncidentLocation = (EditText) findViewById(R.id.et_incident_location);
        mIvCaptureVideo = (ImageView) findViewById(R.id.iv_video);
        mIvCaptureVideo.setOnClickListener(this);
        mIvCaptureImage = (ImageView) findViewById(R.id.iv_camera);
        mIvCaptureImage.setOnClickListener(this);
        mIvCaptureGallery = (ImageView) findViewById(R.id.iv_gallery);
        mIvCaptureGallery.setOnClickListener(this);
        mIvCaptureAudio = (ImageView) findViewById(R.id.iv_mic);
        mIvCaptureAudio.setOnClickListener(this);
        ImageView backl = (ImageView) findViewById(R.id.ivBack);
        // SingleClick wraps the back icon so it opens the same discard dialog as the hardware back
        // key.
        backl.setOnClickListener(new SingleClick() {
            @Override
            public void onSingleClick(View v) {
                showBackDialog();
            }
        });
        mDate = (EditText) findViewById(R.id.et_incident_date);
        mDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setAndDisplayDate();
            }
        });
        // Must run before the time field can be tapped, because time() shows the dialog created
        // here.
        timerInitialization();
        mTime = (EditText) findViewById(R.id.et_incident_time);
        mTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                time();

            }
        });
        // Coordinates arrive as strings, and Double.parseDouble throws on a missing or malformed
        // extra, so the launching intent must carry both. A missing place name only leaves the
        // field empty.
        String loc = getIntent().getStringExtra(RestKeys.EXTRA_LOCATION);
        String lat = getIntent().getStringExtra(RestKeys.EXTRA_LATITUDE);
        String lon = getIntent().getStringExtra(RestKeys.EXTRA_LONGITUDE);
        mIncidentLocation = new Location("");
        mIncidentLocation.setLatitude(Double.parseDouble(lat));
        mIncidentLocation.setLongitude(Double.parseDouble(lon));
        mEtIncidentLocation.setText(loc == null ? "" : loc);
        // Both fields start at the current moment, formatted with an English locale as two-digit
        // day-month-year and as 12-hour time with AM or PM. getDateTime later joins these two
        // texts.
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        String currentDate = dateFormat.format(date); // Find todays date
        String currentTime = timeFormat.format(date);
        mDate.setText(currentDate);
        mTime.setText(currentTime);
        ImageLayout = (LinearLayout) findViewById(R.id.et_your_image_ll);
        VideoLayout = (LinearLayout) findViewById(R.id.et_your_video_ll);
        AudioLayout = (LinearLayout) findViewById(R.id.et_your_audio_ll);

        // Creates the photo, video and audio folders before any capture or copy writes into them.
        UtilHelper.createPhotoFolder();
        UtilHelper.createVideoFolder();
        UtilHelper.createAudioFolder();
        // createEmirateView runs before createCityView. This is safe because the emirate listener
        // touches the city spinner and adapter only when a selection arrives, and by then both
        // exist.
        createImagesRV();
        createVideosRV();
        createAudioRV();
        createEmirateView();
        createCityView();
        // handle submit report
        Button btnSubmit = (Button) findViewById(R.id.btn_submit);
        // Submitting hands everything to the presenter. The outcome on this side is handled by the
        // ReplyContract.View callbacks such as onSubmitAnnounceSuccess and showError.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.submitAnnounce();
            }
        });
    }

    /**
     * Consumes the back key so it opens the discard dialog instead of closing the screen. Any
     * other key returns false and is reported as unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackDialog();
            return true;
        }
        return false;
    }

    /**
     * Reuses the network_dialogue layout: the button with id wifiSetting becomes No and
     * mobileSetting becomes Yes. The dialog is not cancelable, so only these buttons close it, and
     * Yes finishes the activity and drops everything entered. Failures while building it are
     * written through DiagnosticHelper.
     */
    public void showBackDialog() {
        DiagnosticHelper.writeMemberEntry();
        try {
            mBackDialog = new android.app.Dialog(this);
            mBackDialog.setCancelable(false);
            mBackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mBackDialog.setContentView(R.layout.network_dialogue);
            final Button noButton = (Button) mBackDialog.findViewById(R.id.wifiSetting);
            final Button yesButton = (Button) mBackDialog.findViewById(R.id.mobileSetting);
            TextView network_heading = (TextView) mBackDialog.findViewById(R.id.text_viewer_dialogue);
            network_heading.setText(getResources().getString(R.string.disCardChanges));
            noButton.setText(getResources().getString(R.string.btNo));
            yesButton.setText(getResources().getString(R.string.btYes));
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBackDialog.dismiss();
                }
            });
            mBackDialog.show();
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Opens a date picker on today and accepts a pick only if the checks below find it is not
     * after today. Accepted dates go into mDate as zero-padded day-month-year.
     */
    private void setAndDisplayDate() {
        DiagnosticHelper.writeMemberEntry();
        try {
            final Calendar _mCurrentDate = Calendar.getInstance();
            int year = _mCurrentDate.get(Calendar.YEAR);
            int month = _mCurrentDate.get(Calendar.MONTH);
            int day = _mCurrentDate.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog _dateVal = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int month, int day) {


                    // Re-reads today's day, month and year at pick time. month_current is 1-based,
                    // which is why the picker's 0-based month is compared with 1 added.
                    long date = System.currentTimeMillis();

                    SimpleDateFormat sdf = new SimpleDateFormat("MM dd,yyyy");
                    Date resultdate = new Date(date);
                    System.out.println(sdf.format(resultdate));
                    String daySubmit = (String) DateFormat.format("dd", resultdate);
                    String year_now = (String) DateFormat.format("yyyy", resultdate);
                    String month_now = (String) DateFormat.format("MM", resultdate);
                    int day_current = Integer.valueOf(daySubmit);
                    int month_current = Integer.valueOf(month_now);
                    int year_current = Integer.valueOf(year_now);

                    // A later year is rejected and an earlier year is accepted outright. Within
                    // the current year an earlier month passes, and the current month needs a
                    // day up to today's: if today is day 10 of month 6, day 12 of month 5
                    // passes, while day 12 of month 6 gets the DateFuture toast.
                    if (year > year_current) {
                        Toast.makeText(ReplyActivity.this, getString(R.string.DateFuture), Toast.LENGTH_SHORT).show();
                    } else if (year == year_current) {
                        if (month + 1 < month_current || (month + 1 == month_current && day <= day_current)) {
                            // The date is built unpadded, so day 3 with month index 4 gives "3-5-"
                            // plus the year. get_ddMMyyyy then turns that into "03-05-" plus the
                            // year.
                            String date_final = day + "-" + (month + 1) + "-" + year;
                            date_final = get_ddMMyyyy(date_final);
                            mDate.setText(date_final);
                            _mCurrentDate.set(year, month, day);
                        } else {
                            Toast.makeText(ReplyActivity.this, getString(R.string.DateFuture), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        String date_final = day + "-" + (month + 1) + "-" + year;
                        date_final = get_ddMMyyyy(date_final);
                        mDate.setText(date_final);
                        _mCurrentDate.set(year, month, day);
                    }

                }
            }, year, month, day);

            _dateVal.onDateChanged(new DatePicker(this), year, month, day);
            _dateVal.show();
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Normalizes a day-month-year string by parsing and reformatting it with the same pattern,
     * which adds zero padding. SimpleDateFormat is lenient by default, so out-of-range parts roll
     * over rather than fail. A string that cannot be parsed at all yields an empty result.
     */
    String get_ddMMyyyy(String date_time) {
        SimpleDateFormat sdf_ddMMyyyy, sdf_Input;
        String result = "";
        sdf_Input = new SimpleDateFormat("dd-MM-yyyy");
        sdf_ddMMyyyy = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date input_Date;
            input_Date = sdf_Input.parse(date_time);
            result = sdf_ddMMyyyy.format(input_Date);
            System.out.println(input_Date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Captures the current hour and minute and creates the radial picker once with them.
     */
    private void timerInitialization() {
        DiagnosticHelper.writeMemberEntry();
        try {
            final Calendar _mCurrentDate = Calendar.getInstance();
            int hour = _mCurrentDate.get(Calendar.HOUR_OF_DAY);
            int miniute = _mCurrentDate.get(Calendar.MINUTE);
            _timePickerDialog = TimePickerDialog.newInstance(this, hour, miniute, false, false);
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Depends on timerInitialization having run. The fragment manager shows the picker under
     * _TIMEPICKER_TAG, and the chosen time comes back in onTimeSet.
     */
    public void time() {
        _timePickerDialog.show(getSupportFragmentManager(), _TIMEPICKER_TAG);
    }

    /**
     * sourceId is only logged. getAllFiles decides whether anything needs uploading: any image,
     * audio or video path leads to uploadFiles, while a form without attachments goes straight to
     * the success dialog.
     */
    @Override
    public void onSubmitAnnounceSuccess(Integer sourceId) {

        Log.d("SubmissionView.class", "Announce api returns success");
        Log.d("SubmissionView.class", "sourceID is " + sourceId);
        if (getAllFiles().size() > 0) {
            Log.d("SubmissionView.class", "calling upload api");
            mPresenter.uploadFiles();
        } else {
            Log.d("SubmissionView.class", "showing success dialog");
            showSuccessDialog();
        }
    }

    /**
     * The error code is not shown. The user always sees the same fixed message, and OK only closes
     * the dialog.
     */
    @Override
    public void onSubmitAnnounceFailure(int errorCode) {
        GenericDialogHelper.showGenericDialogCallback(this, "Announce", "Failed to submit announce", "OK", new GenericDialogHelper.Callback() {
            @Override
            public void onOK() {

            }
        });
    }

    @Override
    public String getMissingOrWantedID() {
        return missingTaskID;
    }

    /**
     * mSelectedEmirates is null until an emirate is picked. HashMap.containsKey accepts null and
     * returns false here, so the string "-1" comes back; the same happens for any name that is not
     * a key.
     */
    @Override
    public String getEmirateID() {
        if (!emirateListHashMap.containsKey(mSelectedEmirates))
            return "-1";
        return emirateListHashMap.get(mSelectedEmirates).getRefId();
    }

    /**
     * Returns -1 when no city is chosen. It also returns -1 when a new emirate has replaced the
     * map and the remembered city name is not among its cities.
     */
    @Override
    public int getCityID() {
        if (!citiesListHashMap.containsKey(mSelectedCity))
            return -1;
        return citiesListHashMap.get(mSelectedCity);
    }

    /**
     * Prefixes the token stored in DatabaseHelper with the Bearer scheme.
     */
    @Override
    public String getToken() {
        return "Bearer " + mDB.getToken();
    }

    /**
     * Uses the app-wide wait dialog singleton, so a show here and a hide from any other caller act
     * on the same dialog.
     */
    @Override
    public void setLoadingIndicator(boolean show) {
        if (show)
            PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(this);
        else
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
    }

    /**
     * Takes a string resource id and resolves it here, e.g. R.string.error_announce_select_emirate
     * from the city title handler.
     */
    @Override
    public void showError(int error) {
        GenericDialogHelper.showGenericDialogCallback(this, "Announce", getString(error), "OK", new GenericDialogHelper.Callback() {
            @Override
            public void onOK() {

            }
        });
    }

    @Override
    public void showError() {

    }

    @Override
    public void showFileUploadError(String error) {

    }

    /**
     * Upload queue built on the first getFiles call. Null means it has not been built yet; once
     * built it only shrinks.
     */
    protected ArrayList<DraftAttachment> mUploadingFiles;
    /**
     * Item stores for the three grids. Each presenter renders its attachment type, and the bridge
     * adapters set up in createImagesRV, createVideosRV and createAudioRV display them.
     */
    protected BaseObjectAdapter<DraftAttachment> mImagesAdapter = new BaseObjectAdapter<>(new ImagePresenter());
    protected BaseObjectAdapter<DraftAttachment> mVideosAdapter = new BaseObjectAdapter<>(new VideoPresenter());
    protected BaseObjectAdapter<DraftAttachment> mAudioAdapter = new BaseObjectAdapter<>(new AudioPresenter());
    /**
     * Removed attachments keyed by path, so removing the same path twice keeps a single entry.
     */
    protected HashMap<String, DraftAttachment> mDeletedFiles = new HashMap<>();
    /**
     * Cached list of every attachment path, built on the first getAllFiles call.
     */
    protected ArrayList<String> filesToUpload;

    /**
     * Hands out one attachment path per call. The first call queues every non-draft attachment in
     * the order images, audio, videos and returns the first; later calls return the next, and null
     * once the queue is empty. With two images and one video, calls return the first image, the
     * second image, the video, then null. The queue is never rebuilt, so attachments added after
     * the first call are not included.
     */
    @Override
    public String getFiles() {
        if (null != mUploadingFiles)
            return mUploadingFiles.size() > 0 ? mUploadingFiles.remove(0).getFilePath() : null;

        mUploadingFiles = new ArrayList<>();
        for (DraftAttachment draftAttachment : mImagesAdapter.getList()) {
            // Every attachment created in this class has its draft flag set to false, so all of
            // them pass this check.
            if (!draftAttachment.isDraft()) {
                mUploadingFiles.add(draftAttachment);
            }
        }
        for (DraftAttachment draftAttachment : mAudioAdapter.getList()) {
            if (!draftAttachment.isDraft()) {
                mUploadingFiles.add(draftAttachment);
            }
        }
        for (DraftAttachment draftAttachment : mVideosAdapter.getList()) {
            if (!draftAttachment.isDraft()) {
                mUploadingFiles.add(draftAttachment);
            }
        }
        return mUploadingFiles.size() > 0 ? mUploadingFiles.remove(0).getFilePath() : null;
    }

    /**
     * Returns every attachment path regardless of the draft flag. The list is built once and then
     * reused, so later additions or deletions do not change it; onSubmitAnnounceSuccess uses only
     * its size.
     */
    @Override
    public ArrayList<String> getAllFiles() {
        if (null != filesToUpload)
            return filesToUpload;
        filesToUpload = new ArrayList<>();

        for (DraftAttachment draftAttachment : mImagesAdapter.getList()) {
            filesToUpload.add(draftAttachment.getFilePath());
        }
        for (DraftAttachment draftAttachment : mAudioAdapter.getList()) {
            filesToUpload.add(draftAttachment.getFilePath());
        }
        for (DraftAttachment draftAttachment : mVideosAdapter.getList()) {
            filesToUpload.add(draftAttachment.getFilePath());
        }

        return filesToUpload;
    }

    /**
     * The body is the success message followed by the two retry parts, with the count placed
     * between them; a count of 2 puts "2" there. Cancel tells the presenter to skip the retry,
     * Retry calls uploadFiles again, and both close the dialog.
     */
    @Override
    public void showRetry(int count) {
        String body = getResources().getString(R.string.msg_success_announcement) + getResources().getString(R.string.msg_retry_upload_part_1) + count + getResources().getString(
                R.string.msg_retry_upload_part_2);
        String title = getResources().getString(R.string.titleAnnouncement);
        // Dismisses a still-visible earlier retry dialog so repeated failures never stack dialogs.
        if (null != retryDialog && retryDialog.isShowing())
            retryDialog.dismiss();
        retryDialog = new Dialog(this);
        retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        retryDialog.setContentView(R.layout.custom_retry_dialog);
        TextView titleDialogViewer = (TextView) retryDialog.findViewById(R.id.titleTextView);
        titleDialogViewer.setText(title);
        TextView network_heading = (TextView) retryDialog.findViewById(R.id.text_viewer_dialogue);
        network_heading.setText(body);
        Button exitDialogViewer = (Button) retryDialog.findViewById(R.id.dialogCancel);
        exitDialogViewer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.skipRetry();
                retryDialog.dismiss();
            }
        });
        Button retry_button = (Button) retryDialog.findViewById(R.id.dialogButtonViewer);
        retry_button.setText("Retry");
        retry_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.uploadFiles();
                retryDialog.dismiss();
            }
        });

        // The window can be null, hence the check before setting the animation style.
        Window window = retryDialog.getWindow();
        if (null != window)
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        retryDialog.show();
    }

    /**
     * Shows the same success dialog as a submit without attachments.
     */
    @Override
    public void onUploadSuccess() {
        showSuccessDialog();
    }

    /**
     * OK opens MissingListActivity with NEW_TASK and CLEAR_TOP. CLEAR_TOP removes activities above
     * an existing MissingListActivity in the task, including this one when it sits above it.
     */
    private void showSuccessDialog() {
        String successMessage = getResources().getString(R.string.msg_success_announcement) + " ";


        GenericDialogHelper.showGenericDialogCallback(this, getResources().getString(R.string.titleAnnouncement), successMessage, new GenericDialogHelper.Callback() {
            @Override
            public void onOK() {

                Intent intent = new Intent(ReplyActivity.this, MissingListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }




    /**
     * Shows the presenter's progress text in parentheses after the uploading label, updating the
     * same wait dialog.
     */
    @Override
    public void showFileProgress(String progress) {
        PleaseWaitDialogSingleton.getInstance().showUpdatePleaseWaitMsg(this, getString(R.string.uploading) + " (" + progress + ")");
    }

    @Override
    public String getDescription() {
        String description = mDescription.getText().toString();
        Log.d("ReportPresenter.class", "description is " + description);
        return description;
    }

    /**
     * Always returns the coordinates received in onCreate.
     */
    @Override
    public Location getLocation() {
        Log.d("ReportPresenter.class", "latitude is " + mIncidentLocation.getLatitude());
        Log.d("ReportPresenter.class", "longitude is " + mIncidentLocation.getLongitude());
        return mIncidentLocation;
    }

    /**
     * Returns whatever the user left in the location field, which starts with the intent's place
     * name.
     */
    @Override
    public String getLocationName() {
        String locationName = mEtIncidentLocation.getText().toString();
        Log.d("ReportPresenter.class", "location name is " + locationName);
        return locationName;
    }

    /**
     * Joins the date and time texts with one space, e.g. "03-05-yyyy 09:07 PM", and passes the
     * result to UtilHelper.convertStringToUTC, whose output is returned.
     */
    @Override
    public String getDateTime() {


        String date = mDate.getText().toString() + " " + mTime.getText().toString();

        date = UtilHelper.convertStringToUTC(date);
        Log.d("ReportPresenter.class", "date converted to " + date);
        return date;
    }

    @Override
    public String getTotalFiles() {
        return null;
    }

    /**
     * These return fixed values whatever the form holds or which attachments exist.
     */
    @Override
    public String getAttachSource() {
        return "9";
    }

    @Override
    public String getAttachSourceId() {
        return "19";
    }

    @Override
    public String getAttachTypeId() {
        return "0";
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * Routes each result by request code. Camera pictures are decoded and saved on a worker thread
     * while the wait dialog shows, and saveImage hides it. The audio recorder returns its path in
     * the "file" extra. Captured video is found by rebuilding the file name takeVideo used. Picker
     * results are split by the isPhoto extra, which is read once per result, so every item in one
     * result takes the same branch.
     */
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == _CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            if (cameraFile == null)
                cameraFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            final Uri cameraPictureUri = Uri.fromFile(cameraFile);
            PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveImageFromCamera(cameraPictureUri);
                }
            }).start();
        } else if (requestCode == _AUDIO_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                if (null != data && data.hasExtra("file")) {
                    String filSStr = data.getStringExtra("file");
                    encodeAudio(filSStr);
                }
            }
        } else if (requestCode == _VIDEO_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                // Rebuilds the name from the same video count takeVideo used. With one video
                // already listed, both give psbd2.mp4, because nothing is added to the video
                // adapter between capture and result.
                String videoUrl = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "psbd" + (mVideosAdapter.size() + 1) + ".mp4";
                handleVideoIntent(videoUrl);
            }
        } else if (requestCode == REQUEST_MEDIA && resultCode == Activity.RESULT_OK) {
            ArrayList<MediaItem> mediaItems = MediaPickerActivity.getMediaItemSelected(data);
            if (mediaItems != null) {
                for (MediaItem mediaItem : mediaItems) {
                    if (data.getBooleanExtra("isPhoto", false)) {
                        File file = new File(mediaItem.getPathOrigin(this));
                        long fileSizeInBytes = file.length();
                        // Routes photos by size text. Sizes in MB are copied at quality 75 after
                        // the limit check, and sizes in KB at quality 100. Files below 1024 bytes
                        // report " B" and reach the last branch, where only an empty file shows
                        // the corrupted-file toast; none of them is added.
                        String fileSize = getFileSizeInMB(fileSizeInBytes);
                        if (fileSize.contains("MB")) {
                            _fileSize = (int) (fileSizeInBytes / (1024 * 1024));
                            if (_fileSize >= Integer.parseInt(RestKeys.UPLOAD_LIMIT_PHOTO)) {
                                Toast.makeText(this, getResources().getString(R.string.FileSizeExceed), Toast.LENGTH_SHORT).show();
                            } else {
                                uploadFileOnlyIfPreviouslyNotUploadedForSameReport(file.getPath(), mediaItem, 75);
                            }
                        } else if (fileSize.contains("KB")) {
                            uploadFileOnlyIfPreviouslyNotUploadedForSameReport(file.getPath(), mediaItem, 100);
                        } else {
                            if (fileSizeInBytes == 0)
                                CommonMethod.toastCustom(this, getString(R.string.FileCorrupted));
                        }
                    } else {
                        handleVideoIntent(mediaItem.getPathOrigin(this));
                    }
                }
            } else {
                DiagnosticHelper.writeLine("Error to get media, NULL");
            }
        }
    }

    /**
     * Looks up the picked path in the local database, and a value of 1 shows the already-uploaded
     * dialog and adds nothing. Otherwise the picture is copied at the given quality into a reports
     * folder under FileHelper's root, named from the current milliseconds. Only a copy that exists
     * on disk is listed; an IOException is printed and nothing is added.
     */
    protected void uploadFileOnlyIfPreviouslyNotUploadedForSameReport(String path, MediaItem mediaItem, int quality) {
        DatabaseHelper db = new DatabaseHelper(this);

        int sourcetype = db.getSentByPath(path);
        if (sourcetype == 1) {
            GenericDialogHelper.showGenericDialogExit(this, getResources().getString(R.string.incidentReport),
                    " The file has already been uploaded", false);
        } else {
            StringBuffer log = new StringBuffer();
            log.append(mediaItem.getPathOrigin(this) + "\n");
            File file = new File(mediaItem.getPathOrigin(this));
            try {
                String parentPath = FileHelper.getRootDir() + "/" + "reports";
                FileHelper.createFolder(parentPath);
                String filenameExtension = String.valueOf(System.currentTimeMillis()) + ".jpg";
                String destinationFullPathFileName = parentPath + "/" + filenameExtension;
                File destinationFile = new File(destinationFullPathFileName);
                String path1 = FileHelper.copyFile(file, destinationFile, quality);
                File newFile = new File(path1);
                if (newFile.exists())
                    addImage(path1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only forwards the recorder's path to addAudio.
     */
    private void encodeAudio(final String filSStr) {
        addAudio(filSStr);
    }

    /**
     * Accepts videos up to 16 MB by comparing the exact byte length, so a 16.9 MB file is
     * rejected with the size dialog. Sizes shown in KB skip the check. The original path is listed
     * without copying.
     */
    private void handleVideoIntent(String mediaItem) {

        File file = new File(mediaItem.toString());

        long fileSizeInBytes = file.length();
        String fileSize = getFileSizeInMB(fileSizeInBytes);
        if (fileSize.contains("MB")) {
            if (fileSizeInBytes > 16 * 1048576L) {
                GenericDialogHelper.showGenericDialog(ReplyActivity.this, getResources().getString(R.string.videoSizeExceed));
            } else
                new VideoOperation(mediaItem, this).execute();
        } else if (fileSize.contains("KB")) {
            new VideoOperation(mediaItem, this).execute();
        } else {
            if (fileSizeInBytes == 0)
                CommonMethod.toastCustom(this, getString(R.string.FileCorrupted));
        }
    }

    /**
     * Adds a video on the main thread. onPreExecute closes the attachment dialog and
     * doInBackground does no work. onPostExecute lists the path given to the constructor, not the
     * returned value, and hides the wait dialog.
     */
    public class VideoOperation extends AsyncTask<String, Void, String> {
        String path;
        Context context;

        VideoOperation(String path, Context context) {
            this.path = path;
            this.context = context;
        }

        @Override
        protected void onPostExecute(String returnedVideoPath) {
            addVideo(path);
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();

        }

        @Override
        protected void onPreExecute() {
            PleaseWaitDialogSingleton.getInstance().hideAttachmentDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            return "";
        }

        @Override
        protected void onProgressUpdate(Void... voids) {

        }
    }

    /**
     * Turns a byte count into a whole number and a unit, stepping by 1024 and truncating, whatever
     * the variable names say. 1500 gives "1 KB", 5,000,000 gives "4 MB", and 2^30 bytes or more
     * gives the raw count with " Bytes". Callers test for "MB" and "KB", so the " B" and " Bytes"
     * results match neither.
     */
    private String getFileSizeInMB(final long fileSizeInBytes) {
        long fileSizeInKB = fileSizeInBytes;
        long fileSizeInMB = fileSizeInKB;
        String suffixStr;
        if (fileSizeInKB >= 0 && fileSizeInKB < 1024) {
            fileSizeInMB = fileSizeInKB;
            suffixStr = " B";
        } else if (fileSizeInKB >= 1024 && fileSizeInKB < 1024 * 1024) {
            fileSizeInMB = fileSizeInKB / (1024);
            suffixStr = " KB";
        } else if (fileSizeInKB >= 1024 * 1024 && fileSizeInKB < 1024 * 1024 * 1024) {
            fileSizeInKB = fileSizeInKB / (1024 * 1024);
            fileSizeInMB = fileSizeInKB;
            suffixStr = " MB";
        } else {
            fileSizeInMB = fileSizeInBytes;
            suffixStr = " Bytes";
        }
        return fileSizeInMB + suffixStr;
    }

    /**
     * Rebuilds the picked time as unpadded "H:m" text, parses it with HH:mm and reformats it as
     * 12-hour time: hour 21 and minute 5 give "21:5" and then "09:05 PM". Parse errors are written
     * through DiagnosticHelper and leave the field unchanged.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay,
                          int minute) {
        DiagnosticHelper.writeMemberEntry();
        try {
            String currentTime = new SimpleDateFormat("HH:mm").format(new java.util.Date());

            SimpleDateFormat df = new java.text.SimpleDateFormat("HH:mm");
            String setTime = hourOfDay + ":" + minute;
            df = new java.text.SimpleDateFormat("HH:mm");
            Date date = df.parse(setTime);
            setTime = new SimpleDateFormat("hh:mm aa").format(date);
            mTime.setText(setTime);
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Runs on the worker thread started in onActivityResult. It reads the bitmap through the
     * content resolver from the camera output's file URI and hands it to saveImage.
     */
    private void saveImageFromCamera(Uri selectedImage) {
        try {
            Bitmap bmp = null;
            bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
            saveImage(bmp, selectedImage);
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialogOnMainThread();
        } catch (OutOfMemoryError er) {
            Log.e("ReplyActivity", "" + er);
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialogOnMainThread();
        }
    }

    /**
     * Writes the bitmap as PNG under the photos folder, named from the current second and
     * replacing any file of the same name. PNG is lossless, so the quality argument has no effect.
     * The path is then posted to the main-thread handler, because adding to the adapter and
     * changing layout visibility must happen on the UI thread.
     */
    private void saveImage(Bitmap finalBitmap, Uri image_uri) {
        String file_path = Environment.getExternalStorageDirectory() + "/" + RestKeys.PARENT_FOLDER + "/" + RestKeys.PHOTOS_FOLDER + "/";
        File dir = new File(file_path);
        dir.mkdirs();
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.ENGLISH);
        String filename = "IMG_" + sdf.format(new Date()) + ".png";
        final String storagePath = file_path + filename;
        File file = new File(dir, filename);
        if (file.exists())
            file.delete();
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 30, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    addImage(storagePath);
                    PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
        }
    }

    /**
     * Wires the emirate spinner, its title and its list. Tapping the title sets requestedLocation
     * and opens the dropdown through a posted click. The performClick below does this once during
     * onCreate, and the posted runnable runs only after setAdapter further down.
     */
    private void createEmirateView() {
        mEmirateSelectionView = (Spinner) findViewById(R.id.spinner_location);

        mEmirateSelectionView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                // Selecting a real emirate (any position other than 0) resets the city spinner to
                // its prompt and loads that emirate's cities through onNewEmirate.
                // emirateSelectedPos and mSelectedEmirates change only while requestedLocation is
                // true. If mSelectedEmirates is not in the map, the city list stays reset and
                // nothing is loaded.
                String emirateSelected = mEmirateSelectionView.getSelectedItem().toString();

                if (requestedLocation) {
                    emirateSelectedPos = position;
                    mSelectedEmirates = emirateSelected;
                    mEmirateSelectionTitle.setText(emirateSelected);
                }
                if (emirateSelectedPos != 0) {
                    List<String> citiesList = new ArrayList<>();
                    citiesList.add(getString(R.string.select_city));
                    cityAdapter.clearList(citiesList);
                    mCitySelectionView.setSelection(0);
                    if (!emirateListHashMap.containsKey(mSelectedEmirates))
                        return;
                    onNewEmirate(emirateSelected, emirateListHashMap.get(mSelectedEmirates).getCode());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                mEmirateSelectionTitle.setText("");
            }
        });

        mEmirateSelectionTitle = (TextView) findViewById(R.id.spinner_location_et);
        mEmirateSelectionTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestedLocation = true;
                mEmirateSelectionView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEmirateSelectionView.requestFocus();
                        mEmirateSelectionView.performClick();
                    }
                }, 0);
            }
        });

        mEmirateSelectionTitle.performClick();


        // The list starts with the prompt at position 0, followed by the emirate names in HashSet
        // order, which is not sorted.
        List<String> emiratesList = new ArrayList<>();
        DatabaseHelper db = new DatabaseHelper(this);
        emirateListHashMap = db.getEmirates2(isArabic);
        Set<String> set = new HashSet<>();
        set.addAll(emirateListHashMap.keySet());
        emiratesList.add(getString(R.string.select_emirate));
        emiratesList.addAll(set);
        locationAdapter = new LocationAdapter(this, emiratesList);

        mEmirateSelectionView.setAdapter(locationAdapter);


    }

    /**
     * Reads the emirate's cities and rebuilds the city spinner. The query's Callable is subscribed
     * on the main thread, held back one second by delay, and delivered on the main thread. The
     * wait dialog covers that time and is hidden on success or error. On success, the map replaces
     * citiesListHashMap and the spinner gets a new adapter with the prompt first, so an emirate
     * with three cities yields four entries.
     */
    private void onNewEmirate(String locationName, String emirateCode) {
        LogUtil.Debug("Location.Selection", "emirate selected was " + locationName);
        LogUtil.Debug("Location.Selection", "set loading indicator");
        setLoadingIndicator(true);
        LogUtil.Debug("Location.Selection", "fetching cities from local db");
        Observable.fromCallable(mDB.getCitiesHMbyEmirate(isArabic, emirateCode))
                .delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceObserver<HashMap<String, Integer>>() {
                    @Override
                    public void onNext(HashMap<String, Integer> integerList) {
                        LogUtil.Debug("Location.Selection", "result from local db are " + integerList.keySet().size() + " cities");
                        List<String> citiesList = new ArrayList<>();
                        citiesListHashMap = integerList;
                        Set<String> set = new HashSet<>();
                        set.addAll(citiesListHashMap.keySet());
                        citiesList.add(getString(R.string.select_city));
                        citiesList.addAll(set);
                        cityAdapter = new CityAdapter(ReplyActivity.this, citiesList);
                        mCitySelectionView.setAdapter(cityAdapter);
                        setLoadingIndicator(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.Debug("Location.Selection", "error occurred " + e.getMessage());
                        setLoadingIndicator(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Wires the city spinner like the emirate one, starting with every city in the database. The
     * title's first tap, the performClick during onCreate, always opens the dropdown because
     * requestedCity is still false. Later taps with no emirate picked show the select-emirate
     * error instead.
     */
    private void createCityView() {
        mCitySelectionView = (Spinner) findViewById(R.id.spinner_city);

        mCitySelectionView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                // A selection is stored only after requestedCity is set, which happens once the
                // title handler has run.
                String selectedCity = mCitySelectionView.getSelectedItem().toString();
                if (requestedCity) {
                    mSelectedCity = selectedCity;
                    mCitySelectionTitle.setText(selectedCity);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                mCitySelectionTitle.setText("");
            }
        });

        mCitySelectionTitle = (TextView) findViewById(R.id.spinner_city_et);
        mCitySelectionTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (requestedCity && emirateSelectedPos == 0) {
                    showError(R.string.error_announce_select_emirate);
                } else {
                    requestedCity = true;
                    mCitySelectionView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCitySelectionView.requestFocus();
                            mCitySelectionView.performClick();
                        }
                    }, 0);
                }
            }
        });

        mCitySelectionTitle.performClick();
        List<String> citiesList = new ArrayList<>();

        DatabaseHelper db = new DatabaseHelper(this);
        citiesListHashMap = db.getCitiesHM(isArabic);

        Set<String> set = new HashSet<>();
        set.addAll(citiesListHashMap.keySet());
        citiesList.add(getString(R.string.select_city));
        citiesList.addAll(set);
        cityAdapter = new CityAdapter(this, citiesList);

        mCitySelectionView.setAdapter(cityAdapter);
    }

    /**
     * Each media icon checks its count limit and network availability before opening the picker,
     * camera or recorder.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_gallery:
                // The gallery is blocked only when both counters have reached their limits.
                // Otherwise the picker allows the remaining counts, the configured limit minus the
                // current counter: if the photo limit were 5 with 3 photos taken, 2 more would be
                // allowed.
                if (EXTRA.PHOTO_COUNT >= 5 && EXTRA.VIDEO_COUNT >= 2) {
                    GenericDialogHelper.showGenericDialog(ReplyActivity.this, getResources().getString(R.string.photoLimit));
                } else {
                    if (UtilHelper.isNetworkAvailable(this)) {
                        MediaOptions options =
                                new MediaOptions.Builder()
                                        .canSelectBothPhotoVideo()
                                        .canSelectMultiPhoto(true)
                                        .canSelectMultiVideo(true)
                                        .build();
                        if (options != null) {
                            MediaPickerActivity.open(this, REQUEST_MEDIA,
                                    options,
                                    Integer.parseInt(RestKeys.UPLOAD_LIMIT_PHOTOS) - EXTRA.PHOTO_COUNT,
                                    Integer.parseInt(RestKeys.UPLOAD_LIMIT_VIDEO) - EXTRA.VIDEO_COUNT);
                        }
                    } else {
                        showNetworkDialog();
                    }
                }
                break;
            // Without a camera, the video icon is disabled and the tap does nothing else.
            case R.id.iv_video:
                if (UtilHelper.hasCamera()) {
                    if (EXTRA.VIDEO_COUNT >= 2) {
                        GenericDialogHelper.showGenericDialog(ReplyActivity.this, getResources().getString(R.string.photoLimit));
                    } else {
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
            case R.id.iv_camera:
                if (EXTRA.PHOTO_COUNT >= 5) {
                    GenericDialogHelper.showGenericDialog(ReplyActivity.this, getResources().getString(R.string.photoLimit));
                } else {
                    if (UtilHelper.isNetworkAvailable(this)) {
                        takePicture();
                    } else {
                        showNetworkDialog();
                    }
                }
                break;
            // Allows only one audio recording per reply: the recorder opens only while the audio
            // list is empty.
            case R.id.iv_mic:

                    if (mAudioAdapter.size() == 0) {
                        if (UtilHelper.isNetworkAvailable(this)) {
                            Intent intent = new Intent(ReplyActivity.this, Audio.class);
                            startActivityForResult(intent, _AUDIO_REQUEST);
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        } else {
                            showNetworkDialog();
                        }
                    } else
                        GenericDialogHelper.showGenericDialog(ReplyActivity.this, getResources().getString(R.string.audio_max_reached));
                break;
        }
    }

    /**
     * Binds a video row: tapping the thumbnail opens the file through handleFile, and delete asks
     * for confirmation before calling deleteVideo.
     */
    private class VideosBridgeAdapter extends ItemBridgeAdapter {

        @Override
        protected void onBind(final ViewHolder viewHolder) {
            final VideoItemView videoItemView = (VideoItemView) viewHolder.mHolder.view;
            videoItemView.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DraftAttachment draftAttachment = (DraftAttachment) viewHolder.getItem();
                    String path = draftAttachment.getFilePath();
                    handleFile(new File(path));
                }
            });

            videoItemView.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    attachment = (DraftAttachment) viewHolder.getItem();
                    if (null != deleteDialog && deleteDialog.isShowing())
                        deleteDialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(ReplyActivity.this);
                    builder.setTitle(R.string.file_delete);
                    builder.setMessage(R.string.do_you_want_delete_image);

                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            deleteVideo(attachment);

                        }
                    });
                    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    deleteDialog = builder.create();
                    deleteDialog.show();
                }
            });
            numberOfVideo = (getItemCount());
            viewHolder.mItem = (DraftAttachment) viewHolder.mItem;


            videoItemView.hideshow(false);
        }
    }

    /**
     * Binds an audio row to the shared player, seek bar and delete confirmation.
     */
    private class AudioBridgeAdapter extends ItemBridgeAdapter {

        @Override
        protected void onBind(final ViewHolder viewHolder) {
            final AudioItemView itemView = (AudioItemView) viewHolder.mHolder.view;
            itemView.play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Before switching rows, the previously driven row has its timer reset and
                    // toggled, then this row becomes audioListner. A tap on the file already
                    // loaded toggles play and pause; any other file is loaded and started.
                    if (audioListner != null) {
                        audioListner.resetTimer();
                        audioListner.startstopTimer();
                    }
                    audioListner = itemView;
                    DraftAttachment draftAttachment = (DraftAttachment) viewHolder.getItem();
                    String path = draftAttachment.getFilePath();
                    if (selectedAudio != null && selectedAudio.contentEquals(path)) {
                        Log.d("AudioItemView.class", " handling play/pause");
                        onPlayPause();
                    } else {
                        Log.d("AudioItemView.class", " preparing new audio file for playing");
                        onPlayAudio(path);
                    }
                }
            });
            itemView.seekBarView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                }

                // Updates stop while the thumb is dragged. On release, progressToTimer maps the
                // percent position to milliseconds and the player seeks there, but only while
                // playing; a paused player keeps its position and the ticker stays off.
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    removeCallbacks();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    Log.d("AudioItemView.class", "seeking to " + seekBar.getProgress());
                    removeCallbacks();
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        int duration = mediaPlayer.getDuration();
                        int progress = progressToTimer(seekBar.getProgress(), duration);
                        mediaPlayer.seekTo(progress);
                        handler.post(updateTimer);
                    }
                }
            });

            itemView.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    attachment = (DraftAttachment) viewHolder.getItem();
                    if (null != deleteDialog && deleteDialog.isShowing())
                        deleteDialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(ReplyActivity.this);
                    builder.setTitle(R.string.file_delete);
                    builder.setMessage(R.string.do_you_want_delete_image);

                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A confirmed deletion stops a playing player, releases the player, cancels
                            // pending updates and drops the player and the selection, so the next
                            // play builds a new player.
                            dialog.dismiss();
                            ReplyActivity.this.audioListner = itemView;
                            Log.d("AudioItemView.class", "removing callbacks");
                            stopAudioIfPlaying();
                            if (mediaPlayer != null)
                                mediaPlayer.release();
                            removeCallbacks();
                            mediaPlayer = null;
                            selectedAudio = null;
                            isRecordPlaying = false;
                            deleteAudio(attachment);
                        }
                    });
                    builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    deleteDialog = builder.create();
                    deleteDialog.show();
                }
            });
            viewHolder.mItem = (DraftAttachment) viewHolder.mItem;
            itemView.hideshow(false);
        }
    }

    /**
     * Binds an image row; both handlers check the item's type before casting.
     */
    private class ImagesBridgeAdapter extends ItemBridgeAdapter {

        @Override
        protected void onBind(final ViewHolder viewHolder) {
            final ImageItemView imageItemView = (ImageItemView) viewHolder.mHolder.view;
            imageItemView.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewHolder.getItem() instanceof DraftAttachment) {
                        String path = ((DraftAttachment) viewHolder.getItem()).getFilePath();
                        handleFile(new File(path));
                    }
                }
            });

            imageItemView.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewHolder.getItem() instanceof DraftAttachment) {
                        attachment = (DraftAttachment) viewHolder.getItem();
                        if (null != deleteDialog && deleteDialog.isShowing())
                            deleteDialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(ReplyActivity.this);
                        builder.setTitle(R.string.file_delete);
                        builder.setMessage(R.string.do_you_want_delete_image);

                        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deleteImage(attachment);

                            }
                        });
                        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        deleteDialog = builder.create();
                        deleteDialog.show();
                    }
                }
            });
            viewHolder.mItem = (DraftAttachment) viewHolder.mItem;
            imageItemView.hideshow(false);
        }
    }

    /**
     * Repeats the photo-limit and network checks done in onClick. The camera writes to temp.jpg at
     * the storage root, shared by every capture, through a FileProvider URI whose authority is the
     * package name plus ".provider". That authority must match a provider declared in the
     * manifest.
     */
    public void takePicture() {
        if (EXTRA.PHOTO_COUNT >= 5) {
            GenericDialogHelper.showGenericDialog(ReplyActivity.this, getResources().getString(R.string.photoLimit));
        } else {
            if (UtilHelper.isNetworkAvailable(this)) {
                cameraFile = new File(Environment.getExternalStorageDirectory(),
                        "temp.jpg");
                Intent cameraIntent = new Intent(
                        android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getApplicationContext().getPackageName()
                        + ".provider", cameraFile));
                startActivityForResult(cameraIntent, _CAMERA_REQUEST);
            } else {
                showNetworkDialog();
            }
        }
    }

    /**
     * Wraps a file path as a non-draft image attachment of type "I", shows the image section and
     * appends the attachment to the grid's adapter.
     */
    public void addImage(String filPath) {
        DraftAttachment bucketList = new DraftAttachment();
        bucketList.setIsDraft(false);
        bucketList.setFilePath(filPath);
        bucketList.setType("I");
        ImageLayout.setVisibility(View.VISIBLE);
        mImagesAdapter.add(bucketList);
    }

    /**
     * Removes the attachment, records it in mDeletedFiles under its path, and hides the section
     * when no images remain. deleteVideo and deleteAudio follow the same pattern.
     */
    public void deleteImage(DraftAttachment draftAttachment) {
        mImagesAdapter.remove(draftAttachment);
        String path = draftAttachment.getFilePath();
        Log.d("BaseReport.class", "reference " + path);
        Log.d("BaseReport.class", "file type " + draftAttachment.getType());
        mDeletedFiles.put(path, draftAttachment);
        ImageLayout.setVisibility((mImagesAdapter.size() > 0) ? View.VISIBLE : View.GONE);
    }

    /**
     * Names the output psbd followed by one more than the current video count, e.g. psbd1.mp4 for
     * the first. onActivityResult rebuilds the same name, and the write grant lets the camera app
     * save through the FileProvider URI.
     */
    private void takeVideo() {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = "/" + "psbd" + (mVideosAdapter.size() + 1) + ".mp4";

        File myDir = new File(root + path);

        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        Uri fileUrl = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", myDir);

        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUrl);
        startActivityForResult(intent, _VIDEO_CAPTURE);
    }

    /**
     * Same as addImage but with type "V" and the video section.
     */
    public void addVideo(String filPath) {
        DraftAttachment bucketList = new DraftAttachment();
        bucketList.setIsDraft(false);
        bucketList.setFilePath(filPath);
        bucketList.setType("V");
        VideoLayout.setVisibility(View.VISIBLE);
        mVideosAdapter.add(bucketList);
    }

    public void deleteVideo(DraftAttachment draftAttachment) {
        mVideosAdapter.remove(draftAttachment);
        String path = draftAttachment.getFilePath();
        Log.d("BaseReport.class", "reference " + path);
        Log.d("BaseReport.class", "file type " + draftAttachment.getType());
        mDeletedFiles.put(path, draftAttachment);
        VideoLayout.setVisibility((mVideosAdapter.size() > 0) ? View.VISIBLE : View.GONE);
    }

    /**
     * Inflates the shared vertical_grid layout, takes its browse_grid RecyclerView as a
     * three-column grid and adds it to the container. Nothing happens if the container is not in
     * the layout.
     */
    private void createImagesRV() {
        ViewGroup viewGroup = ((ViewGroup) (findViewById(R.id.image_container)));
        if (null != viewGroup) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            RecyclerView verticalGridView = (RecyclerView) inflater.inflate(R.layout.vertical_grid, viewGroup, false).findViewById(R.id.browse_grid);
            verticalGridView.setLayoutManager(new GridLayoutManager(verticalGridView.getContext(), 3));
            imagesBridgeAdapter.setAdapter(mImagesAdapter);
            verticalGridView.setAdapter(imagesBridgeAdapter);
            viewGroup.addView(verticalGridView);
        }
    }

    private void createVideosRV() {
        ViewGroup viewGroup = ((ViewGroup) (findViewById(R.id.video_container)));
        if (null != viewGroup) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            RecyclerView verticalGridView = (RecyclerView) inflater.inflate(R.layout.vertical_grid, viewGroup, false).findViewById(R.id.browse_grid);
            verticalGridView.setLayoutManager(new GridLayoutManager(verticalGridView.getContext(), 3));
            // A fresh bridge replaces the instance created at field initialization before it is
            // bound.
            videosBridgeAdapter = new VideosBridgeAdapter();
            videosBridgeAdapter.setAdapter(mVideosAdapter);
            verticalGridView.setAdapter(videosBridgeAdapter);
            viewGroup.addView(verticalGridView);
        }
    }

    /**
     * Keeps the caller's draft flag and path and only forces type "A", unlike the String overload.
     */
    public void addAudio(DraftAttachment file) {
        DraftAttachment bucketList = file;
        bucketList.setType("A");
        AudioLayout.setVisibility(View.VISIBLE);
        mAudioAdapter.add(bucketList);
    }

    /**
     * Builds a non-draft audio attachment of type "A" from a path.
     */
    public void addAudio(String audioFile) {
        DraftAttachment newFileDraft = new DraftAttachment();
        newFileDraft.setIsDraft(false);
        newFileDraft.setType("A");
        newFileDraft.setFilePath(audioFile);
        AudioLayout.setVisibility(View.VISIBLE);
        mAudioAdapter.add(newFileDraft);
    }

    public void deleteAudio(DraftAttachment draftAttachment) {
        mAudioAdapter.remove(draftAttachment);
        String path = draftAttachment.getFilePath();
        Log.d("BaseReport.class", "reference " + path);
        Log.d("BaseReport.class", "file type " + draftAttachment.getType());
        mDeletedFiles.put(path, draftAttachment);
        AudioLayout.setVisibility((mAudioAdapter.size() > 0) ? View.VISIBLE : View.GONE);
    }

    private void createAudioRV() {
        ViewGroup viewGroup = ((ViewGroup) (findViewById(R.id.audio_container)));
        if (null != viewGroup) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            RecyclerView verticalGridView = (RecyclerView) inflater.inflate(R.layout.vertical_grid, viewGroup, false).findViewById(R.id.browse_grid);
            // Uses a single column so each audio row spans the full width.
            verticalGridView.setLayoutManager(new GridLayoutManager(verticalGridView.getContext(), 1));
            audioBridgeAdapter.setAdapter(mAudioAdapter);
            verticalGridView.setAdapter(audioBridgeAdapter);
            viewGroup.addView(verticalGridView);
        }
    }

    /**
     * Audio files go through the same toggle logic as the play button but without changing
     * audioListner. Other files are opened with ACTION_VIEW through a FileProvider URI and a
     * temporary read grant, and nothing happens if no installed app handles the MIME type.
     */
    private void handleFile(File file) {
        if (FileHelper.isAudio(file.getAbsolutePath())) {
            String path = file.getAbsolutePath();
            if (selectedAudio != null && selectedAudio.contentEquals(path)) {
                Log.d("AudioItemView.class", " handling play/pause");
                onPlayPause();
            } else {
                Log.d("AudioItemView.class", " preparing new audio file for playing");
                onPlayAudio(path);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri fileUrl = FileProvider.getUriForFile(this, getApplicationContext().
                    getPackageName() + ".provider", file);
            intent.setDataAndType(fileUrl, FileHelper.getMIMEType(file.getAbsolutePath()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * Loads and starts a file on the shared player. prepare is synchronous, so start follows
     * straight after it. The visualizer is rebuilt for the player's session, and selectedAudio is
     * set so the next tap on this row toggles instead of reloading. A failed read resets the row
     * and shows a short message.
     */
    public void onPlayAudio(final String audioFile) {
        try {
            // If media player is not null then try to stop it
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                // reset returns the player to the idle state; without it, setDataSource below
                // would throw IllegalStateException for an already loaded player.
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
                    // Create media player
                    mediaPlayer = new MediaPlayer();
                }
            } else {
                if (audioListner != null) {
                    audioListner.startstopTimer();
                }
            }
            System.out.println("file name is " + audioFile);
            // When the file is prepared, the row gets the total duration and the pause icon, and
            // the ticker restarts from a cleared handler queue.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    Log.e("AudioItemView.class", "***onPrepared***");
                    audioListner.setDuration(mp.getDuration());
                    audioListner.showPause();
                    Log.d("AudioItemView.class", "removing callbacks");
                    removeCallbacks();
                    Log.d("AudioItemView.class", "scheduling callbacks");
                    handler.post(updateTimer);
                    Log.e("AudioItemView.class", "******onPrepared******");
                }
            });
            mediaPlayer.setDataSource(audioFile);
            mediaPlayer.prepare();
            mediaPlayer.start();
            setupVisualizerFxAndUI(mediaPlayer);
            mVisualizer.setEnabled(true);
            selectedAudio = audioFile;
            isRecordPlaying = true;
            // On completion, isRecordPlaying is cleared so the ticker stops, and the row shows
            // play. selectedAudio is kept, so the next tap goes to onPlayPause, and start after
            // completion plays from the beginning.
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
            selectedAudio = null;
            if (audioListner != null) {
                audioListner.stopTimer();
                audioListner.showPlay();
            }
            CommonMethod.toastCustom(this, getString(R.string.FileCorrupted));
        }
    }

    /**
     * Toggles the loaded file and does nothing if no file has been loaded yet. Resuming posts
     * updateTimer again, because the ticker stopped itself when isRecordPlaying went false.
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
     * A playing player is stopped and released, while a paused one is left as is; either way
     * isRecordPlaying is cleared. A released player's reference and selectedAudio are cleared, so
     * the next play loads the file into a new player.
     */
    private void stopAudioIfPlaying() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    selectedAudio = null;
                }

                isRecordPlaying = false;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Function to change progress to timer
     *
     * @param progress      -
     * @param totalDuration returns current duration in milliseconds
     */
    public int progressToTimer(int progress, int totalDuration) {
        // progress is a 0–100 percentage, and the duration is truncated to whole seconds first, so
        // the result is whole seconds in milliseconds. Progress 50 on a 61,500 ms file gives
        // 50/100 × 61 = 30.5, truncated to 30, which returns 30,000 ms.
        int currentDuration = (int) (((double) progress / 100.0) * (totalDuration / 1000));
        // return current duration in milliseconds
        return currentDuration * 1000;
    }

    /**
     * Releases the previous visualizer before attaching a new one to the player's audio session.
     * It captures the largest supported size at half the maximum rate, waveform only, and forwards
     * each waveform to the current row.
     */
    private void setupVisualizerFxAndUI(MediaPlayer mediaPlayer1) {
        if (mVisualizer != null) {
            mVisualizer.setEnabled(false);
            mVisualizer.release();
        }

        mVisualizer = new Visualizer(mediaPlayer1.getAudioSessionId());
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
     * Leaving the foreground stops a playing file and cancels the ticker before the superclass's
     * onStop runs. A paused file is kept so a tap resumes it; onDestroy releases it.
     */
    @Override
    protected void onStop() {
        stopAudioIfPlaying();
        Log.d("AudioItemView.class", "removing callbacks");
        removeCallbacks();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mVisualizer != null) {
            mVisualizer.release();
            mVisualizer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }


    /**
     * Removing the runnable drops the ticker, and the null token then clears every pending
     * runnable and message on this handler. That includes any addImage step posted by saveImage
     * that has not run yet.
     */
    private void removeCallbacks() {
        try {
            handler.removeCallbacks(updateTimer);
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNetworkDialog() {

    }

}
