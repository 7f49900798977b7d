/*
 * Builds and sends one security report from a form: title, reporting location, description,
 * incident date and time, report type, classification and up to a few photo, video and audio
 * attachments. Each attachment file is recorded by path in the local DatabaseHelper media table
 * with a sent flag. GalleryAdapter draws the attachments and uploads every file whose flag is not
 * yet 1, adding each returned attachment id to the static EXTRA.attachList. Confirming the submit
 * dialog runs addSecurityReport, which validates the form and then either creates a new report or
 * turns a draft into a report through WsInvokerSingleton. On success it stores the returned id as
 * the attach source and calls reportPresenter.uploadFiles; the presenter reports back through the
 * view callbacks near the end of the class, such as onUploadSuccess and showFileError. State is
 * shared through static holders (EXTRA counters and lists, Constants, the reverse-geocode
 * singletons), so values left by one screen are seen by the next.
 */
package com.belnovan.psbd.Activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.Location;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.androidbuts.multispinnerfilter.SpinnerListener;
import com.lanririo.data.chat.local.LogUtil;
import com.devsmart.android.ui.HorizontalListView;
import com.github.johnkil.print.PrintDrawable;
import com.google.common.io.Files;
import com.google.gson.Gson;
import com.kd.dynamic.calendar.generator.ImageGenerator;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.soundcloud.android.crop.Crop;
import com.belnovan.psbd.Activities.report.item.BaseReport;
import com.belnovan.psbd.Activities.report.item.PersonelDetailText;
import com.belnovan.psbd.Adapters.ClassifictionAdapter;
import com.belnovan.psbd.Adapters.CustomArrayAdapter;
import com.belnovan.psbd.Animation.EditTextAnimations;
import com.belnovan.psbd.CustomSpiner.MultiSelectionSpinner;
import com.belnovan.psbd.Helper.CommonMethod;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Helper.ImageUtilss;
import com.belnovan.psbd.Helper.MobileToken;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.Interface.VolleyCallBack;
import com.belnovan.psbd.MediaSelection.MediaItem;
import com.belnovan.psbd.MediaSelection.MediaOptions;
import com.belnovan.psbd.Model.Constant.Constants;
import com.belnovan.psbd.Model.Constant.DetailOfDraft;
import com.belnovan.psbd.Model.Constant.DraftAttachements;
import com.belnovan.psbd.Model.Constant.DraftAttachment;
import com.belnovan.psbd.Model.Constant.DraftAttachmentList;
import com.belnovan.psbd.Model.Constant.Enum.MediaSent;
import com.belnovan.psbd.Model.Constant.PUserSinglton;
import com.belnovan.psbd.Model.Constant.ReverseGeoCodeSingleton;
import com.belnovan.psbd.Model.Constant.drafts.Collection;
import com.belnovan.psbd.Model.Constant.drafts.ReportType;
import com.belnovan.psbd.R;
import com.belnovan.psbd.SharedPreference.Preferences;
import com.belnovan.psbd.WSconsumer.WsInvokerSingleton;
import com.belnovan.psbd.background.ReverseGeocodeTimerSingleton;
import com.belnovan.psbd.recyclerview.FileHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that is also the view for the reportPresenter inherited from BaseReport; it answers the
 * presenter's getters (title, location, token, classification) and shows the results the presenter
 * reports back.
 */
public class Report extends BaseReport implements View.OnClickListener, TimePickerDialog.OnTimeSetListener, MultiSelectionSpinner.OnMultipleItemsSelectedListener {

    /**
     * Set from PsbdPrefs in initScreenViews; it selects which language's lists the spinners load
     * from the database and which "Other" label spReportTypeListner compares against.
     */
    public boolean isArabic = false;
    /**
     * Plot and building numbers go to SaveLocation when the location is edited by hand, are filled
     * again in onResume from the EXTRA.MANUALL_* values, and are reset to empty when a server
     * draft is parsed.
     */
    String plotNumber = "";
    String buildingNumber = "";

    /**
     * filePath is written by saveImage, which may run on a worker thread, and read inside the
     * runnable that saveImage posts to the main-thread handler.
     */
    String filePath = "", yourName, LocationName;

    public static final String PSBD_LOG = "PSBD_LOG";
    /**
     * Used as the Context for the retry dialogs built in showFileError and the upload-success
     * callbacks.
     */
    @Override
    public Context getViewContext() {
        return this;
    }

    private LinearLayout _innner_most_tool_bar;
    private HorizontalListView _hlv_List;
    private View _separator;
    private ImageView _iv_camera, _iv_gallery, _iv_mic, _video, _ivAttachemntActionBar, _ivBack, _ivDefaultLocation, _ivAddManually;
    private Button _btn_submit, _btn_sbmt_as_draft;

    public static final String _TIMEPICKER_TAG = "timepicker";
    /**
     * Static list of attachment ids from uploads; it is replaced by a new empty list each time a
     * GalleryAdapter is constructed, and it grows in the adapter's upload success callbacks.
     */
    public static List<Integer> attachmentIdList;
    /**
     * Bound to the main looper, so saveImage can post addImage and the dialog hide back to the UI
     * thread after it writes the picture on the camera worker thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message inputMessage) {
            super.handleMessage(inputMessage);
        }
    };
    /**
     * _outputFile holds the audio path returned in the "file" extra of the Audio activity result.
     */
    String _audioBase64 = "", _outputFile = "";
    private String _base64ToSend = "";
    private EditText _et_your_title, _et_incident_description, _etOther, _et_incident_location, _et_your_location, _et_incident_date, _et_incident_time;
    public PsbdPrefs _objPrefs;
    private TextView _tv_incident_description, _tv_incident_location;
    /**
     * _fileSize is a side effect of getFileSizeInMB: it holds the whole number of KB or MB of the
     * last size converted, and onActivityResult reads it right after the conversion to check the
     * photo limit.
     */
    private int _fileSize = 0, _mediaType = 0;
    /**
     * Location parts of the reported place; they come from intent extras, a parsed draft, the
     * geocode singletons or manual entry in onResume, and are passed to SaveLocation and sent with
     * the report.
     */
    private String _date = "", _time, _longitude, _latitude, _emirate, _city, _area, _street, _locationName, AttachSourceId;
    /**
     * Created once in timerInitialization; time() shows it, so that method must run before the
     * time field can be tapped.
     */
    public TimePickerDialog _timePickerDialog;
    private List<String> _list;
    private GalleryAdapter _galleryAdapter;
    private LinearLayout _inner_most_container_gallery;
    private DatabaseHelper _db;
    private ConstraintLayout _report_Parent_RL;
    private ScrollView _svReportData;
    private Spinner _sp_incident_type;
    private Spinner mClassification;
    private Spinner _sp_incident_classification, _sp_location_type;
    private Calendar _mCurrentDate;
    private Dialog _logoutDialog, _networkDialog;
    private RelativeLayout _rlAddManually;
    private ImageView _iv_calendar;

    /**
     * The three request codes, together with REQUEST_MEDIA and Crop.REQUEST_CROP, tell
     * onActivityResult which launched activity has returned.
     */
    private static final int _CAMERA_REQUEST = 1888;
    private final int _VIDEO_CAPTURE = 101;
    private static final int _AUDIO_REQUEST = 102;

    private TextView _tv_toolbar_title;
    /**
     * _isDraftsScreen holds the "yes"/"no" extra that picks draft mode. It is compared with equals
     * in many places, so it has to be non-null once onCreate has run.
     */
    private String _isDraftsScreen, time = "";
    /**
     * IncidentClassificationId and LocTypeId preselect the matching spinner items; incidentId
     * holds the server id of the report being edited and is returned by getDraftID and
     * getSecurityReportNo.
     */
    private String IncidentTypeId = "", IncidentClassificationId = "", LocTypeId = "", dateTime = "", incidentId = "", otherText = "";
    private ImageGenerator _mImageGenerator;
    private Dialog retryDialog;
    private String securityDraftNumber;
    private List<DraftAttachements> _draftsAttachments;
    String incidentDescription;

    private MultiSelectionSpinner multiSelectionSpinner;
    private MultiSpinnerSearch searchMultiSpinnerUnlimited;
    private List<MediaItem> mMediaSelectedList;
    private static final int REQUEST_MEDIA = 100;
    private File cameraFile = null;
    /**
     * reportSubmittedNo is the report number shown in the success messages. A new report sets it
     * from the server response, and a draft update sets it through setReportNumber.
     */
    private String reportSubmittedNo, employeeActionId = "";
    private List<String> listToDelete;
    /**
     * Maps a video file path to the Base64 text VideoOperation produced for it, so GalleryAdapter
     * can upload that video without encoding it again; the entry is removed once the upload
     * succeeds.
     */
    private final Map<String, String> videoBase64ByPath = new HashMap<>();


    /**
     * When no view has focus, getCurrentFocus returns null, the call throws, and the exception is
     * only printed, so the keyboard stays as it is.
     */
    public static void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Compresses the bitmap into memory in the given format and quality and returns the bytes as
     * Base64; Base64.DEFAULT breaks the output into lines.
     */
    public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality)
    {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        image.compress(compressFormat, quality, byteArrayOS);
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Returns true at the first character whose Unicode block is ARABIC, so a string of Latin
     * letters and digits returns false and so does an empty string. A null argument throws when
     * toCharArray is called.
     */
    public static boolean textContainsArabic(String text)
    {
        char[] c = text.toCharArray();

        for (char aC : c) {

            Character.UnicodeBlock block = Character.UnicodeBlock.of(aC);

            if (block == Character.UnicodeBlock.ARABIC) {

                return true;

            }

        }

        return false;
    }

    /**
     * The layout must be set before initAttachmentRV and initScreenViews look up views. The
     * folders for photos, videos and audio are created afterwards, before any capture can be
     * started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        initAttachmentRV();
        initScreenViews();
        UtilHelper.createPSBDFolder();
        UtilHelper.createPhotoFolder();
        UtilHelper.createVideoFolder();
        UtilHelper.createAudioFolder();
    }

    /**
     * Finds the searchable multi-select spinner and fills it by requesting the user's related
     * incidents from the server.
     */
    private void initMultiSelectionSearchSpinner() {
        searchMultiSpinnerUnlimited = (MultiSpinnerSearch) findViewById(R.id.searchMultiSpinnerUnlimited);

        getAllIncidentIds();

    }

    /**
     * Required by MultiSelectionSpinner's listener interface; the selected indices and strings are
     * not kept by this screen.
     */
    @Override
    public void selectedIndices(List<Integer> indices) {
    }

    @Override
    public void selectedStrings(List<String> strings) {
    }

    /**
     * Maps the TYPE_OF_REPORT extra to a title string resource; a missing or unmatched value
     * leaves the toolbar title text from the layout.
     */
    private void setToolBarTitle() {
        String typeOfReporting = getIntent().getStringExtra(EXTRA.TYPE_OF_REPORT);
        if (typeOfReporting != null) {
            if (typeOfReporting.equals("1615"))
                _tv_toolbar_title.setText(R.string.reportIncident);
            else if (typeOfReporting.equals("1616"))
                _tv_toolbar_title.setText(R.string.submitSecurityReport);
            else if (typeOfReporting.equals("1617"))
                _tv_toolbar_title.setText(R.string.roadTrafficViolation);
            else if (typeOfReporting.equals("1618"))
                _tv_toolbar_title.setText(R.string.cityReport);
        }

    }

    /**
     * Looks up and wires every widget, then fills the form either for a new report or from a
     * draft. Everything runs in one try block, so an exception logs and skips all remaining steps,
     * including the click listeners and timerInitialization near the end.
     */
    private void initScreenViews() {
        DiagnosticHelper.writeMemberEntry();
        try {
            _db = new DatabaseHelper(this);
            _objPrefs = new PsbdPrefs(this);
            // The language preference must be read before the spinners are filled, since each
            // spinner query passes isArabic.
            if (_objPrefs.getLanguage())
                isArabic = true;
            else isArabic = false;

            /*Initialize and operate the widgets*/
            //Toolbar
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            _tv_toolbar_title = (TextView) findViewById(R.id.toolbarTitle);

            setToolBarTitle();

            //Timepicker
            TimePickerDialog tpd = (TimePickerDialog) getSupportFragmentManager().findFragmentByTag(_TIMEPICKER_TAG);
            if (tpd != null) tpd.setOnTimeSetListener(this);
            _inner_most_container_gallery = (LinearLayout) findViewById(R.id.inner_most_container_gallery);
            _svReportData = (ScrollView) findViewById(R.id.svReportData);
            _report_Parent_RL = (ConstraintLayout) findViewById(R.id.reportParentRL);
            // Set up touch listener for non-text box views to hide soft keyboard

            setupUI(_report_Parent_RL);

            _innner_most_tool_bar = (LinearLayout) findViewById(R.id.innner_most_tool_bar);
            _separator = findViewById(R.id.separator);

            _video = (ImageView) findViewById(R.id.iv_video);
            _tv_incident_location = (TextView) findViewById(R.id.tv_incident_location);
            _et_your_location = (EditText) findViewById(R.id.et_your_location);
            _etOther = _etOther = (EditText) findViewById(R.id.etOther);
            // The "Other" text box starts hidden; spReportTypeListner shows it only when the
            // "Other" report type is picked.
            _etOther.setVisibility(View.GONE);
            // The first call of visibilty flips the attachment toolbar from its layout state
            // (visible to invisible or the other way) and sets the gallery container for the first
            // time.
            visibilty();

            String incLocation = getResources().getString(R.string.reportingLocation);
            _et_incident_location = (EditText) findViewById(R.id.et_incident_location);
            EditTextAnimations.emailAnimate2(this, _et_incident_location, _tv_incident_location, incLocation);

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.textview_animate);

            String incDesc = getResources().getString(R.string.incident_description);
            _tv_incident_description = (TextView) findViewById(R.id.tvdescriptionLabel);

            _btn_submit = (Button) findViewById(R.id.btn_submit_report);
            _btn_sbmt_as_draft = (Button) findViewById(R.id.btn_sbmt_as_draft);
            // One fade-in animation object is shared by both buttons.
            Animation buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            _btn_submit.setAnimation(buttonAnimation);
            _btn_sbmt_as_draft.setAnimation(buttonAnimation);

            _iv_camera = (ImageView) findViewById(R.id.iv_camera);
            _iv_gallery = (ImageView) findViewById(R.id.iv_gallery);
            _iv_mic = (ImageView) findViewById(R.id.iv_mic);
            _hlv_List = (HorizontalListView) findViewById(R.id.hlv_gallery);
            _ivAttachemntActionBar = (ImageView) findViewById(R.id.ivAttachemnt);
            _ivBack = (ImageView) findViewById(R.id.ivBack);
            _ivAddManually = (ImageView) findViewById(R.id.ivAddManually);
            _ivAddManually.setOnClickListener(this);
            _ivDefaultLocation = (ImageView) findViewById(R.id.ivDefaultLocation);
            _ivDefaultLocation.setOnClickListener(this);

            multiSelectionSpinner = (MultiSelectionSpinner) findViewById(R.id.sp_other_sreports);
            // Selection callbacks of this spinner arrive in selectedIndices and selectedStrings,
            // which keep nothing.
            multiSelectionSpinner.setListener(this);


            _sp_incident_type = (Spinner) findViewById(R.id.et_incident_type);
            _sp_incident_type.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);

            _sp_location_type = (Spinner) findViewById(R.id.sp_location_type);
            _sp_location_type.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);

            mClassification = (Spinner) findViewById(R.id.spinner2);

            /*GET ALL THE INTENTS FROM DIFFERENT ACTIVITIES*/

            Intent intent = getIntent();
            // Read before the branch below, which uses it to choose between a new report and a
            // draft.
            _isDraftsScreen = intent.getStringExtra(RestKeys.EXTRA_DRAFT_EDIT);

            _et_incident_date = (EditText) findViewById(R.id.et_incident_date);
            _et_incident_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    setAndDisplayDate();
                }
            });
            _et_incident_time = (EditText) findViewById(R.id.et_incident_time);
            _et_incident_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    time();
                }
            });
            _et_incident_description = (EditText) findViewById(R.id.et_incident_description);
            TextView tv_count = (TextView) findViewById(R.id.total);
            // PersonelDetailText ties the description box to the tv_count label.
            new PersonelDetailText(this, _et_incident_description, tv_count);


            _et_your_title = (EditText) findViewById(R.id.et_your_title);


            // Media paths already in the database table are shown again when the screen opens;
            // creating the adapter also resets the static attachmentIdList.
            _list = _db.getMedia();
            if (_list != null) {
                _galleryAdapter = new GalleryAdapter(this, _list);
                _hlv_List.setAdapter(_galleryAdapter);
                checkVisibilty();
            }

            // New report: spinners are filled without preselection, location parts come from the
            // launching intent, and date and time default to now, formatted as "dd-MM-yyyy" and
            // "hh:mm aa" (14:05 shows as "02:05 PM").
            if (intent != null && _isDraftsScreen.equals("no")) {
                spinnerIncidentType(false);
                spinnerClassificationNew(false);
                spinnerLocation(false);
                spReportTypeListner(false);
                _locationName = intent.getStringExtra(RestKeys.EXTRA_LOCATION);
                _latitude = intent.getStringExtra(RestKeys.EXTRA_LATITUDE);
                _longitude = intent.getStringExtra(RestKeys.EXTRA_LONGITUDE);
                _emirate = intent.getStringExtra(RestKeys.EXTRA_EMIRATE);
                _city = intent.getStringExtra(RestKeys.EXTRA_CITY);
                _area = intent.getStringExtra(RestKeys.EXTRA_AREA);
                _street = intent.getStringExtra(RestKeys.EXTRA_STREET);

                _et_incident_location.setText(_locationName);

                Date currentTime = Calendar.getInstance().getTime();
                SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy");
                SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm aa");
                String strDate = sdfDate.format(currentTime);
                String strTime = sdfTime.format(currentTime);
                _et_incident_date.setText(strDate);
                _et_incident_time.setText(strTime);
            } else if (intent != null && _isDraftsScreen.equals("yes")) {

                Gson gson = new Gson();
                Collection collection = gson.fromJson(intent.getStringExtra("draft"), Collection.class);
                parseDraftItem(collection);

            }

            _iv_mic.setOnClickListener(this);
            _iv_gallery.setOnClickListener(this);
            _iv_camera.setOnClickListener(this);
            _btn_submit.setOnClickListener(this);
            _video.setOnClickListener(this);
            _ivAttachemntActionBar.setOnClickListener(this);
            _ivBack.setOnClickListener(this);
            _btn_sbmt_as_draft.setOnClickListener(this);
            _llDate = (LinearLayout) findViewById(R.id.llDate);
            _llTime = (LinearLayout) findViewById(R.id.llTime);
            _llDate.setOnClickListener(this);
            _llTime.setOnClickListener(this);

            // The time picker, icons and network dialog are created after the views they use have
            // been found; time() and showNetworkDialog depend on these objects.
            timerInitialization();
            setMaterialIcons();
            initNetworkDialog();
        } catch (Exception e) {
            Log.e(PSBD_LOG, "e = " + e);
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Fills the form from a server draft. incidentId becomes the draft id used by
     * updateDraftToReport and the presenter, and the classification spinner is built right after
     * IncidentClassificationId is set so that it can preselect it. Location detail parts are
     * cleared, so only latitude, longitude and the location name come from the draft.
     */
    private void parseDraftItem(Collection collection) throws ParseException {
        incidentId = String.valueOf(collection.getSecurityReportId());
        securityDraftNumber = collection.getSecurityReportNumber();
        IncidentClassificationId = collection.getRefClassificationId();
        Log.d(PSBD_LOG, "IncidentId = " + incidentId);

        spinnerClassificationNew(true);
        _latitude = collection.getLocationlatItude();
        _longitude = collection.getLocationLongItude();
        _emirate = "";
        _city = "";
        _area = "";
        _street = "";
        buildingNumber = "";
        plotNumber = "";
        _et_your_title.setText(collection.getTitle());
        _et_incident_location.setText(collection.getLocationName());
        _et_incident_description.setText(collection.getDescription());
        String reportDateTime = collection.getReportDateTime();
        Log.d(PSBD_LOG, "parsing " + reportDateTime);
        // With no stored date and time, the form falls back to the current date and time in the
        // same formats as a new report.
        if (reportDateTime == null || reportDateTime.isEmpty()) {
            Date currentTime = Calendar.getInstance().getTime();
            SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm aa");
            String strDate = sdfDate.format(currentTime);
            String strTime = sdfTime.format(currentTime);
            _et_incident_date.setText(strDate);
            _et_incident_time.setText(strTime);
        } else {

            dateTime = reportDateTime;
            String[] strings = dateTime.split(";");
            Log.d("ReportPresenter.class", "data from server is " + reportDateTime);
            // Both branches read "yyyy-MM-dd'T'HH:mm:ss" and write "dd-MM-yyyy hh:mm a", so a
            // stored 15:30 turns into a date string followed by "03:30 PM".
            if (textContainsArabic(reportDateTime)) {
                dateTime = getDateTimeFromAr(reportDateTime);
                Log.d("ReportPresenter.class", "date parsed to " + dateTime);

            } else {
                dateTime = getDateTimeFromEn(reportDateTime);
            }


            try {
                Log.d("ReportPresenter.class", "date parsed to " + dateTime);
                // The formatted value splits on spaces into three tokens: date, clock time and the
                // AM/PM marker. If parsing failed, dateTime is "", dateTime1[1] throws
                // ArrayIndexOutOfBoundsException, and the catch below falls back to the current
                // date and time.
                String[] dateTime1 = dateTime.split(" ");

                String date2 = dateTime1[0];
                String time = dateTime1[1] + " " + dateTime1[2];


                _et_incident_date.setText(date2);
                _et_incident_time.setText(time);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("ReportPresenter.class", "date set to default");
                Date currentTime = Calendar.getInstance().getTime();
                SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy");
                SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm aa");
                String strDate = sdfDate.format(currentTime);
                String strTime = sdfTime.format(currentTime);
                _et_incident_date.setText(strDate);
                _et_incident_time.setText(strTime);
            }
        }
        // The report type id from the draft is handed to setReportType in BaseReport, which
        // selects the type.
        ReportType reportType = collection.getReportType();
        Log.d(PSBD_LOG, "parsing type " + reportType);
        if (reportType != null) {
            Long reportTypeId = reportType.getRefId();
            setReportType(reportTypeId);
        }

        // Each draft attachment is sorted by its file type through FileHelper, marked as a draft,
        // and handed to BaseReport's addImage, addAudio or addVideo; types matching none of the
        // three are skipped.
        DraftAttachmentList draftAttachmentList = collection.getAttachments();
        if (draftAttachmentList != null) {
            if (draftAttachmentList.getmList().size() > 0) {
                ArrayList<DraftAttachment> attachments = draftAttachmentList.getmList();
                for (int i = 0; i < attachments.size(); i++) {
                    DraftAttachment attachment = attachments.get(i);
                    String fileType = attachment.getFileType();
                    if (FileHelper.isImage(fileType.trim())) {
                        attachment.setIsDraft(true);
                        addImage(attachment);
                    } else if (FileHelper.isAudio(fileType.trim())) {
                        attachment.setIsDraft(true);
                        addAudio(attachment);
                    } else if (FileHelper.isVideo(fileType.trim())) {
                        attachment.setIsDraft(true);
                        addVideo(attachment);
                    }
                }
            }
        }

    }

    /**
     * Fills the form from individual intent extras. The ids are read first so the spinner builders
     * below can preselect them, and intentOperationsFromDraft then copies the location,
     * description, other text and attachments.
     */
    private void parseDraftItem(Intent intent) throws ParseException {
        if (intent.getStringExtra(RestKeys.FIELD_DD_INCIDENT_CLASSIFICATION_ID) != null && !intent.getStringExtra(RestKeys.FIELD_DD_INCIDENT_CLASSIFICATION_ID).isEmpty()) {
            IncidentClassificationId = intent.getStringExtra(RestKeys.FIELD_DD_INCIDENT_CLASSIFICATION_ID);
        }

        if (!intent.getStringExtra(RestKeys.FIELD_DD_INCIDENT_CLASSIFICATION_ID).isEmpty()) {
            incidentId = intent.getStringExtra(RestKeys.FIELD_DD_INCIDENT_TYPE_ID);
        }

        if (intent.getStringExtra(RestKeys.FIELD_DD_INCIDENT_LOC_TYPE_ID) != null && !intent.getStringExtra(RestKeys.FIELD_DD_INCIDENT_LOC_TYPE_ID).isEmpty()) {
            LocTypeId = intent.getStringExtra(RestKeys.FIELD_DD_INCIDENT_LOC_TYPE_ID);
        }


        spinnerIncidentType(true);
        spinnerClassification(true);
        spinnerLocation(true);
        spReportTypeListner(true);
        intentOperationsFromDraft(intent);


        if (intent.getStringExtra(RestKeys.FIELD_CREATESTAMP) != null && !intent.getStringExtra(RestKeys.FIELD_CREATESTAMP).isEmpty()) {
            dateTime = intent.getStringExtra(RestKeys.FIELD_CREATESTAMP);
            // The stamp holds the date and time separated by ";"; they are joined with one space
            // to match the "dd-MM-yyyy HH:mm" parse pattern below.
            String[] arrayOfString = (dateTime.split(";"));
            dateTime = arrayOfString[0] + " " + arrayOfString[1];


            // The stamp is read as 24-hour "HH:mm", so 15:00 is shown as "03:00 PM".
            Date date = new SimpleDateFormat("dd-MM-yyyy HH:mm").parse(dateTime);
            SimpleDateFormat dateStr = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");


            String str = dateStr.format(date);
            String[] dateTime = str.split(" ");


            String date2 = dateTime[0];
            String time = dateTime[1] + " " + dateTime[2];


            _et_incident_date.setText(date2);
            _et_incident_time.setText(time);
        } else {
            Date currentTime = Calendar.getInstance().getTime();
            SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm aa");
            String strDate = sdfDate.format(currentTime);
            String strTime = sdfTime.format(currentTime);
            _et_incident_date.setText(strDate);
            _et_incident_time.setText(strTime);
        }
    }


    /**
     * The back key opens the discard-changes dialog and is consumed by returning true. Every other
     * key returns false without reaching the superclass handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            initLogoutDialog();
            return true;
        }
        return false;
    }

    /**
     * Loads incident types for the current language, removes duplicates through a HashSet and
     * sorts the result without regard to case, because the set loses the original order. Only with
     * progress true is the item whose name matches incidentId selected.
     */
    private void spinnerIncidentType(boolean progress) {

        DiagnosticHelper.writeMemberEntry();
        try {
            DatabaseHelper db = new DatabaseHelper(this);
            List<String> arraySpinner = db.getIncidentType(isArabic);
            Set<String> set = new HashSet<String>();
            set.addAll(arraySpinner);
            arraySpinner.clear();
            arraySpinner.addAll(set);


            Collections.sort(arraySpinner, new Comparator<String>() {
                public int compare(String a, String b) {
                    return a.compareToIgnoreCase(b);
                }
            });
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_view, arraySpinner);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            _sp_incident_type.setAdapter(adapter);
            int index = 0;

            if (progress) {
                if (!incidentId.equals("")) {
                    // The saved id is turned back into its display name in the current language,
                    // and that name is looked up in the sorted list, so the selection follows the
                    // sorted position, not the database order.
                    index = arraySpinner.indexOf(db.getIncidentTypeName(incidentId, isArabic));
                }
                _sp_incident_type.setSelection(index);
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }


    /**
     * Builds the classification spinner. If the database read throws, the list stays empty and no
     * selection is made, because setSelection runs only when the list has items; without progress,
     * or with no saved id, the first item is selected.
     */
    private void spinnerClassificationNew(boolean progress) {

        List<String> arraySpinner = new ArrayList<String>();
        DatabaseHelper db = new DatabaseHelper(this);

        try {
            arraySpinner = db.getClassification(isArabic);
        } catch (Exception e) {
            e.printStackTrace();
        }


        ClassifictionAdapter adapter = new ClassifictionAdapter(this, android.R.layout.simple_spinner_dropdown_item, arraySpinner);
        mClassification.setAdapter(adapter);

        int index = 0;
        if (progress) {
            if (!IncidentClassificationId.equals("")) {
                try {
                    String className = db.getClassificationName(IncidentClassificationId, isArabic);
                    if (className != null)
                        index = arraySpinner.indexOf(className);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (arraySpinner.size()>0)
            mClassification.setSelection(index);

    }


    /**
     * Fills the classification spinner held in _sp_incident_classification. Without progress it
     * selects position 2; with progress it selects the saved classification by name. Exceptions
     * are logged and written to the diagnostic log.
     */
    private void spinnerClassification(boolean progress) {
        DiagnosticHelper.writeMemberEntry();
        try {
            DatabaseHelper db = new DatabaseHelper(this);

            List<String> arraySpinner = db.getClassification(isArabic);
            CustomArrayAdapter adapter = new CustomArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, arraySpinner);
            _sp_incident_classification.setAdapter(adapter);
            int index = 0;
            if (progress) {

                if (!IncidentClassificationId.equals("")) {
                    index = arraySpinner.indexOf(db.getClassificationName(IncidentClassificationId, isArabic));
                }
            } else
                index = 2;
            _sp_incident_classification.setSelection(index);
        } catch (Exception e) {
            Log.e(PSBD_LOG, "" + e.toString());
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();

    }

    /**
     * Same dedupe and case-insensitive sort as the incident types; a null result from the database
     * becomes an empty list, and with progress the saved location type is selected by name.
     */
    private void spinnerLocation(boolean progress) {
        DatabaseHelper db = new DatabaseHelper(this);

        List<String> arraySpinner = db.getLocationType(isArabic);

        if (arraySpinner == null) {
            arraySpinner = new ArrayList<>();
        }
        Set<String> set = new HashSet<String>();
        set.addAll(arraySpinner);
        arraySpinner.clear();
        arraySpinner.addAll(set);
        Collections.sort(arraySpinner, new Comparator<String>() {
            public int compare(String a, String b) {
                return a.compareToIgnoreCase(b);
            }
        });
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_view, arraySpinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _sp_location_type.setAdapter(adapter);
        if (progress) {
            int index = 0;
            if (!LocTypeId.equals("")) {
                index = arraySpinner.indexOf(db.getLocationTypeName(LocTypeId, isArabic));
            }
            _sp_location_type.setSelection(index);
        }
    }


    /**
     * Flips the attachment toolbar between VISIBLE and INVISIBLE with a slide animation and
     * updates the gallery container each time. A toolbar in the GONE state matches neither branch
     * and is left alone.
     */
    private void visibilty() {

        if (_innner_most_tool_bar.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.tool_slide_up);
            _innner_most_tool_bar.setAnimation(anim);
            _innner_most_tool_bar.setVisibility(View.INVISIBLE);
            checkVisibilty();
            _separator.setVisibility(View.INVISIBLE);
        } else if (_innner_most_tool_bar.getVisibility() == View.INVISIBLE) {
            Animation animDown = AnimationUtils.loadAnimation(this, R.anim.slide_down);
            checkVisibilty();
            _innner_most_tool_bar.setAnimation(animDown);
            _innner_most_tool_bar.setVisibility(View.VISIBLE);
            _separator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The date and time rows open the same pickers as tapping the date and time text fields.
     */
    private LinearLayout _llDate, _llTime;

    /**
     * One click handler serves all the form's buttons and icons, dispatching on the view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_report:
                initSubmitReportDialog();
                LogUtil.Debug("classification", getClassification());
                break;

            case R.id.llDate:
                setAndDisplayDate();
                break;

            case R.id.llTime:
                time();
                break;

            case R.id.btn_sbmt_as_draft:
                LogUtil.Debug("classification", getClassification());
                // Saving as a draft goes through the presenter: an edited draft is updated, any
                // other form is saved as a new draft.
                if (_isDraftsScreen.equals("yes")) {
                    reportPresenter.updateDraft();
                } else {
                    reportPresenter.saveDraft();
                }


                break;
            case R.id.iv_gallery:
                // The gallery is refused only when both limits are reached, five photos and two
                // videos. Otherwise the picker gets the remaining quota of each; for example, if
                // UPLOAD_LIMIT_PHOTOS were "5" and three photos had been sent, the picker would
                // allow two more.
                if (EXTRA.PHOTO_COUNT >= 5 && EXTRA.VIDEO_COUNT >= 2)
                    GenericDialogHelper.showGenericDialog(Report.this, getResources().getString(R.string.photoLimit));
                else {
                    if (UtilHelper.isNetworkAvailable(this)) {
                        MediaOptions options = new MediaOptions.Builder()
                                .canSelectBothPhotoVideo()
                                .canSelectMultiPhoto(true)
                                .canSelectMultiVideo(true)
                                .build();
                        if (options != null) {
                            MediaPickerActivity.open(this,
                                    REQUEST_MEDIA,
                                    options,
                                    Integer.parseInt(RestKeys.UPLOAD_LIMIT_PHOTOS) - EXTRA.PHOTO_COUNT,
                                    Integer.parseInt(RestKeys.UPLOAD_LIMIT_VIDEO) - EXTRA.VIDEO_COUNT);
                        }
                    } else {
                        showNetworkDialog();
                    }
                }
                break;


            case R.id.iv_video:
                // A device without a camera disables the video button on its first tap instead of
                // showing a message.
                if (UtilHelper.hasCamera()) {
                    if (EXTRA.VIDEO_COUNT >= 2)
                        GenericDialogHelper.showGenericDialog(Report.this, getResources().getString(R.string.photoLimit));
                    else {
                        if (UtilHelper.isNetworkAvailable(this)) {
                            initVideo();
                        } else {
                            showNetworkDialog();
                        }
                    }
                } else {
                    _video.setEnabled(false);
                }
                break;
            case R.id.ivAttachemnt:
                visibilty();
                break;
            case R.id.ivBack:
                initLogoutDialog();
                break;
            case R.id.ivDefaultLocation:
                // Constants.defaultPress is set before the form is filled from the reverse-geocode
                // singleton.
                Constants.defaultPress = true;
                setGeocodeValues();
                break;
            case R.id.ivAddManually:
                // Opens SaveLocation with the current address parts. The edited values come back
                // through the static EXTRA.MANUALL_* fields that onResume reads.
                EXTRA.POSITION_ID = 0;
                Intent intent = new Intent(Report.this, SaveLocation.class);
                intent.putExtra(RestKeys.EXTRA_EMIRATE, _emirate);
                intent.putExtra(RestKeys.EXTRA_CITY, _city);
                intent.putExtra(RestKeys.EXTRA_STREET, _street);
                intent.putExtra(RestKeys.EXTRA_AREA, _area);
                intent.putExtra(RestKeys.EXTRA_BUL_NO, buildingNumber);
                intent.putExtra(RestKeys.EXTRA_PLOT_NO, plotNumber);
                intent.putExtra(RestKeys.EXTRA_DRAFT_EDIT, _isDraftsScreen);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            case R.id.iv_mic:
                // At most one audio clip: the recorder opens only while BaseReport's mAudioAdapter
                // holds no item.
                if (mAudioAdapter.size() == 0) {
                    if (UtilHelper.isNetworkAvailable(this)) {
                        startActivityForResult(new Intent(this, Audio.class), _AUDIO_REQUEST);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    } else {
                        showNetworkDialog();
                    }


                } else {
                    GenericDialogHelper.showGenericDialog(this, getResources().getString(R.string.audio_max_reached));
                }
                break;
            case R.id.iv_camera:
                if (EXTRA.PHOTO_COUNT >= 5) {
                    GenericDialogHelper.showGenericDialog(Report.this, getResources().getString(R.string.photoLimit));
                } else {
                    if (UtilHelper.isNetworkAvailable(this)) {

                        // The camera writes to a fixed temp.jpg in external storage through a
                        // FileProvider URI, so each capture overwrites the previous one;
                        // onActivityResult reads the picture from the same path.
                        cameraFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                        intent1.putExtra(MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", cameraFile));

                        startActivityForResult(intent1, _CAMERA_REQUEST);

                    } else {
                        showNetworkDialog();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts the attachment upload with the source id "0" and an emptied upload list, without
     * creating a report first.
     */
    private void addSecurityReportDummy() {
        mUploadingFiles = null;
        setAttachSourceId("0");
        reportPresenter.uploadFiles();
    }

    /**
     * Runs the presenter upload against a fixed attach source id.
     */
    public void testUpload() {
        AttachSourceId = "13681";
        reportPresenter.uploadFiles();
    }

    /**
     * Submits the form. Checks run in this order, each stopping at the first failure: report type
     * selected, title, location, description, incident time not in the future, live location
     * details present, network available, location services on. The request then runs
     * asynchronously and its callback starts the attachment upload.
     */
    private void addSecurityReport() {

        int PUserId = PUserSinglton.getInstance(this).getCurrentUser().PUserId;
        String token = _db.getToken();
        incidentDescription = "";

        yourName = _et_your_location.getText().toString();
        LocationName = _et_incident_location.getText().toString();
        String title = _et_your_title.getText().toString();
        String reportLocation = _et_incident_location.getText().toString();
        String description = _et_incident_description.getText().toString();
        String classification = getClassification();
        final Intent intent = getIntent();
        boolean isDraftsScreen = _isDraftsScreen.equals("yes");
        int intRefTypeId = getRefTypeId();
        // getRefTypeId returns -1 when no report type is selected.
        if (intRefTypeId==-1){
            showError(R.string.error_select_report_type);
            return;
        }
        String refTypeId = String.valueOf(intRefTypeId);

        if (TextUtils.isEmpty(title)) {
            GenericDialogHelper.showGenericDialog(this, getResources().getString(R.string.mendTitle));
            return;
        } else if (TextUtils.isEmpty(reportLocation)) {
            GenericDialogHelper.showGenericDialog(this, getResources().getString(R.string.mendRL));
            return;
        } else if (TextUtils.isEmpty(description)) {
            GenericDialogHelper.showGenericDialog(this, getResources().getString(R.string.mendRD));
            return;
        }
        String reportTime;
        // If the date or the time field is empty, the report is sent with an empty time instead of
        // being refused.
        if (_et_incident_date.getText().toString().isEmpty() || _et_incident_time.getText().toString().isEmpty()) {

            reportTime = "";
        } else {
            String dateTimeFromView = _et_incident_date.getText().toString() + " " + _et_incident_time.getText().toString();
            Log.d("ReportPresenter.class", "date from view is " + dateTimeFromView);
            // The shown local date and time are converted to UTC, and isTimeValid compares that
            // value with the current time to refuse future times.
            reportTime = UtilHelper.convertStringToUTC(dateTimeFromView).toString();
            Log.d("ReportPresenter.class", "date converted to " + reportTime);
            if (!UtilHelper.isTimeValid(Calendar.getInstance().getTime(), reportTime)) {
                GenericDialogHelper.showGenericDialog(this, getResources().getString(R.string.DateFuture));
                return;
            }
        }
        // Fixed fallback coordinates and label are sent when the reverse-geocode timer has no
        // location yet.
        double userLatitude = 24.430215;
        double userLongitude = 54.429148;
        String userLocation = "United Arab Emirates";
        if (!ReverseGeocodeTimerSingleton.getInstance().hasLocation()) {
            userLocation = "United Arab Emirates";
            userLatitude = 24.430215;
            userLongitude = 54.429148;
        } else {
            DiagnosticHelper.writeLine("***DEBUG*** IN LOCATION UPDATE TO SERVER - ABOUT TO SEND LOC UPDATE TO SERVER");
            userLatitude = ReverseGeocodeTimerSingleton.getInstance().Lat;
            DiagnosticHelper.writeLine("***DEBUG*** IN LOCATION UPDATE TO SERVER - Lat is: " + String.valueOf(userLatitude));
            userLongitude = ReverseGeocodeTimerSingleton.getInstance().Lng;
            DiagnosticHelper.writeLine("***DEBUG*** IN LOCATION UPDATE TO SERVER - Lng is: " + String.valueOf(userLongitude));
            String Street = ReverseGeocodeTimerSingleton.getInstance().Street;
            DiagnosticHelper.writeLine("***DEBUG*** IN LOCATION UPDATE TO SERVER - street is: " + Street);
            String Area = ReverseGeocodeTimerSingleton.getInstance().Area;
            DiagnosticHelper.writeLine("***DEBUG*** IN LOCATION UPDATE TO SERVER - area is: " + Area);
            String City = ReverseGeocodeTimerSingleton.getInstance().City;
            DiagnosticHelper.writeLine("***DEBUG*** IN LOCATION UPDATE TO SERVER - city is: " + City);
            String Country = ReverseGeocodeTimerSingleton.getInstance().Country;
            DiagnosticHelper.writeLine("***DEBUG*** IN LOCATION UPDATE TO SERVER - country is: " + Country);
            String Emirate = ReverseGeocodeTimerSingleton.getInstance().Emirate;
            DiagnosticHelper.writeLine("***DEBUG*** IN LOCATION UPDATE TO SERVER - emirate is: " + Emirate);
            // Coordinates alone are not enough: with no Emirate resolved yet, submission stops and
            // asks the user to try again.
            if (ReverseGeocodeTimerSingleton.getInstance().Emirate == null) {
                GenericDialogHelper.showGenericDialog(this, "Please try again. We are trying to get your location details.");
                return;
            } else {
                // The parts are joined with spaces; a null part becomes the word "null" in the
                // text.
                userLocation = Street + " " + Area + " " + City + " " + Emirate;
            }

        }

        if (UtilHelper.isNetworkAvailable(this)) {
            if (UtilHelper.isLocationEnabled(this)) {
                Log.d("Report.class", "---------");
                Log.d("Report.class", "report type            --> " + refTypeId);
                Log.d("Report.class", "report title           --> " + title);
                Log.d("Report.class", "report description     --> " + description);
                Log.d("Report.class", "report latitude        --> " + _latitude);
                Log.d("Report.class", "report longitude       --> " + _longitude);
                Log.d("Report.class", "report location        --> " + reportLocation);
                Log.d("Report.class", "report time            --> " + reportTime);
                Log.d("Report.class", "user latitude          --> " + userLatitude);
                Log.d("Report.class", "user longitude         --> " + userLongitude);
                Log.d("Report.class", "user location          --> " + userLocation);
                Log.d("Report.class", "---------");
                setLoadingIndicator(true);
                // A new report and a draft being submitted go to different service calls, and
                // their success responses are parsed differently.
                if (!isDraftsScreen) {
                    WsInvokerSingleton.getInstance().addNewSecurityReport(
                            this, PUserId, token, _latitude, _longitude, title,
                            refTypeId, "" + userLocation, reportLocation, description,
                            reportTime, EXTRA.attachList, "" + userLatitude, "" + userLongitude, "0320009", classification, new VolleyCallBack() {
                                @Override
                                public void onSuccess(JSONObject volleyResult) {
                                    DiagnosticHelper.writeMemberEntry();
                                    String result = "";
                                    try {
                                        // The new report's id and number are read from the
                                        // "result" object; either may be missing.
                                        if (!volleyResult.isNull("result")) {
                                            JSONObject resultObj = volleyResult
                                                    .getJSONObject("result");
                                            if (!resultObj
                                                    .isNull("SecurityReportId")) {
                                                result = resultObj
                                                        .getString("SecurityReportId");
                                            }
                                            if (!resultObj.isNull("SecurityReportNumber"))
                                                reportSubmittedNo = resultObj.getString("SecurityReportNumber");
                                        }

                                        if ((!TextUtils.isEmpty(result))) {
                                            // A non-zero id becomes the attach source for the file
                                            // upload, and mUploadingFiles is reset so the
                                            // presenter builds its upload list again. An id of "0"
                                            // shows a failure that includes the code. A
                                            // non-numeric id makes parseInt throw; the catch hides
                                            // the loading indicator and shows no message.
                                            if (Integer.parseInt(result) != 0) {
                                                mUploadingFiles = null;
                                                setAttachSourceId(result);
                                                reportPresenter.uploadFiles();

                                            } else {
                                                setLoadingIndicator(false);
                                                String statusCodeStatement = getResources().getString(R.string.incidentfailed) + " " + result;
                                                String title = getResources().getString(R.string.incidentReport);
                                                GenericDialogHelper.showGenericDialogExit(Report.this, title, statusCodeStatement, false);
                                            }
                                        } else {
                                            setLoadingIndicator(false);
                                            String resultStatement = getResources().getString(R.string.incidentfailed);
                                            String title = getResources().getString(R.string.incidentReport);
                                            GenericDialogHelper.showGenericDialogExit(Report.this, title, resultStatement, false);
                                        }

                                    } catch (Exception e) {
                                        setLoadingIndicator(false);
                                        DiagnosticHelper.writeException(e);
                                    }
                                    DiagnosticHelper.writeMemberExit();
                                }

                                @Override
                                public void onError(VolleyError error) {
                                    setLoadingIndicator(false);
                                    DiagnosticHelper.writeException(error);
                                    String resultStatement = getResources().getString(R.string.incidentfailed);
                                    String title = getResources().getString(R.string.incidentReport);
                                    GenericDialogHelper.showGenericDialogExit(Report.this, title, resultStatement, false);
                                }
                            });
                } else {
                    WsInvokerSingleton.getInstance().updateDraftToReport(
                            this, PUserId, token, _latitude, _longitude, title,
                            refTypeId, userLocation, reportLocation, description,
                            reportTime, EXTRA.attachList, "" + userLatitude, "" + userLongitude, "0320009", isDraftsScreen, getDraftID(), classification, new VolleyCallBack() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    DiagnosticHelper.writeMemberEntry();
                                    String statusCode = "";
                                    try {
                                        // The draft-update service answers with a boolean
                                        // "result"; true means the draft id itself is used as the
                                        // attach source for the upload.
                                        if (result.has("result")) {
                                            if (result.getBoolean("result")) {
                                                statusCode = getDraftID();
                                            }
                                        }
                                        if ((!TextUtils.isEmpty(statusCode))) {
                                            if (Integer.parseInt(statusCode) != 0) {
                                                // Marks the upload as an update, then points it at
                                                // the draft's id and number before the presenter
                                                // starts sending files.
                                                reportPresenter.setUpdateStatus();
                                                mUploadingFiles = null;
                                                setAttachSourceId(statusCode);
                                                setReportNumber(securityDraftNumber);
                                                reportPresenter.uploadFiles();
                                            } else {
                                                setLoadingIndicator(false);
                                                String statusCodeStatement = getResources().getString(R.string.incidentfailed) + " " + statusCode;
                                                String title = getResources().getString(R.string.incidentReport);
                                                GenericDialogHelper.showGenericDialogExit(Report.this, title, statusCodeStatement, false);
                                            }
                                        } else {
                                            setLoadingIndicator(false);
                                            String resultStatement = getResources().getString(R.string.incidentfailed);
                                            String title = getResources().getString(R.string.incidentReport);
                                            GenericDialogHelper.showGenericDialogExit(Report.this, title, resultStatement, false);
                                        }

                                    } catch (Exception e) {
                                        setLoadingIndicator(false);
                                        DiagnosticHelper.writeException(e);
                                    }
                                    DiagnosticHelper.writeMemberExit();
                                }

                                @Override
                                public void onError(VolleyError error) {
                                    setLoadingIndicator(false);
                                    DiagnosticHelper.writeException(error);
                                    // An HTTP 401 response means the session token is no longer
                                    // accepted, so the session-expired flow runs instead of the
                                    // failure dialog.
                                    if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                                        onSessionExpired();
                                    } else {
                                        String resultStatement = getResources().getString(R.string.incidentfailed);
                                        String title = getResources().getString(R.string.incidentReport);
                                        GenericDialogHelper.showGenericDialogExit(Report.this, title, resultStatement, false);
                                    }
                                }
                            });
                }

            } else {
                GenericDialogHelper.showGenericDialog(this, getResources().getString(R.string.connectGps));
            }
        } else {
            showNetworkDialog();
        }

    }


    /**
     * Shows the "Other" text box only while the "Other" item is selected, and clears and hides it
     * otherwise. The Arabic label compared here starts with a space, so it must match the database
     * text exactly apart from case.
     */
    private void spReportTypeListner(boolean draft) {
        if (draft) {
            _etOther.setText(otherText);
        }
        _sp_incident_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String item = _sp_incident_type.getSelectedItem().toString();
                if (isArabic) {
                    if (!item.equalsIgnoreCase(" أخرى")) {
                        _etOther.setVisibility(View.GONE);
                        _etOther.setText("");
                    } else {
                        _etOther.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (!item.equalsIgnoreCase("Other")) {
                        _etOther.setVisibility(View.GONE);
                        _etOther.setText("");
                    } else {
                        _etOther.setVisibility(View.VISIBLE);
                    }
                }

            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Runs on every return to this screen, including the return from SaveLocation. The manual
     * address is applied only when street, area, city and emirate are all non-empty, and the
     * coordinates only when both are non-empty. The static EXTRA values are not cleared here, so
     * they are applied again on each later resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Constants.AUDIO_PATH != "") {
            Constants.AUDIO_PATH = "";
        }
        if (!EXTRA.MANUALL_STREET.equals("") && !EXTRA.MAUALL_AREA.equals("") && !EXTRA.MANUALL_EMIRATE.equals("") && !EXTRA.MANUALL_CITY.equals("")) {

            String str = EXTRA.MANUALL_STREET + " " + EXTRA.MAUALL_AREA + " " + EXTRA.MANUALL_CITY + " " + EXTRA.MANUALL_EMIRATE;
            _et_incident_location.setText("");
            _et_incident_location.setText(str);
            _emirate = EXTRA.MANUALL_EMIRATE;
            _street = EXTRA.MANUALL_STREET;
            _city = EXTRA.MANUALL_CITY;
            _area = EXTRA.MAUALL_AREA;
            plotNumber = EXTRA.MANUALL_PLOT_NUM;
            buildingNumber = EXTRA.MAUALL_BUILDING_NUM;


            if (!EXTRA.MANUALL_LAT.equals("") && !EXTRA.MANUALL_LNG.equals("")) {
                _latitude = EXTRA.MANUALL_LAT;
                _longitude = EXTRA.MANUALL_LNG;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Relies on timerInitialization having created the dialog; the tag lets initScreenViews find
     * the dialog again after the activity is recreated.
     */
    public void time() {
        _timePickerDialog.show(this.getSupportFragmentManager(), _TIMEPICKER_TAG);
    }

    /**
     * Opens the picker at the current hour and minute; any exception is only written to the
     * diagnostic log.
     */
    private void timerInitialization() {
        DiagnosticHelper.writeMemberEntry();
        try {
            Calendar calendar = Calendar.getInstance();
            _timePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false, false);
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Sets the size, position, color and typeface of the date and month in the images
     * ImageGenerator draws, with storage to the SD card turned off.
     */
    private void caldendarInitialization() {
        DiagnosticHelper.writeMemberEntry();
        try {
            _mImageGenerator = new ImageGenerator(this);
            _mImageGenerator.setIconSize(20, 20);
            _mImageGenerator.setDateSize(10);
            _mImageGenerator.setMonthSize(5);
            _mImageGenerator.setDatePosition(18);
            _mImageGenerator.setMonthPosition(6);
            _mImageGenerator.setDateColor(Color.parseColor("#3c6eaf"));
            _mImageGenerator.setMonthColor(Color.WHITE);
            _mImageGenerator.setDateTypeFace("Roboto-Light.ttf");
            _mImageGenerator.setMonthTypeFace("Ubuntu-R.ttf");
            _mImageGenerator.setStorageToSDCard(false);
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }


    /**
     * Builds "H:m" text from the picker, so 15 and 5 give "15:5". SimpleDateFormat accepts
     * single-digit fields when parsing "HH:mm", and the result is shown as "03:05 PM".
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        DiagnosticHelper.writeMemberEntry();
        try {
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            String strTime = df.format(new Date());
            SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
            _time = hourOfDay + ":" + minute;
            Date date = parseFormat.parse(_time);
            String strTime1 = new SimpleDateFormat("hh:mm aa").format(date);
            _et_incident_time.setText(strTime1);
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Opens a date picker set to today. The listener refuses any date after today by comparing
     * year, then month, then day; the picker's month is zero-based, hence the +1. For example, if
     * today is day 10 of month 6, picking month index 5 day 11 gives 6 == 6 and 11 > 10, so a
     * toast appears and the field keeps its value.
     */
    private void setAndDisplayDate() {
        DiagnosticHelper.writeMemberEntry();
        try {
            _mCurrentDate = Calendar.getInstance();
            int mYear = _mCurrentDate.get(Calendar.YEAR); // current year
            int mMonth = _mCurrentDate.get(Calendar.MONTH); // current month
            int mDay = _mCurrentDate.get(Calendar.DAY_OF_MONTH); // current day

            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                    long tsLong = System.currentTimeMillis();

                    SimpleDateFormat object = new SimpleDateFormat("MM dd,yyyy");
                    Date date = new Date(tsLong);
                    System.out.println(object.format(date));

                    String format = "dd";
                    CharSequence currentDate = DateFormat.format(format, date);

                    String format_y = "yyyy";
                    CharSequence currentYear = DateFormat.format(format_y, date);

                    String format_m = "MM";
                    CharSequence currentMonth = DateFormat.format(format_m, date);

                    int presentDay = Integer.valueOf((String) currentDate);
                    int presentMonth = Integer.valueOf((String) currentMonth);
                    int presentYear = Integer.valueOf((String) currentYear);

                    // A later year is refused at once; an earlier year is accepted without
                    // checking month or day.
                    if (selectedYear > presentYear) {
                        Toast.makeText(Report.this,
                                getString(R.string.DateFuture), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        if (selectedYear == presentYear) {
                            if (selectedMonth + 1 < presentMonth
                                    || (selectedMonth + 1 == presentMonth && selectedDay <= presentDay)) {
                                _date = selectedDay + "-"
                                        + (selectedMonth + 1) + "-" + selectedYear;

                                // The picker parts have no leading zeros, so "5-3-<year>" is
                                // normalised to "05-03-<year>" to match the format used everywhere
                                // else in the form.
                                _date = get_ddMMyyyy(_date);
                                _et_incident_date.setText(_date);
                                _mCurrentDate.set(selectedYear, selectedMonth, selectedDay);
                            } else {

                                Toast.makeText(Report.this,
                                        getString(R.string.DateFuture), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {

                            _date = selectedDay + "-"
                                    + (selectedMonth + 1) + "-" + selectedYear;

                            _date = get_ddMMyyyy(_date);
                            _et_incident_date.setText(_date);
                            _mCurrentDate.set(selectedYear, selectedMonth, selectedDay);
                        }

                    }
                }
            }, mYear, mMonth, mDay);
            datePickerDialog.onDateChanged(new DatePicker(this), mYear,
                    mMonth, mDay);
            datePickerDialog.show();
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * The Handler is created on the calling thread's looper, so that thread must have a looper;
     * saveImageFromCamera then runs on it after 3000 ms.
     */
    public void saveImageAfterADelay(Uri cameraPictureUri) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                saveImageFromCamera(cameraPictureUri);
            }
        }, 3000);
    }
    /**
     * Looks up the sent flag of the given original path. Flag 1 shows "already uploaded";
     * otherwise the picked file is copied into the reports folder under a millisecond timestamp
     * name at the given quality, and the copy's path is added to the attachments only if the copy
     * exists. The copy, not the original, is what later gets uploaded and deleted.
     */
    protected void uploadFileOnlyIfPreviouslyNotUploadedForSameReport(String path, MediaItem mediaItem, int quality){
        DatabaseHelper db = new DatabaseHelper(Report.this);
        int sent = db.getSentByPath(path);
        if (sent == 1){
            String message = " The file has already been uploaded";
            String title = getResources().getString(R.string.incidentReport);
            GenericDialogHelper.showGenericDialogExit(Report.this, title, message, false);
        } else {

            StringBuffer sb = new StringBuffer();
            MediaSent mediaSent = MediaSent.SEND;
            MediaSent mediaCancel = MediaSent.CANCEL;
            int sendVal = mediaSent.ordinal();
            int cancelVal = mediaCancel.ordinal();
            sb.append(mediaItem.getPathOrigin(Report.this) + "\n");
            File f = new File(mediaItem.getPathOrigin(Report.this));
            File src = f;
            try {
                String sourcePath = FileHelper.getRootDir() + "/reports";
                FileHelper.createFolder(sourcePath);
                File dst = new File(sourcePath + "/" + String.valueOf(System.currentTimeMillis()) + ".jpg");
                String actualFilePath = FileHelper.copyFile(src, dst, quality);

                File file = new File(actualFilePath);
                if (file.exists()) {
                    addImage(actualFilePath);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Camera, crop and audio results are handled as exclusive branches, while picker and
     * video-capture results are checked separately below; resultCode must be RESULT_OK for all but
     * the crop result, which handleCrop checks itself.
     */
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {

        if (requestCode == _CAMERA_REQUEST && resultCode == RESULT_OK) {
            // cameraFile was set when the camera was launched. If the activity is recreated while
            // the camera app is open, it is rebuilt from the same fixed temp.jpg path.
            if (cameraFile == null)
                cameraFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            // The picture is decoded and written on a new thread, so the wait dialog is shown
            // first and saveImage hides it on the main thread when done.
            final Uri cameraPictureUri = Uri.fromFile(cameraFile);

            // save the captured picture off the main thread
            PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    saveImageFromCamera(cameraPictureUri);
                }
            }).start();


        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        } else if (requestCode == _AUDIO_REQUEST && resultCode == RESULT_OK) {
            // The Audio activity returns the recorded file's path in the "file" extra; a result
            // without it adds nothing.
            if (data != null) {
                if (data.hasExtra("file")) {
                    _outputFile = data.getStringExtra("file");
                    encodeAudio(_outputFile);
                }
            }
        }
        // The picker returns either photos or videos. The "isPhoto" extra applies to the whole
        // result, so every item in one result takes the same branch.
        if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            if (mMediaSelectedList != null) {
                for (MediaItem mediaItem : mMediaSelectedList) {
                    //Picked photo list
                    if (data.getBooleanExtra("isPhoto", false)) {
                        // Photos are sorted by getFileSizeInMB. Megabyte files are checked against
                        // UPLOAD_LIMIT_PHOTO using the floored _fileSize and sent at quality 75;
                        // kilobyte files go at quality 100; an empty file shows the corrupted-file
                        // message. A non-empty file under 1024 bytes matches no branch and is
                        // skipped without a message.
                        File file = new File(mediaItem.getPathOrigin(Report.this));
                        long size = file.length();
                        String _size = getFileSizeInMB(size);
                        if(_size.contains("MB")){
                            // With a 3.5 MB photo, getFileSizeInMB gives "3 MB" and sets _fileSize
                            // to 3, so if the limit were "3" this photo would be skipped.
                            if(_fileSize >= Integer.parseInt(RestKeys.UPLOAD_LIMIT_PHOTO)){
                                Toast.makeText(Report.this, getResources().getString(R.string.FileSizeExceed), Toast.LENGTH_SHORT).show();
                                continue;
                            }
                            uploadFileOnlyIfPreviouslyNotUploadedForSameReport(file.getPath(), mediaItem, 75);

                        } else if(_size.contains("KB")){
                            uploadFileOnlyIfPreviouslyNotUploadedForSameReport(file.getPath(), mediaItem, 100);
                        } else if (size == 0){
                            CommonMethod.toastCustom(Report.this, getString(R.string.FileCorrupted));
                        }

                    } else {
                        //Picked video list. A copy in the reports folder is attached, since
                        // deleteFiles later removes the attached files.
                        try {
                            handleVideoIntent(FileHelper.copyToReports(mediaItem.getPathOrigin(Report.this)));
                        } catch (IOException e) {
                            DiagnosticHelper.writeException(e);
                        }
                    }
                }
                // The list is refreshed once after all picked items are processed, so the new
                // rows, and their uploads, start together.
                _galleryAdapter.notifyDataSetChanged();
                checkVisibilty();
            } else {
                DiagnosticHelper.writeLine("Error to get media, NULL");
            }
        }

        if (requestCode == _VIDEO_CAPTURE && resultCode == RESULT_OK) {
            // The path is rebuilt the same way initVideo built it, which assumes the video count
            // has not changed between starting the capture and getting the result.
            String videoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/psbd" + (mVideosAdapter.size() + 1) + ".mp4";

            handleVideoIntent(videoPath);
        }
    }

    /**
     * Records the recorded clip's path with the SEND and CANCEL ordinals and adds it to the audio
     * attachments.
     */
    private void encodeAudio(String outputFile) {
        _db.setMedia(outputFile, MediaSent.SEND.ordinal(), MediaSent.CANCEL.ordinal());
        addAudio(outputFile);
    }

    /**
     * Starts a square crop written to a "cropped" file in the cache directory; the result comes
     * back with Crop.REQUEST_CROP and goes to handleCrop.
     */
    private void beginCrop(Uri source) {
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, outputUri).asSquare().start(this);
    }

    /**
     * A successful crop is decoded and saved like a camera picture. A crop error shows its
     * message, and a cancelled crop does nothing.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            Uri resultUri = Crop.getOutput(result);
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                saveImage(bitmap, resultUri);

            } catch (Exception ex) {
                DiagnosticHelper.writeException(ex);
            }

        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(Report.this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }

    }


    /*Helper functions*/

    private void saveImageFromCamera(Uri cameraPictureUri) {
        // Runs on the camera worker thread. Any failure, including OutOfMemoryError, which is an
        // Error and not an Exception, hides the wait dialog on the main thread so it does not stay
        // on screen.
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), cameraPictureUri);
            saveImage(bitmap, cameraPictureUri);

        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialogOnMainThread();
        } catch (OutOfMemoryError er) {
            Log.e(PSBD_LOG, "" + er);
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialogOnMainThread();
        }
    }

    /**
     * Writes the bitmap as PNG into the photos folder. PNG is lossless, so the quality value 30
     * has no effect on the output. The name is built to the second, so two saves in the same
     * second share a name, and the earlier file is deleted first. On success, adding the
     * attachment and hiding the dialog are posted to the main handler; a failure hides the dialog
     * directly from the current thread.
     */
    private void saveImage(final Bitmap bitmap, Uri resultUri) {


        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + RestKeys.PARENT_FOLDER + "/" + RestKeys.PHOTOS_FOLDER + "/");
        myDir.mkdirs();

        SimpleDateFormat sdfDate = new SimpleDateFormat("ddMMyyyy_HHmmss");
        Date now = new Date();
        String strDate = sdfDate.format(now);
        String fname = "IMG_" + strDate + ".png";
        // Kept in the field so that the posted runnable adds the path of the file just written.
        filePath = root + "/" + RestKeys.PARENT_FOLDER + "/" + RestKeys.PHOTOS_FOLDER + "/" + fname;
        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 30, out);

            out.flush();
            out.close();
            MediaSent mediaSent = MediaSent.SEND;
            MediaSent mediaCancel = MediaSent.CANCEL;
            int sendVal = mediaSent.ordinal();
            int cancelVal = mediaCancel.ordinal();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    addImage(filePath);
                    PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
        }
    }

    /**
     * Names the clip psbd<N>.mp4 in the storage root, where N is the current video count plus one,
     * limits recording to 180 seconds, and asks for quality 0, which MediaStore defines as the low
     * quality setting.
     */
    private void initVideo() {
        File videoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/psbd" + (mVideosAdapter.size() + 1) + ".mp4");

        Intent video = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        video.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", videoFile));
        video.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 180); //sec
        video.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        startActivityForResult(video, _VIDEO_CAPTURE);
    }

    /**
     * Hides the gallery strip when the adapter has no items. Any exception, such as a missing
     * adapter before the first media list is loaded, is only logged.
     */
    private void checkVisibilty() {
        try {
            {
                if (_galleryAdapter.getCount() <= 0) {
                    _inner_most_container_gallery.setVisibility(View.GONE);
                } else {
                    _inner_most_container_gallery.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
    }

    /**
     * Holder stored in the row's tag so recycled rows skip a new holder.
     */
    class GalleryViewHolder {
        CircleImageView img;
        ImageView iv_close;
    }

    /**
     * Integer division rounds down: 2047 bytes give "1 KB", and 1,572,864 bytes give "1 MB". Only
     * the KB and MB cases set _fileSize. Sizes of a gibibyte or more come back as "N Bytes", which
     * contains neither KB nor MB, so callers that check for those units ignore such files.
     */
    private String getFileSizeInMB(long size) {
        String defaultReturn = null;
        if (size >= 0 && size < 1024) {
            defaultReturn = size + " B";
        } else if (size >= 1024 && size < (1024 * 1024)) {
            size = size / 1024;
            _fileSize = (int) size;
            defaultReturn = size + " KB";
        } else if (size >= (1024 * 1024) && size < (1024 * 1024 * 1024)) {
            size = size / (1024 * 1024);
            _fileSize = (int) size;
            defaultReturn = size + " MB";
        } else {
            defaultReturn = size + " Bytes";
        }
        return defaultReturn;
    }


    /**
     * Sends videos of 16 MiB or less to VideoOperation for Base64 encoding; an empty file shows
     * the corrupted message. Files under 1024 bytes or of a gibibyte or more match no branch and
     * are skipped without a message.
     */
    private void handleVideoIntent(String s) {
        MediaSent mediaSent = MediaSent.SEND;
        MediaSent mediaCancel = MediaSent.CANCEL;
        int sendVal = mediaSent.ordinal();
        int cancelVal = mediaCancel.ordinal();

        File file = new File(s.toString());
        long size = file.length();
        String _size = getFileSizeInMB(size);

        if(_size.contains("MB")){
            // The exact byte length is compared with 16 MB, so a 16.9 MB video is not rounded
            // down to 16.
            if(size > 16 * 1048576L){
                GenericDialogHelper.showGenericDialog(Report.this, getResources().getString(R.string.videoSizeExceed));
            } else {
                new VideoOperation(s, this).execute();
            }
        } else if(_size.contains("KB")){
            new VideoOperation(s, this).execute();
        } else if (size == 0) {
            CommonMethod.toastCustom(Report.this, getString(R.string.FileCorrupted));
        }
    }

    /**
     * Encodes one video to Base64 off the main thread. The path is taken from the constructor, so
     * arguments passed to execute() are ignored.
     */
    public class VideoOperation extends AsyncTask<String, Void, String> {
        String path;
        Context context;

        VideoOperation(String path, Context context) {
            this.path = path;
            this.context = context;
        }

        @Override
        protected void onProgressUpdate(Void... unused) {

        }

        @Override
        protected String doInBackground(String... s) {
            // May take long for a large clip; it runs on the AsyncTask background thread and the
            // result is handed to onPostExecute.
            String _base64 = UtilHelper.toBase64Video(path);
            return _base64;
        }

        /**
         * This runs on the main thread after encoding. It keeps the Base64 text under its path
         * for GalleryAdapter to read (and in preferences), records the path with the raw values 0
         * and 2, then adds the video to the list.
         */
        @Override
        protected void onPostExecute(String result) {
            _objPrefs = new PsbdPrefs(context);
            _objPrefs.setBASE_64(result);
            videoBase64ByPath.put(path, result);
            _db = new DatabaseHelper(context);
            _db.setMedia(path, 0, 2);
            addVideo(path);
            checkVisibilty();
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
        }

        @Override
        protected void onPreExecute() {
            // Hides the attachment dialog before the encoding starts, not the wait dialog;
            // onPostExecute hides the wait dialog.
            PleaseWaitDialogSingleton.getInstance().hideAttachmentDialog();
        }
    }

    /**
     * Adapter for the attachment strip. It shares the activity's list of paths, since the list
     * reference is stored, not copied. The count lists grow by one each time a row is drawn, so
     * they count drawings, not distinct files.
     */
    public class GalleryAdapter extends BaseAdapter {
        private Context _context;
        LayoutInflater inflater;
        public List<String> imageCountList = new ArrayList<>();
        public List<String> videoCountList = new ArrayList<>();
        public List<String> audioCountList = new ArrayList<>();

        private List<String> _list;
        private final Set<String> uploadsInProgress = new HashSet<String>();

        /**
         * Without a list, the inflater and _list stay unset, getCount returns 0, and getView must
         * not be reached.
         */
        public GalleryAdapter(Context context) {
            this._context = context;
            attachmentIdList = new ArrayList<Integer>();
        }

        /**
         * Keeps the given list itself, so paths added to it elsewhere appear after
         * notifyDataSetChanged.
         */
        public GalleryAdapter(Context context, List<String> list) {
            inflater = LayoutInflater.from(context);
            this._list = list;
            this._context = context;
            attachmentIdList = new ArrayList<Integer>();

        }

        @Override
        public int getCount() {
            if (_list == null) return 0;
            return _list.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Rendering a row also uploads it. When getView runs for a file whose stored sent flag is
         * not 1 and no request for it is pending, an upload request is made, and the flag becomes
         * 1 only in the success callback.
         */
        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            // Rows are recycled: the holder stored in the view's tag is reused when the list hands
            // back an old view.
            final GalleryViewHolder holder;

            if (v == null) {
                v = inflater.inflate(R.layout.custom_gallery, null);
                holder = new GalleryViewHolder();

                v.setTag(holder);
            } else {
                holder = (GalleryViewHolder) v.getTag();
            }

            File folder = new File(Environment.getExternalStorageDirectory()
                    .toString());

            final int count = position;
            final String path = folder.toString();
            final String image = "PSBD" + count + ".png";

            holder.img = (CircleImageView) v.findViewById(R.id.image);
            final CircleImageView img = holder.img;
            final ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
            final ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.pleaseWaitProgress);
            // The close icon is reset on every call because a recycled row may still show the sent
            // mark from another file.
            iv_close.setImageDrawable(_context.getResources().getDrawable(R.drawable.close));

            final String finalPath = _list.get(position).toString();
            String ext = Files.getFileExtension(finalPath);
            File f = new File(finalPath);
            // If the file no longer exists, only a log line is written and the row is returned
            // without a new image or upload.
            if (f.exists()) {
                DatabaseHelper db = new DatabaseHelper(_context);
                String token = db.getToken();
                new Preferences(_context).getPUserId();

                /**
                 * Checking the extension of file
                 */
                if (ext.equalsIgnoreCase("mp4") || ext.equalsIgnoreCase("3gp")) {
                    final MediaSent mediaSent = MediaSent.SENT;
                    int sentVal = mediaSent.ordinal();
                    videoCountList.add(finalPath);
                    // numberOfVideo in BaseReport follows the number of video drawings counted so
                    // far.
                    numberOfVideo = videoCountList.size();
                    int value = db.getSentByPath(finalPath);
                    Bitmap videoThumbNail = ThumbnailUtils.createVideoThumbnail(f.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
                    img.setImageBitmap(videoThumbNail);

                    // Flag 1 means the file was uploaded earlier, so the row only shows the sent
                    // mark.
                    if (value == 1) {
                        iv_close.setImageDrawable(_context.getResources().getDrawable(R.drawable.marked));
                        progressBar.setVisibility(View.INVISIBLE);
                    } else if (uploadsInProgress.add(finalPath)) {
                        int pUserId = PUserSinglton.getInstance(_context).getCurrentUser().PUserId;
                        _objPrefs = new PsbdPrefs(_context);
                        // The video payload is the Base64 that VideoOperation encoded for
                        // finalPath, or it is encoded here when none is kept.
                        String videoBase64 = videoBase64ByPath.get(finalPath);
                        if (videoBase64 == null) videoBase64 = UtilHelper.toBase64Video(finalPath);
                        String _base64 = RestKeys.BASE_64_VIDEO + videoBase64;
                        WsInvokerSingleton.getInstance().uploadMedia(_context, _base64, token, pUserId, new VolleyCallBack() {
                            @Override
                            public void onSuccess(JSONObject volleyResult) {
                                DiagnosticHelper.writeMemberEntry();
                                try {
                                    // On success the mobile token is refreshed from the response,
                                    // the attachment id is added to both id lists, the stored flag
                                    // becomes 1 so later drawings only show the mark, the kept
                                    // Base64 is dropped, and the sent video count rises by one.
                                    JSONObject subResult = volleyResult.getJSONObject(RestKeys.SECURITY_REPORT_UPLOAD_MEDIA);
                                    if (subResult != null) {
                                        Toast.makeText(Report.this, "Uploaded Video File", Toast.LENGTH_SHORT).show();

                                        DatabaseHelper db = new DatabaseHelper(_context);
                                        JSONObject mobileToken = subResult.getJSONObject(RestKeys.OBJECT_MOBILE_TOKEN);
                                        MobileToken.parseFromWS(_context, mobileToken);

                                        int AttachmentId = subResult.getInt(RestKeys.FIELD_ATTACHMENT_ID);
                                        attachmentIdList.add(Integer.valueOf(AttachmentId));
                                        EXTRA.attachList.add(Integer.valueOf(AttachmentId));
                                        db.updateMediaByPath(1, finalPath);
                                        videoBase64ByPath.remove(finalPath);

                                        iv_close.setImageDrawable(_context.getResources().getDrawable(R.drawable.marked));
                                        progressBar.setVisibility(View.INVISIBLE);

                                        EXTRA.VIDEO_COUNT++;


                                    }
                                } catch (Exception ex) {
                                    DiagnosticHelper.writeException(ex);
                                }
                                DiagnosticHelper.writeMemberExit();
                            }

                            @Override
                            public void onError(VolleyError error) {
                                // Removing the path lets the next drawing of this row try the
                                // upload again; a 401 also starts the session-expired flow.
                                uploadsInProgress.remove(finalPath);
                                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                                    onSessionExpired();
                                }
                            }
                        });


                    }

                } else if (ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("png")) {
                    final MediaSent mediaSent = MediaSent.SENT;
                    int sentVal = mediaSent.ordinal();
                    // Images show the spinner while they load. An image that cannot be decoded
                    // hides it and returns the row unchanged.
                    progressBar.setVisibility(View.VISIBLE);
                    final String imagePath = _list.get(position).toString();
                    imageCountList.add(imagePath);
                    Bitmap bitmap = ImageUtilss.getInstant().getCompressedBitmap(imagePath);
                    if (bitmap == null) {
                        progressBar.setVisibility(View.INVISIBLE);
                        return v;
                    }
                    // The image is encoded on every drawing, including drawings where the stored
                    // flag later shows it as already sent.
                    String _base64 = UtilHelper.encodeTobase64(bitmap);

                    img.setImageBitmap(bitmap);

                    int value = db.getSentByPath(imagePath);

                    if (value == 1) {
                        iv_close.setImageDrawable(_context.getResources().getDrawable(R.drawable.marked));
                        progressBar.setVisibility(View.INVISIBLE);
                    } else if (uploadsInProgress.add(imagePath)) {
                        int pUserId = PUserSinglton.getInstance(_context).getCurrentUser().PUserId;
                        String base64Image = RestKeys.BASE_64_PHOTO + _base64;
                        WsInvokerSingleton.getInstance().uploadMedia(_context, base64Image, token, pUserId, new VolleyCallBack() {
                            @Override
                            public void onSuccess(JSONObject volleyResult) {
                                if (volleyResult != null) {
                                    DiagnosticHelper.writeMemberEntry();
                                    try {
                                        JSONObject subResult = volleyResult.getJSONObject(RestKeys.SECURITY_REPORT_UPLOAD_MEDIA);
                                        if (subResult != null) {
                                            // Both the local _photoSentCount and the shared
                                            // EXTRA.PHOTO_COUNT rise, and PHOTO_COUNT is what the
                                            // camera and gallery limits check.
                                            _photoSentCount++;
                                            EXTRA.PHOTO_COUNT++;

                                            DatabaseHelper db = new DatabaseHelper(_context);
                                            JSONObject mobileToken = subResult.getJSONObject(RestKeys.OBJECT_MOBILE_TOKEN);
                                            MobileToken.parseFromWS(_context, mobileToken);

                                            int AttachmentId = subResult.getInt(RestKeys.FIELD_ATTACHMENT_ID);
                                            attachmentIdList.add(Integer.valueOf(AttachmentId));
                                            EXTRA.attachList.add(Integer.valueOf(AttachmentId));

                                            iv_close.setImageDrawable(_context.getResources().getDrawable(R.drawable.marked));
                                            progressBar.setVisibility(View.INVISIBLE);
                                            db.updateMediaByPath(1, imagePath);
                                        }
                                    } catch (Exception ex) {
                                        DiagnosticHelper.writeException(ex);
                                    }
                                }
                            }

                            @Override
                            public void onError(VolleyError error) {
                                DiagnosticHelper.writeException(error);
                                uploadsInProgress.remove(imagePath);

                                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                                    onSessionExpired();
                                }

                            }
                        });

                    }
                } else if (ext.equalsIgnoreCase("m4a")) {
                    MediaSent mediaSent = MediaSent.SENT;
                    db.updateMediaByPath(1, finalPath);
                    img.setImageDrawable(_context.getResources().getDrawable(R.drawable.logo));
                    iv_close.setImageDrawable(_context.getResources().getDrawable(R.drawable.marked));
                    progressBar.setVisibility(View.INVISIBLE);
                }
            } else {
                DiagnosticHelper.writeLine("Doesnt exisit file ");
            }
            return v;
        }

        /**
         * Appends to the shared list and refreshes through the activity's _galleryAdapter field,
         * which is expected to be this adapter.
         */
        public void add(String image) {
            DiagnosticHelper.writeMemberEntry();
            try {
                _list.add(image);
                _galleryAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
                DiagnosticHelper.writeException(ex);
            }
            DiagnosticHelper.writeMemberExit();
        }
    }

    /**
     * Finishes at once, without the discard dialog that onKeyDown shows for the back key.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Discard-changes dialog built on the network dialog layout: the wifi button means No and the
     * mobile button means Yes. Yes finishes the screen, deletes the local files for a draft,
     * clears the media table and resets the video count; the dialog cannot be cancelled by tapping
     * outside it.
     */
    public void initLogoutDialog() {
        DiagnosticHelper.writeMemberEntry();
        try {
            _logoutDialog = new Dialog(this);
            _logoutDialog.setCancelable(false);
            _logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _logoutDialog.setContentView(R.layout.network_dialogue);
            Button wifi = (Button) _logoutDialog.findViewById(R.id.wifiSetting);
            Button mobile = (Button) _logoutDialog.findViewById(R.id.mobileSetting);
            TextView textViewer = (TextView) _logoutDialog.findViewById(R.id.text_viewer_dialogue);
            textViewer.setText(getResources().getString(R.string.disCardChanges));
            wifi.setText(getResources().getString(R.string.btNo));
            mobile.setText(getResources().getString(R.string.btYes));
            mobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
                    DatabaseHelper db = new DatabaseHelper(Report.this);
                    if (_isDraftsScreen.equals("yes"))
                        deleteFiles();
                    db.ClearMedia();
                    numberOfVideo = 0;
                }
            });
            wifi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    _logoutDialog.dismiss();
                }
            });
            _logoutDialog.show();
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Confirmation before submitting; it reuses the _logoutDialog field, so at most one of the two
     * dialogs is referenced at a time. Yes dismisses it and runs addSecurityReport.
     */
    public void initSubmitReportDialog() {
        DiagnosticHelper.writeMemberEntry();
        try {
            _logoutDialog = new Dialog(this);
            _logoutDialog.setCancelable(false);
            _logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _logoutDialog.setContentView(R.layout.network_dialogue);
            Button wifi = (Button) _logoutDialog.findViewById(R.id.wifiSetting);
            Button mobile = (Button) _logoutDialog.findViewById(R.id.mobileSetting);
            TextView textViewer = (TextView) _logoutDialog.findViewById(R.id.text_viewer_dialogue);
            textViewer.setText(getResources().getString(R.string.Sure_to_Submit_report));
            wifi.setText(getResources().getString(R.string.btNo));
            mobile.setText(getResources().getString(R.string.btYes));
            mobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    _logoutDialog.dismiss();
                    addSecurityReport();
                }
            });
            wifi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    _logoutDialog.dismiss();
                }
            });
            _logoutDialog.show();
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Decodes a base64 draft image, saves it to the photos folder and registers it in the database as sent.
     *
     * @param base
     * @param index
     */
    private void saveDraftImage(String base, int index) {
        // Writes one draft image as PNG and records it with the SENT ordinal, so GalleryAdapter
        // shows it without uploading it again. _photoSentCount grows by index + 1, so draft images
        // 0, 1 and 2 add 1, 2 and 3, a total of 6, while PHOTO_COUNT grows by one per image. The
        // index in the name keeps files from the same second apart.
        Bitmap bitmap = UtilHelper.base64StringToImage(base);
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + RestKeys.PARENT_FOLDER + "/" + RestKeys.PHOTOS_FOLDER + "/");
        myDir.mkdirs();

        SimpleDateFormat sdfDate = new SimpleDateFormat("ddMMyyyy_HHmmss");
        Date now = new Date();
        String strDate = sdfDate.format(now);
        _photoSentCount = _photoSentCount + (index + 1);
        EXTRA.PHOTO_COUNT++;
        String fname = "IMG_" + index + strDate + ".png";
        String filePath = root + "/" + RestKeys.PARENT_FOLDER + "/" + RestKeys.PHOTOS_FOLDER + "/" + fname;
        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 30, out);
            out.flush();
            out.close();
            MediaSent mediaSent = MediaSent.SENT;
            MediaSent mediaCancel = MediaSent.CANCEL;
            int sendVal = mediaSent.ordinal();
            int cancelVal = mediaCancel.ordinal();
            _db.setMedia(filePath, sendVal, cancelVal);
            _db.updateMediaByPath(sendVal, filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method save audio to the SDcard
     *
     * @param index
     * @param base
     */
    private void saveAudioDraft(int index, String base) {

        // Decodes a draft audio clip into the audio folder. The database rows are written before
        // the file and marked 1 either way, and the file is opened in append mode, so an existing
        // file with the same name would grow instead of being replaced.
        String root = Environment.getExternalStorageDirectory().toString();

        SimpleDateFormat sdfDate = new SimpleDateFormat("ddMMyyyy_HHmmss");
        Date now = new Date();
        String strDate = sdfDate.format(now);
        String fname = index + strDate + ".m4a";
        String filePath = root + "/" + RestKeys.PARENT_FOLDER + "/" + RestKeys.AUDIO_FOLDER + "/" + fname;
        MediaSent mediaSent = MediaSent.SENT;
        MediaSent mediaCancel = MediaSent.CANCEL;
        int sendVal = mediaSent.ordinal();
        int cancelVal = mediaCancel.ordinal();

        File file = new File(filePath);
        _db.setMedia(filePath, sendVal, cancelVal);
        _db.updateMediaByPath(1, filePath);

        try {
            String encodedString = base;
            byte[] pdfAsBytes = Base64.decode(encodedString, Base64.NO_WRAP);
            FileOutputStream os;
            os = new FileOutputStream(file, true);
            os.write(pdfAsBytes);
            os.close();
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
    }

    /**
     * Writes a draft video into the storage root and records it with flag 1. numberOfVideo grows
     * by index + 1, like _photoSentCount in saveDraftImage, and the file is opened in append mode.
     */
    private void videoDraft(int index, String base) {

        SimpleDateFormat sdfDate = new SimpleDateFormat("ddMMyyyy_HHmmss");
        Date now = new Date();
        String strDate = sdfDate.format(now);

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/psbd" + index + strDate + ".mp4";

        numberOfVideo = numberOfVideo + (index + 1);
        EXTRA.VIDEO_COUNT++;

        MediaSent mediaSent = MediaSent.SENT;
        MediaSent mediaCancel = MediaSent.CANCEL;
        int sendVal = mediaSent.ordinal();
        int cancelVal = mediaCancel.ordinal();
        _db.setMedia(path, 1, cancelVal);

        File file = new File(path);
        try {
            String encodedString = base;
            byte[] pdfAsBytes = Base64.decode(encodedString, Base64.NO_WRAP);
            FileOutputStream os;
            os = new FileOutputStream(file, true);
            os.write(pdfAsBytes);
            os.close();
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
    }


    /**
     * Deletes every file whose path is in the media table, then every file in the reports folder
     * where picked photos and videos are copied. If the folder cannot be listed, the null array
     * throws inside the try and is only printed.
     */
    private void deleteFiles() {
        listToDelete = _db.getAllFilesPath();
        if (listToDelete != null) {
            for (int i = 0; i < listToDelete.size(); i++) {
                UtilHelper.deleteFile(listToDelete.get(i).toString());
            }
        }
        try {
            File audioFile;
            String sourcePath = FileHelper.getRootDir() + "/reports";
            audioFile = new File(sourcePath);
            if (audioFile.exists()) {
                File[] listOfFiles = audioFile.listFiles();
                for (int i = 0; i < listOfFiles.length; i++) {
                    String path = listOfFiles[i].getAbsolutePath();
                    UtilHelper.deleteFile(path);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    /**
     * Builds the dialog again each time so that its buttons and layout are fresh, dismissing any
     * copy still showing.
     */
    @Override
    protected void showNetworkDialog() {

        if (_networkDialog != null && _networkDialog.isShowing())
            _networkDialog.dismiss();

        initNetworkDialog();
        _networkDialog.show();

    }

    /**
     * The mobile button opens the data usage settings screen by component name, and a device
     * without that screen only logs the error; the wifi button opens the standard Wi-Fi settings.
     * Either way the dialog is dismissed.
     */
    public void initNetworkDialog() {
        DiagnosticHelper.writeMemberEntry();
        try {
            _networkDialog = new Dialog(this);
            _networkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _networkDialog.setContentView(R.layout.network_dialogue);
            Button mobile = (Button) _networkDialog.findViewById(R.id.mobileSetting);
            Button wifi = (Button) _networkDialog.findViewById(R.id.wifiSetting);

            mobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        DiagnosticHelper.writeException(e);
                    }
                    _networkDialog.dismiss();
                }
            });
            wifi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    _networkDialog.dismiss();
                }
            });


        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();

    }

    @Override
    public String getAttachSourceId() {
        return AttachSourceId;
    }

    @Override
    public void setAttachSourceId(String attachSourceId) {
        AttachSourceId = attachSourceId;
    }

    @Override
    public void setReportNumber(String reportNumber) {
        this.reportSubmittedNo = reportNumber;
    }

    /**
     * For an edited draft this is the server report id set in parseDraftItem; for a new report it
     * stays empty.
     */
    @Override
    public String getDraftID() {
        return incidentId;
    }

    @Override
    public String getReportTitle() {
        String title = _et_your_title.getText().toString().trim();
        return title;
    }

    /**
     * Hides the loading indicator first so the toast is not hidden behind the wait dialog.
     */
    @Override
    public void showError(int errorMessage) {
        setLoadingIndicator(false);
        Toast.makeText(Report.this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Records the failed file by path (a repeated path replaces the earlier entry) and lets the
     * presenter continue with the next file.
     */
    @Override
    public void showFileError(String filePath) {
        DraftAttachment draftAttachmentFail = new DraftAttachment();
        draftAttachmentFail.setFilePath(filePath);
        draftAttachmentFail.setIsDraft(false);
        mFailedFiles.put(filePath, draftAttachmentFail);
        reportPresenter.uploadFiles();
    }

    /**
     * Replaces the upload list with just the failed files, so Retry sends only those. Cancel tells
     * the presenter to skip the uploads.
     */
    @Override
    public void showFileError(String error, int errorCode) {
        mUploadingFiles.clear();
        ArrayList arrayList = new ArrayList<>(mFailedFiles.values());
        mUploadingFiles.addAll(arrayList);

        String errorMessage = getResources().getString(R.string.error_file_upload_failed);
        String errorTitle = getResources().getString(R.string.incidentReport);
        if (retryDialog != null && retryDialog.isShowing()) {
            retryDialog.dismiss();
        }
        retryDialog = new Dialog(getViewContext());
        retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        retryDialog.setContentView(R.layout.custom_retry_dialog);
        TextView titleTextView = (TextView) retryDialog.findViewById(R.id.titleTextView);
        titleTextView.setText(errorTitle);
        TextView textViewer = (TextView) retryDialog.findViewById(R.id.text_viewer_dialogue);
        textViewer.setText(errorMessage);
        Button cancel = (Button) retryDialog.findViewById(R.id.dialogCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryDialog.dismiss();
                reportPresenter.skipUploads();
            }
        });
        Button ok = (Button) retryDialog.findViewById(R.id.dialogButtonViewer);
        ok.setText("Retry");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryDialog.dismiss();
                reportPresenter.uploadFiles();
            }
        });
        retryDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        retryDialog.show();
        // The retry dialog and a second generic dialog with its own Retry button are shown
        // together. The generic one calls uploadFiles only while the retry dialog is still open.
        GenericDialogHelper.showGenericDialogCallback(this, errorTitle, errorMessage, "Retry", new GenericDialogHelper.Callback() {
            @Override
            public void onOK() {
                if (retryDialog != null && retryDialog.isShowing()) {
                    retryDialog.dismiss();
                    reportPresenter.uploadFiles();
                }
            }
        });
    }

    /**
     * Shows or hides the shared please-wait dialog used during submission and uploads.
     */
    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(Report.this);
        else PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
    }

    /**
     * Replaces the wait dialog's text with the name of the file being uploaded.
     */
    @Override
    public void showFileProgress(String fileName) {
        PleaseWaitDialogSingleton.getInstance().showUpdatePleaseWaitMsg(Report.this, getString(R.string.uploading) + " (" + fileName + ")");

    }

    @Override
    public void showSaveDraftError() {
        String resultStatement = getResources().getString(R.string.incidentfailed);
        String title = getResources().getString(R.string.incidentReport);
        GenericDialogHelper.showGenericDialogExit(Report.this, title, resultStatement, false);
    }

    @Override
    public void showUpdateDraftError() {
        String resultStatement = getResources().getString(R.string.incidentfailed);
        String title = getResources().getString(R.string.incidentReport);
        GenericDialogHelper.showGenericDialogExit(Report.this, title, resultStatement, false);
    }

    /**
     * Uses the given string resource as the message; a missing or blank resource falls back to the
     * generic failure text.
     */
    @Override
    public void showUpdateDraftFailure(int messageId) {
        String resultStatement = "";
        try {
            resultStatement = getResources().getString(messageId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        if (resultStatement == null || resultStatement.trim().isEmpty()) {
            resultStatement = getResources().getString(R.string.incidentfailed);
        }
        String title = getResources().getString(R.string.incidentReport);
        GenericDialogHelper.showGenericDialogExit(Report.this, title, resultStatement, false);
    }

    @Override
    public void showSaveDraftFailure(int messageId) {
        String resultStatement = "";
        try {
            resultStatement = getResources().getString(messageId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        if (resultStatement == null || resultStatement.trim().isEmpty()) {
            resultStatement = getResources().getString(R.string.incidentfailed);
        }
        String title = getResources().getString(R.string.incidentReport);
        GenericDialogHelper.showGenericDialogExit(Report.this, title, resultStatement, false);
    }

    /**
     * Fixed values passed to the presenter for every attachment of this screen.
     */
    @Override
    public String getAttachTypeId() {
        String attachTypeId = "0";
        return attachTypeId;
    }

    @Override
    public String getAttachSource() {
        String attachSource = "9";
        return attachSource;
    }

    /**
     * These file getters return null; the presenter reads the files from its own upload list.
     */
    @Override
    public String getFile() {
        return null;
    }

    @Override
    public String getFileType() {
        return null;
    }

    @Override
    public String getFileName() {
        return null;
    }

    /**
     * The stored token with the HTTP "Bearer " prefix; getToken2 returns the same token without
     * the prefix.
     */
    @Override
    public String getToken() {
        return "Bearer " + _db.getToken();
    }

    @Override
    protected String getToken2() {
        return _db.getToken();
    }

    @Override
    public String getLatitude() {
        return _latitude;
    }

    @Override
    public String getLongitude() {
        return _longitude;
    }

    /**
     * Returns null when the timer has no location yet or no Emirate is resolved. Otherwise the
     * location carries the joined street, area, city and emirate text in its "address" extra.
     */
    @Override
    public Location getUserLocation() {
        Location userLocation = null;
        if (ReverseGeocodeTimerSingleton.getInstance().hasLocation()) {
            userLocation = new Location("LiveLocation");
            DiagnosticHelper.writeLine("***DEBUG*** IN LOCATION UPDATE TO SERVER - ABOUT TO SEND LOC UPDATE TO SERVER");
            double Lat = ReverseGeocodeTimerSingleton.getInstance().Lat;
            DiagnosticHelper.writeLine("***DEBUG*** IN LOCATION UPDATE TO SERVER - Lat is: " + String.valueOf(Lat));
            double Lng = ReverseGeocodeTimerSingleton.getInstance().Lng;
            DiagnosticHelper.writeLine("***DEBUG*** IN LOCATION UPDATE TO SERVER - Lng is: " + String.valueOf(Lng));
            userLocation.setLatitude(Lat);
            userLocation.setLongitude(Lng);
            String Street = ReverseGeocodeTimerSingleton.getInstance().Street;
            DiagnosticHelper.writeLine("***DEBUG*** IN LOCATION UPDATE TO SERVER - street is: " + Street);
            String Area = ReverseGeocodeTimerSingleton.getInstance().Area;
            DiagnosticHelper.writeLine("***DEBUG*** IN LOCATION UPDATE TO SERVER - area is: " + Area);
            String City = ReverseGeocodeTimerSingleton.getInstance().City;
            DiagnosticHelper.writeLine("***DEBUG*** IN LOCATION UPDATE TO SERVER - city is: " + City);
            String Country = ReverseGeocodeTimerSingleton.getInstance().Country;
            DiagnosticHelper.writeLine("***DEBUG*** IN LOCATION UPDATE TO SERVER - country is: " + Country);
            String Emirate = ReverseGeocodeTimerSingleton.getInstance().Emirate;
            DiagnosticHelper.writeLine("***DEBUG*** IN LOCATION UPDATE TO SERVER - emirate is: " + Emirate);
            String userLocationAddress = Street + " " + Area + " " + City + " " + Emirate;
            Bundle bundle = new Bundle();
            bundle.putString("address", "" + userLocationAddress);
            userLocation.setExtras(bundle);
            if (ReverseGeocodeTimerSingleton.getInstance().Emirate == null)
                userLocation = null;
        }
        return userLocation;
    }

    @Override
    public void showLiveLocationError() {
        GenericDialogHelper.showGenericDialog(Report.this, "Please try again. We are trying to get your location details.");
    }

    /**
     * Turns the selected display name back into its database id in the current language; an empty
     * spinner gives "".
     */
    @Override
    public String getClassification() {
        if (mClassification.getAdapter().getCount() == 0) return "";
        String s = mClassification.getSelectedItem().toString();
        int mSelectedType = _db.getClassificationId(s, isArabic);
        return ""+mSelectedType;
    }

    /**
     * Trimmed text, so a description of only spaces comes back empty.
     */
    @Override
    public String getDescription() {
        incidentDescription = "";
        String description = _et_incident_description.getText().toString();
        return  description.trim();
    }

    /**
     * mSelectedType is held in BaseReport; -1 means no report type is selected.
     */
    @Override
    public int getRefTypeId() {
        return mSelectedType;
    }

    /**
     * Same UTC conversion as addSecurityReport uses, applied to the date and time fields joined by
     * a space.
     */
    @Override
    public String getDateTime() {
        String dateTime = _et_incident_date.getText().toString() + " " + _et_incident_time.getText().toString();
        dateTime = UtilHelper.convertStringToUTC(dateTime).toString();
        Log.d("ReportPresenter.class", "date converted to " + dateTime);
        return dateTime;
    }

    /**
     * Reads "dd-MM-yyyy hh:mm a" with Arabic locale names and writes "yyyy-MM-dd'T'HH:mm:ss" in
     * English; text that does not parse raises UnsupportedOperationException.
     */
    private String getDateTimeEn(String strDate) {
        SimpleDateFormat readFormat = new SimpleDateFormat( "dd-MM-yyyy hh:mm a", new Locale( "ar" ));
        SimpleDateFormat writeFormat = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

        Date date = null;
        try {

            date = readFormat.parse( strDate );
            return writeFormat.format(date);

        } catch ( ParseException e ) {
            e.printStackTrace();
            throw new UnsupportedOperationException(" date should be in \"dd-MM-yyyy hh:mm a\" format");
        }
    }
    /**
     * Reads and writes "dd-MM-yyyy", which pads single digits ("5-3-<year>" becomes
     * "05-03-<year>"). SimpleDateFormat is lenient by default, so an out-of-range day rolls into
     * the next month, and unparsable text gives "".
     */
    String get_ddMMyyyy(String strDate){
        String formattedDate = "";
        SimpleDateFormat readFormat = new SimpleDateFormat( "dd-MM-yyyy");
        SimpleDateFormat writeFormat = new SimpleDateFormat( "dd-MM-yyyy");

        Date date = null;
        try {

            date = readFormat.parse( strDate );
            formattedDate = writeFormat.format(date);
            System.out.println(date);

        } catch ( ParseException e ) {
            e.printStackTrace();
        }

        return formattedDate;
    }

    /**
     * Converts the server's "yyyy-MM-dd'T'HH:mm:ss" text to "dd-MM-yyyy hh:mm a" in the device's
     * default locale; parse failure gives "", which parseDraftItem answers by falling back to the
     * current time.
     */
    String getDateTimeFromEn(String strDate){
        String formattedDate = "";
        SimpleDateFormat readFormat = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat writeFormat = new SimpleDateFormat( "dd-MM-yyyy hh:mm a");

        Date date = null;
        try {

            date = readFormat.parse( strDate );
            formattedDate = writeFormat.format(date);
            System.out.println(date);

        } catch ( ParseException e ) {
            e.printStackTrace();
        }

        return formattedDate;
    }

    /**
     * Uses the same patterns as getDateTimeFromEn and also returns "" when the text does not
     * parse.
     */
    String getDateTimeFromAr(String strDate){
        String formattedDate = "";
        SimpleDateFormat readFormat = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat writeFormat = new SimpleDateFormat( "dd-MM-yyyy hh:mm a");

        Date date = null;
        try {

            date = readFormat.parse( strDate );
            formattedDate = writeFormat.format(date);
            System.out.println(date);

        } catch ( ParseException e ) {
            e.printStackTrace();
        }

        return formattedDate;
    }


    /**
     * Also refreshes the LocationName field from the location box.
     */
    @Override
    public String getLocationName() {
        LocationName = _et_incident_location.getText().toString();
        return LocationName;
    }

    /**
     * Returns the same incidentId as getDraftID.
     */
    @Override
    public String getSecurityReportNo() {
        return incidentId;
    }

    /**
     * Called after the files of a submitted report are sent. If any failed, the upload list is
     * reset to those files and a dialog that cannot be cancelled offers Retry, or Cancel, which
     * finishes with the report number anyway. Otherwise the report number is shown at once. Either
     * way the OK button clears the task with finishAffinity and opens Main, and a draft's local
     * files are deleted.
     */
    @Override
    public void onUploadSuccess() {
        if (mFailedFiles.size() > 0) {
            mUploadingFiles.clear();
            ArrayList arrayList = new ArrayList<>(mFailedFiles.values());
            mUploadingFiles.addAll(arrayList);
            mFailedFiles.clear();
            String errorMessage = getResources().getString(R.string.error_file_upload_failed);
            String errorTitle = getResources().getString(R.string.incidentReport);
            if (retryDialog != null && retryDialog.isShowing()) {
                retryDialog.dismiss();
            }
            retryDialog = new Dialog(getViewContext());
            retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            retryDialog.setContentView(R.layout.custom_retry_dialog);
            retryDialog.setCancelable(false);
            TextView titleTextView = (TextView) retryDialog.findViewById(R.id.titleTextView);
            titleTextView.setText(errorTitle);
            TextView textViewer = (TextView) retryDialog.findViewById(R.id.text_viewer_dialogue);
            textViewer.setText(errorMessage);
            Button ok = (Button) retryDialog.findViewById(R.id.dialogButtonViewer);
            ok.setText("Retry");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    retryDialog.dismiss();
                    reportPresenter.uploadFiles();
                }
            });
            Button cancel = (Button) retryDialog.findViewById(R.id.dialogCancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String reportNumberStatementMessage = getResources().getString(R.string.incidentCreated) + " " + (reportSubmittedNo == null ? "" : reportSubmittedNo);
                    String reportNumberStatementMessageTitle = getResources().getString(R.string.incidentReport);
                    GenericDialogHelper.showGenericDialogCallback(Report.this, reportNumberStatementMessageTitle, reportNumberStatementMessage, new GenericDialogHelper.Callback() {
                        @Override
                        public void onOK() {
                            Report.this.finishAffinity();
                            Intent intent = new Intent(getApplicationContext(), Main.class);
                            startActivity(intent);
                        }
                    });

                    setLoadingIndicator(false);
                    if (_isDraftsScreen.equals("yes")) deleteFiles();
                    _et_your_location.setText("");
                    _et_incident_location.setText("");
                    if (retryDialog != null && retryDialog.isShowing()) {
                        retryDialog.dismiss();
                    }


                }
            });
            retryDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            retryDialog.show();
        } else {
            String resultStatement = getResources().getString(R.string.incidentCreated) + " " + (reportSubmittedNo == null ? "" : reportSubmittedNo);

            GenericDialogHelper.showGenericDialogCallback(Report.this, getResources().getString(R.string.incidentReport), resultStatement, new GenericDialogHelper.Callback() {
                @Override
                public void onOK() {
                    Report.this.finishAffinity();
                    Intent intent = new Intent(getApplicationContext(), Main.class);
                    startActivity(intent);
                }
            });
            setLoadingIndicator(false);
            if (_isDraftsScreen.equals("yes")) deleteFiles();
            _et_your_location.setText("");
            _et_incident_location.setText("");
            if (retryDialog != null && retryDialog.isShowing()) retryDialog.dismiss();
        }
    }

    /**
     * Same flow as onUploadSuccess for a newly saved draft, with the drafted message; the report
     * number is appended when one is known.
     */
    @Override
    public void onUploadDraftFilesSuccess() {
        if (mFailedFiles.size() > 0) {
            mUploadingFiles.clear();
            ArrayList arrayList = new ArrayList<>(mFailedFiles.values());
            mUploadingFiles.addAll(arrayList);
            mFailedFiles.clear();
            String errorMessage = getResources().getString(R.string.error_file_upload_failed);
            String errorTitle = getResources().getString(R.string.incidentReport);
            if (retryDialog != null && retryDialog.isShowing()) {
                retryDialog.dismiss();
            }
            retryDialog = new Dialog(getViewContext());
            retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            retryDialog.setContentView(R.layout.custom_retry_dialog);
            retryDialog.setCancelable(false);
            TextView titleTextView = (TextView) retryDialog.findViewById(R.id.titleTextView);
            titleTextView.setText(errorTitle);
            TextView textViewer = (TextView) retryDialog.findViewById(R.id.text_viewer_dialogue);
            textViewer.setText(errorMessage);
            Button ok = (Button) retryDialog.findViewById(R.id.dialogButtonViewer);
            ok.setText("Retry");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    retryDialog.dismiss();
                    reportPresenter.uploadFiles();
                }
            });
            Button cancel = (Button) retryDialog.findViewById(R.id.dialogCancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String reportNumberStatementMessage = getResources().getString(R.string.incidentDrafted) + " " + (reportSubmittedNo == null ? "" : reportSubmittedNo);
                    String reportNumberStatementMessageTitle = getResources().getString(R.string.incidentReport);
                    GenericDialogHelper.showGenericDialogCallback(Report.this, reportNumberStatementMessageTitle, reportNumberStatementMessage, new GenericDialogHelper.Callback() {
                        @Override
                        public void onOK() {
                            Report.this.finishAffinity();
                            Intent intent = new Intent(getApplicationContext(), Main.class);
                            startActivity(intent);
                        }
                    });

                    if (_isDraftsScreen.equals("yes")) deleteFiles();
                    _et_your_location.setText("");
                    _et_incident_location.setText("");
                    if (retryDialog != null && retryDialog.isShowing()) {
                        retryDialog.dismiss();
                    }


                }
            });
            retryDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            retryDialog.show();
        } else {
            String reportNumberStatementMessage = getResources().getString(R.string.incidentDrafted) + " " + (reportSubmittedNo == null ? "" : reportSubmittedNo);
            String reportNumberStatementMessageTitle = getResources().getString(R.string.incidentReport);
            GenericDialogHelper.showGenericDialogCallback(Report.this, reportNumberStatementMessageTitle, reportNumberStatementMessage, new GenericDialogHelper.Callback() {
                @Override
                public void onOK() {
                    Report.this.finishAffinity();
                    Intent intent = new Intent(getApplicationContext(), Main.class);
                    startActivity(intent);
                }
            });
            if (_isDraftsScreen.equals("yes")) deleteFiles();
            _et_your_location.setText("");
            _et_incident_location.setText("");
            if (retryDialog != null && retryDialog.isShowing()) retryDialog.dismiss();
        }
    }

    /**
     * Same flow for an updated draft, but OK only finishes this screen instead of opening Main,
     * and no report number is shown.
     */
    @Override
    public void onUploadUpdatedDraftFilesSuccess() {
        if (mFailedFiles.size() > 0) {
            mUploadingFiles.clear();
            ArrayList arrayList = new ArrayList<>(mFailedFiles.values());
            mUploadingFiles.addAll(arrayList);
            mFailedFiles.clear();
            String errorMessage = getResources().getString(R.string.error_file_upload_failed);
            String errorTitle = getResources().getString(R.string.incidentReport);
            if (retryDialog != null && retryDialog.isShowing()) {
                retryDialog.dismiss();
            }
            retryDialog = new Dialog(getViewContext());
            retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            retryDialog.setContentView(R.layout.custom_retry_dialog);
            retryDialog.setCancelable(false);
            TextView titleTextView = (TextView) retryDialog.findViewById(R.id.titleTextView);
            titleTextView.setText(errorTitle);
            TextView textViewer = (TextView) retryDialog.findViewById(R.id.text_viewer_dialogue);
            textViewer.setText(errorMessage);
            Button ok = (Button) retryDialog.findViewById(R.id.dialogButtonViewer);
            ok.setText("Retry");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    retryDialog.dismiss();
                    reportPresenter.uploadFiles();
                }
            });
            Button cancel = (Button) retryDialog.findViewById(R.id.dialogCancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String reportNumberStatementMessage = getResources().getString(R.string.incidentDrafted);
                    String reportNumberStatementMessageTitle = getResources().getString(R.string.incidentReport);
                    GenericDialogHelper.showGenericDialogCallback(Report.this, reportNumberStatementMessageTitle, reportNumberStatementMessage, new GenericDialogHelper.Callback() {
                        @Override
                        public void onOK() {
                            finish();
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        }
                    });

                    if (_isDraftsScreen.equals("yes")) deleteFiles();
                    _et_your_location.setText("");
                    _et_incident_location.setText("");
                    if (retryDialog != null && retryDialog.isShowing()) {
                        retryDialog.dismiss();
                    }


                }
            });
            retryDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            retryDialog.show();
        } else {
            String reportNumberStatementMessage = getResources().getString(R.string.incidentDrafted);
            String reportNumberStatementMessageTitle = getResources().getString(R.string.incidentReport);
            GenericDialogHelper.showGenericDialogCallback(Report.this, reportNumberStatementMessageTitle, reportNumberStatementMessage, new GenericDialogHelper.Callback() {
                @Override
                public void onOK() {
                    finish();
                }
            });
            if (_isDraftsScreen.equals("yes")) deleteFiles();
            _et_your_location.setText("");
            _et_incident_location.setText("");
            if (retryDialog != null && retryDialog.isShowing()) retryDialog.dismiss();
        }
    }

    /**
     * Fills the location from the reverse-geocode singleton. When all four parts are empty, the
     * joined text is only spaces, which is empty after they are removed, and the text box shows
     * "lat,lng" instead. A null part becomes "null" and so is not treated as empty.
     */
    private void setGeocodeValues() {
        _emirate = ReverseGeoCodeSingleton.getInstance().Emirate;
        _street = ReverseGeoCodeSingleton.getInstance().Street;
        _city = ReverseGeoCodeSingleton.getInstance().City;
        _area = ReverseGeoCodeSingleton.getInstance().Area;
        _latitude = String.valueOf(ReverseGeoCodeSingleton.getInstance().Lat);
        _longitude = String.valueOf(ReverseGeoCodeSingleton.getInstance().Lng);

        String userLocationAddress = _street + " " + _area + " " + _city + " " + _emirate;
        if (userLocationAddress.replaceAll(" ", "").trim().isEmpty()) {  // if not available, get the location from lat lng
            userLocationAddress = ReverseGeoCodeSingleton.getInstance().Lat + "," + ReverseGeoCodeSingleton.getInstance().Lng;
        }
        _et_incident_location.setText(userLocationAddress);
    }

    /**
     * Fills the location text and parts from the defaults in Constants, but takes the coordinates
     * from the reverse-geocode singleton.
     */
    private void setDefaultValues() {
        _et_incident_location = (EditText) findViewById(R.id.et_incident_location);

        String userLocationAddress = Constants.defaultStreet + " " + Constants.defaultArea + " " + Constants.defaultCity + " " + Constants.defaultEmirate;

        _et_incident_location.setText(userLocationAddress);
        _emirate = Constants.defaultEmirate;
        _street = Constants.defaultStreet;
        _city = Constants.defaultCity;
        _area = Constants.defaultArea;
        _latitude = String.valueOf(ReverseGeoCodeSingleton.getInstance().Lat);
        _longitude = String.valueOf(ReverseGeoCodeSingleton.getInstance().Lng);

    }

    /**
     * All three icons are drawn from the icon font in assets, so they need no image resources.
     */
    private void setMaterialIcons() {
        _ivAttachemntActionBar.setImageDrawable(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.mdi_attachment)
                .iconColorRes(R.color.black)
                .iconSizeRes(R.dimen.ab_icon_size)
                .iconFont("fonts/materialdesignicons-webfont.ttf")
                .build());
        _ivAddManually.setImageDrawable(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.mdi_pencil)
                .iconColorRes(R.color.black)
                .iconSizeRes(R.dimen.ab_icon_small_size)
                .iconFont("fonts/materialdesignicons-webfont.ttf")
                .build());
        _ivDefaultLocation.setImageDrawable(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.mdi_crosshairs_gps)
                .iconColorRes(R.color.black)
                .iconSizeRes(R.dimen.ab_icon_small_size)
                .iconFont("fonts/materialdesignicons-webfont.ttf")
                .build());
    }

    /**
     * Copies the location parts and ids of a draft from the intent; "LOC" fills the location box
     * and "SUM" is stored in the static Constants.DESCRIPTION. Draft attachments from
     * DetailOfDraft are written to local files as already sent, and their ids are added to
     * EXTRA.attachList so they go with the report. The gallery is rebuilt afterwards from the
     * media table so that it includes these files.
     */
    private void intentOperationsFromDraft(Intent intent) {

        _latitude = intent.getStringExtra(RestKeys.EXTRA_LATITUDE);
        _longitude = intent.getStringExtra(RestKeys.EXTRA_LONGITUDE);
        _emirate = intent.getStringExtra(RestKeys.EXTRA_EMIRATE);
        _city = intent.getStringExtra(RestKeys.EXTRA_CITY);
        _area = intent.getStringExtra(RestKeys.EXTRA_AREA);
        _street = intent.getStringExtra(RestKeys.EXTRA_STREET);
        buildingNumber = intent.getStringExtra(RestKeys.EXTRA_BUL_NO);
        plotNumber = intent.getStringExtra(RestKeys.EXTRA_PLOT_NO);
        if (intent.getStringExtra(RestKeys.EXTRA_LOCATION) != null && !intent.getStringExtra(RestKeys.EXTRA_LOCATION).isEmpty()) {
            _et_your_location.setText(intent.getStringExtra(RestKeys.EXTRA_LOCATION));
        }
        if (intent.getStringExtra("LOC") != null && !intent.getStringExtra("LOC").isEmpty()) {
            _et_incident_location.setText(intent.getStringExtra("LOC"));
        }

        if (intent.getStringExtra("SUM") != null && !intent.getStringExtra("SUM").isEmpty()) {
            Constants.DESCRIPTION = intent.getStringExtra("SUM");
        }

        if (intent.getStringExtra(RestKeys.FIELD_DD_INCIDENT_TYPE_ID) != null && !intent.getStringExtra(RestKeys.FIELD_DD_INCIDENT_TYPE_ID).isEmpty()) {
            IncidentTypeId = intent.getStringExtra(RestKeys.FIELD_DD_INCIDENT_TYPE_ID);
        }

        if (intent.getStringExtra(RestKeys.FIELD_DD_INCIDENT_CLASSIFICATION_ID) != null && !intent.getStringExtra(RestKeys.FIELD_DD_INCIDENT_CLASSIFICATION_ID).isEmpty()) {
            IncidentClassificationId = intent.getStringExtra(RestKeys.FIELD_DD_INCIDENT_CLASSIFICATION_ID);
        }
        if (intent.getStringExtra(RestKeys.FIELD_DD_INCIDENT_LOC_TYPE_ID) != null && !intent.getStringExtra(RestKeys.FIELD_DD_INCIDENT_LOC_TYPE_ID).isEmpty()) {
            LocTypeId = intent.getStringExtra(RestKeys.FIELD_DD_INCIDENT_LOC_TYPE_ID);
        }

        if (intent.getStringExtra(RestKeys.FIELD_CREATESTAMP) != null && !intent.getStringExtra(RestKeys.FIELD_CREATESTAMP).isEmpty()) {
            dateTime = intent.getStringExtra(RestKeys.FIELD_CREATESTAMP);
        }

        if (intent.getStringExtra(RestKeys.FIELD_INCIDENT_ID) != null && !intent.getStringExtra(RestKeys.FIELD_INCIDENT_ID).isEmpty()) {
            incidentId = intent.getStringExtra(RestKeys.FIELD_INCIDENT_ID);
        }


        if (intent.getStringExtra(EXTRA.OTHERS) != null && !intent.getStringExtra(EXTRA.OTHERS).equals("") && !intent.getStringExtra(EXTRA.OTHERS).isEmpty()) {
            otherText = intent.getStringExtra(EXTRA.OTHERS);
            _etOther.setText(otherText);
        }

        if (intent.getStringExtra(EXTRA.ACTION_TAKEN_BY_EMP) != null && !intent.getStringExtra(EXTRA.ACTION_TAKEN_BY_EMP).isEmpty()) {
            employeeActionId = intent.getStringExtra(EXTRA.ACTION_TAKEN_BY_EMP);
        }

        DetailOfDraft objDraft = new DetailOfDraft();
        _draftsAttachments = objDraft.getAllAttachementList();

        if (_draftsAttachments.size() > 0 && _draftsAttachments != null) {


            for (int i = 0; i < _draftsAttachments.size(); i++) {
                // Only jpeg, jpg, png, m4a and mp4 attachments are written to files and added; any
                // other type is skipped.
                if (_draftsAttachments.get(i).FileType.equalsIgnoreCase("jpeg") ||
                        _draftsAttachments.get(i).FileType.equalsIgnoreCase("jpg") ||
                        _draftsAttachments.get(i).FileType.equalsIgnoreCase("png")) {
                    saveDraftImage(_draftsAttachments.get(i).Base64AttachmentFile, i);
                    EXTRA.attachList.add(Integer.valueOf(_draftsAttachments.get(i).AttachmentId));
                } else if (_draftsAttachments.get(i).FileType.equalsIgnoreCase("m4a")) {
                    saveAudioDraft(i, _draftsAttachments.get(i).Base64AttachmentFile);
                    EXTRA.attachList.add(Integer.valueOf(_draftsAttachments.get(i).AttachmentId));
                } else if (_draftsAttachments.get(i).FileType.equalsIgnoreCase("mp4")) {
                    videoDraft(i, _draftsAttachments.get(i).Base64AttachmentFile);
                    EXTRA.attachList.add(Integer.valueOf(_draftsAttachments.get(i).AttachmentId));
                }
            }
        }
        _list = _db.getMedia();
        if (_list != null) {
            _galleryAdapter = new GalleryAdapter(this, _list);
            _hlv_List.setAdapter(_galleryAdapter);
            checkVisibilty();
        }
    }

    /**
     * Requests the user's related incidents and fills the searchable spinner with each incident's
     * number, id and summary, all unselected. Selections are only logged. Failures hide the wait
     * dialog.
     */
    private void getAllIncidentIds(){
        DiagnosticHelper.writeMemberEntry();
        try {
            WsInvokerSingleton.getInstance().getAllRelatedIncidents(Report.this, PUserSinglton.getInstance(Report.this).getCurrentUser().PUserId, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject volleyResult) {
                    try {
                        JSONArray incidentIds = volleyResult.getJSONArray(RestKeys.OP_INCIDENT_GET_ALL_RELATED_INCIDENT_RESULT);
                        List<KeyPairBoolData> listArray1 = new ArrayList<KeyPairBoolData>();
                        for (int i = 0; i < incidentIds.length(); i++) {
                            JSONObject incidentObj = incidentIds.getJSONObject(i);
                            KeyPairBoolData h = new KeyPairBoolData();
                            if (!incidentObj.isNull(RestKeys.FIELD_INCIDENT_NUMBER)) {
                                String incidentnumber = incidentObj.getString(RestKeys.FIELD_INCIDENT_NUMBER);
                                h.setName(incidentnumber);
                            }
                            if (!incidentObj.isNull(RestKeys.FIELD_INCIDENT_ID)) {
                                long pId = incidentObj.getLong(RestKeys.FIELD_INCIDENT_ID);
                                h.setId(pId);
                            }
                            if (!incidentObj.isNull(RestKeys.FIELD_DD_INCIDENT_SUMMARY)) {
                                String Text = incidentObj.getString(RestKeys.FIELD_DD_INCIDENT_SUMMARY);
                                h.setDescription(Text);
                            }
                            h.setSelected(false);
                            listArray1.add(h);
                        }
                        searchMultiSpinnerUnlimited.setItems(listArray1, -1, new SpinnerListener() {
                            @Override
                            public void onItemsSelected(List<KeyPairBoolData> items) {
                                for (int i = 0; i < items.size(); i++) {
                                    if (items.get(i).isSelected()) {
                                        Log.i("Multispinnersearch", i + " : " + items.get(i).getName() + " : " + items.get(i).isSelected());
                                    }
                                }
                            }
                        });
                    } catch (Exception ex){
                        PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                        DiagnosticHelper.writeException(ex);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                }
            });

        } catch (Exception e) {
            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Shows a message whose OK button opens SaveLocation with the current address parts, the same
     * as the manual-location icon.
     */
    public void showGenericDialogForPlotNum(String message) {
        DiagnosticHelper.writeMemberEntry();
        try {
            final Dialog alertDialog = new Dialog(Report.this);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(R.layout.custom_dialog);
            TextView msgToDisplay = (TextView) alertDialog.findViewById(R.id.text_viewer_dialogue);
            msgToDisplay.setText(message);
            Button okButton = (Button) alertDialog.findViewById(R.id.dialogButtonViewer);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EXTRA.POSITION_ID = 0;
                    Intent intent = new Intent(Report.this, SaveLocation.class);
                    intent.putExtra(RestKeys.EXTRA_EMIRATE, _emirate);
                    intent.putExtra(RestKeys.EXTRA_CITY, _city);
                    intent.putExtra(RestKeys.EXTRA_STREET, _street);
                    intent.putExtra(RestKeys.EXTRA_AREA, _area);
                    intent.putExtra(RestKeys.EXTRA_BUL_NO, buildingNumber);
                    intent.putExtra(RestKeys.EXTRA_PLOT_NO, plotNumber);
                    intent.putExtra(RestKeys.EXTRA_DRAFT_EDIT, _isDraftsScreen);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    alertDialog.dismiss();
                }
            });
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            alertDialog.show();
        } catch (Exception ex) {
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }


    /**
     * Hides the keyboard whenever the user taps anywhere outside an EditText.
     *
     * @param view the root of the view tree to set up
     */
    public void setupUI(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {

            // Returning false lets the touch still reach the view's normal handling after the
            // keyboard is hidden.
            view.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(Report.this);
                    return false;
                }

            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                // Recursing into every child means views nested at any depth get the same
                // listener.
                setupUI(innerView);
            }
        }
    }
}
