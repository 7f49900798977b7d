/*
 * Gathers the second step of an incident report. Location details and category ids arrive in the
 * launching intent. The user adds date, time, description, action taken and attachments. Photos go
 * camera, crop, PNG file, or picker copy; each accepted item is stored through DatabaseHelper and
 * appended to the gallery adapter. Videos are Base64-encoded in a background task and uploaded,
 * and join the gallery only when the server accepts them. Submit validates the fields and forwards
 * them to the Submit activity, while save-as-draft sends an incident table straight to the web
 * service together with the shared attachment id list.
 */
package com.belnovan.psbd.Activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.devsmart.android.ui.HorizontalListView;
import com.github.johnkil.print.PrintDrawable;
import com.kd.dynamic.calendar.generator.ImageGenerator;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.soundcloud.android.crop.Crop;
import com.belnovan.psbd.Adapters.CustomArrayAdapter;
import com.belnovan.psbd.Animation.EditTextAnimations;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Helper.Incident;
import com.belnovan.psbd.Helper.MobileToken;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.Interface.VolleyCallBack;
import com.belnovan.psbd.MediaSelection.MediaItem;
import com.belnovan.psbd.MediaSelection.MediaOptions;
import com.belnovan.psbd.Model.Constant.Constants;
import com.belnovan.psbd.Model.Constant.Enum.MediaSent;
import com.belnovan.psbd.Model.Constant.PUserSinglton;
import com.belnovan.psbd.R;
import com.belnovan.psbd.WSconsumer.WsInvokerSingleton;
import com.belnovan.psbd.recyclerview.FileHelper;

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
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The activity is its own click listener for every tappable view and its own time-picker callback,
 * so initScreenViews and timerInitialization register `this` rather than separate listener
 * objects.
 */
public class ReportTwo extends AppCompatActivity implements
        View.OnClickListener,
        TimePickerDialog.OnTimeSetListener {

    /**
     * Request code for the video recorder. The recorded file's path is not read from the result;
     * onActivityResult rebuilds it with the same formula initVideo used.
     */
    private final int _VIDEO_CAPTURE = 101;
    /**
     * Backs the horizontal gallery. Its item count also decides the next video file name in
     * initVideo and in onActivityResult, so both places must see the same count for the rebuilt
     * path to match the recorded file.
     */
    private Report.GalleryAdapter _galleryAdapter;
    /**
     * Request code that separates media-picker results from camera, crop and video results in
     * onActivityResult.
     */
    private static final int REQUEST_MEDIA = 100;
    private List<MediaItem> mMediaSelectedList;
    /**
     * _btn_done only dismisses the keyboard; it is shown while the description field has focus and
     * hidden by most other interactions.
     */
    private Button _btn_submit, _btn_sbmt_as_draft, _btn_done;
    private EditText _et_incident_location, _et_incident_description,
            _et_incident_date, _et_incident_time;
    /**
     * Found by the same id as _et_incident_date, so both names refer to one view; the date picker
     * writes through this name and the submit and draft paths read through the other.
     */
    private EditText _mDateEditText;
    /**
     * The time picker is shown under this tag, and initScreenViews looks the fragment up by it
     * after the activity is recreated; time() passes the same literal.
     */
    public static final String _TIMEPICKER_TAG = "timepicker";
    private Spinner _sp_incident_classification, _sp_location_type,
            _sp_incident_type, _sp_action_taken;
    private ImageView _ivBack, _video, _iv_camera, _iv_mic, _iv_gallery;
    /**
     * _date keeps the last picked date as unpadded day-month-year text, and _time the raw
     * "hour:minute" string built in onTimeSet before it is reformatted.
     */
    private String _incidentDescription, _date = "", _time, _locationName,
            _yourName;
    private int _photoSentCount = 0;
    private String _latitude, _longitude;
    private String _emirate, _city, _area, _street;
    private ImageGenerator _mImageGenerator;
    private Dialog _networkDialog;
    private Calendar _mCurrentDate;
    private ImageView _iv_calendar;
    private LinearLayout _llDate, _llTime;
    private ImageView _ivAttachemntActionBar;
    /**
     * Whole-number size of the last file measured by getFileSizeInMB, in KB or MB depending on
     * which unit that call chose; the photo limit check reads it right after the call that set it.
     */
    private int _fileSize = 0;
    private List<String> listToDelete;
    private View _separator;
    /**
     * Display names of the categories chosen on the previous screen; they are forwarded to Submit
     * unchanged.
     */
    String _incidentType, _locationType,
            _incidentClassification;

    private String plotNumber = "";
    private String buildingNumber = "";
    private EditText _etOther;
    /**
     * Filled only when a draft is reopened, from intent extras; an empty string means no saved
     * value, and the spinner helpers then skip preselection.
     */
    private String time = "",
            IncidntTyepeId = "", ClassificationId = "",
            LocationTypeId = "", dateTime = "", otherText = "";
    /**
     * Category ids from the previous screen; saveAsDraft sends these, not the draft-edit copies
     * above.
     */
    String incidentTypeId, locationTypeId, incidentClassificationId;

    /**
     * True when the screen reopens an existing draft; it selects the Incident builder in
     * saveAsDraft and whether Submit gets the incident id.
     */
    private boolean isDraftEdit=false;
    /**
     * Server id of the draft being edited; stays empty for a new report.
     */
    private String incidentId = "";
    public TimePickerDialog _timePickerDialog;
    /**
     * Read from preferences in initScreenViews; it picks the language of every spinner list and
     * which literal counts as the "Other" incident type.
     */
    public boolean isArabic = false;
    /**
     * Saved action-taken id of a reopened draft, used by spinnerActionTaken to preselect the
     * matching name.
     */
    private String employeeActionId = "";
    private ArrayList<Integer> list;
    private TextView _tv_incident_classification, _tv_incident_date,
            _tv_incident_description, _tv_incident_location,
            _tv_incident_time;
    private EditText _et_your_location;

    private ScrollView _svReportData;
    private LinearLayout _innner_most_tool_bar,
            _inner_most_container_gallery;

    private HorizontalListView _hlv_List;
    private List<String> _list;
    public PsbdPrefs _objPrefs;

    /**
     * for camera file
     */
    private File cameraFile = null;
    /**
     * Request code for photo capture; a successful result is passed on to beginCrop rather than
     * stored directly.
     */
    private static final int _CAMERA_REQUEST = 1888;
    /**
     * Opened once in initScreenViews and used for media rows, the token and name-to-id lookups;
     * the spinner helpers each open their own DatabaseHelper.
     */
    private DatabaseHelper _db;
    DatabaseHelper db;

    public static int numberOfVideo;

    /**
     * Compresses the bitmap into an in-memory buffer with the given format and quality, then
     * Base64-encodes those bytes with DEFAULT flags, which break the output into lines. The image
     * exists in memory both as bytes and as the encoded string.
     */
    public static String encodeToBase64(Bitmap image,
                                        Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        image.compress(compressFormat, quality, byteArrayOS);
        return Base64.encodeToString(byteArrayOS.toByteArray(),
                Base64.DEFAULT);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initScreenViews runs, because every view lookup there goes
        // through findViewById on this content.
        setContentView(R.layout.activity_report_two);

        initScreenViews();
    }

    /**
     * Wires every view, reads the launching intent and fills date and time either from the current
     * moment or from a draft's stamp. The whole body sits in one try block, so an exception at any
     * step is logged and every later step, including the gallery and the description listeners, is
     * skipped.
     */
    private void initScreenViews() {
        DiagnosticHelper.writeMemberEntry();
        try {
            /* Initialize Database*/
            _db = new DatabaseHelper(this);
            // setting the custom tool bar , title and buttons
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The default home button and title are hidden because the layout supplies its own
            // back icon in the tool bar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

        /* Get Intent Values*/
            Intent i = getIntent();
            // Category names and ids are read the same way for new reports and drafts; later
            // branches read the remaining extras.
            if (i != null) {
                _incidentType = i.getStringExtra(EXTRA.INCIDENT_TYPE);
                _locationType = i.getStringExtra(EXTRA.LOCATION_TYPE);
                _incidentClassification = i
                        .getStringExtra(EXTRA.INCIDENT_CLASSIFICATION);
                incidentTypeId = i.getStringExtra(RestKeys.FIELD_DD_INCIDENT_TYPE_ID);
                locationTypeId = i.getStringExtra(RestKeys.FIELD_DD_INCIDENT_LOC_TYPE_ID);
                incidentClassificationId = i.getStringExtra(RestKeys.FIELD_DD_INCIDENT_CLASSIFICATION_ID);
            }

            // When the activity is recreated while the time picker is open, the fragment manager
            // still holds that picker; pointing its listener at this instance lets onTimeSet
            // update the current views instead of the old ones.
            TimePickerDialog tpd = (TimePickerDialog) getSupportFragmentManager()
                    .findFragmentByTag(_TIMEPICKER_TAG);
            if (tpd != null) {
                tpd.setOnTimeSetListener(this);

            }

        /* Icons using PrintDrawable*/
            _ivBack = (ImageView) findViewById(R.id.ivBack);
            _ivBack.setOnClickListener(this);
            // The back icon is drawn from an icon-font glyph through PrintDrawable rather than
            // from an image resource.
            _ivBack.setImageDrawable(new PrintDrawable.Builder(this).iconTextRes(R.string.mdi_keyboard_backspace)
                    .iconColorRes(R.color.black).iconSizeRes(R.dimen.ab_icon_size)
                    .iconFont("fonts/materialdesignicons-webfont.ttf").build());

            _hlv_List = (HorizontalListView) findViewById(R.id.hlv_gallery_two);

            _tv_incident_location = (TextView) findViewById(R.id.tv_incident_location);
            _et_your_location = (EditText) findViewById(R.id.et_your_location);
            _innner_most_tool_bar = (LinearLayout) findViewById(R.id.innner_most_tool_bar);
            _inner_most_container_gallery = (LinearLayout) findViewById(R.id.inner_most_container_gallery);

            _separator = findViewById(R.id.separator);

            // text label for reporting location
            String _reportLoc_label = getResources().getString(R.string.reportingLocation);

            _et_incident_location = (EditText) findViewById(R.id.et_incident_location);
            // EditTextAnimations links the floating label TextView to the field, using the given
            // label text.
            EditTextAnimations.emailAnimate(ReportTwo.this, _et_incident_location,
                    _tv_incident_location, _reportLoc_label);

            Animation _emailAnim =
                    AnimationUtils.loadAnimation(ReportTwo.this, R.anim.textview_animate);

            String _incidentDes_label = getResources().getString(R.string.incident_description);

            _et_incident_description = (EditText) findViewById(R.id.et_incident_description);
            // Constants.DESCRIPTION is a static shared field; when it holds text, the description
            // is prefilled with it.
            if (Constants.DESCRIPTION != null) {
                _et_incident_description.setText(Constants.DESCRIPTION);
            }

            _tv_incident_description = (TextView) findViewById(R.id.tvdescriptionLabel);
            _etOther = (EditText) findViewById(R.id.etOther);
            // The "Other" text field starts hidden; only the incident-type listener in
            // spReportTypeListner shows it.
            _etOther.setVisibility(View.GONE);

            EditTextAnimations.emailAnimate(ReportTwo.this, _et_incident_description,
                    _tv_incident_description, _incidentDes_label);

            _sp_action_taken = (Spinner) findViewById(R.id.sp_action_taken);
            // Tints the spinner background black with SRC_ATOP, so only the drawn pixels change
            // colour and the shape is kept.
            _sp_action_taken.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);

            String classification_label = getResources().getString(R.string.incident_classification);
            _tv_incident_classification = (TextView) findViewById(R.id.tv_incident_classification);

            // et for date
            String date_label = getResources().getString(R.string.incident_date);
            _et_incident_date = (EditText) findViewById(R.id.et_incident_date);

            //et for time
            String time_label = getResources().getString(R.string.incident_time);
            _et_incident_time = (EditText) findViewById(R.id.et_incident_time);
            _mDateEditText = (EditText) findViewById(R.id.et_incident_date);

            _iv_calendar = (ImageView) findViewById(R.id.iv_calendar);
            _llDate = (LinearLayout) findViewById(R.id.llDate);
            _llTime = (LinearLayout) findViewById(R.id.llTime);

            _btn_submit = (Button) findViewById(R.id.btn_submit_report);
            _btn_sbmt_as_draft = (Button) findViewById(R.id.btn_sbmt_as_draft);
            _ivAttachemntActionBar = (ImageView) findViewById(R.id.ivAttachemnt);
            _btn_done = (Button) findViewById(R.id.btnDone);
            // One animation instance is set on both buttons, so they fade in together.
            Animation _fadeInAnim =
                    AnimationUtils.loadAnimation(ReportTwo.this, R.anim.fade_in);

            // animating the submit button
            _btn_submit.setAnimation(_fadeInAnim);
            // animating the submit as draft button
            _btn_sbmt_as_draft.setAnimation(_fadeInAnim);

            _svReportData = (ScrollView) findViewById(R.id.scrollView);

         /* Unchangable Elements*/
            _video = (ImageView) findViewById(R.id.iv_video);
            _iv_camera = (ImageView) findViewById(R.id.iv_camera);
            _iv_gallery = (ImageView) findViewById(R.id.iv_gallery);
            _iv_mic = (ImageView) findViewById(R.id.iv_mic);


            /* Initialize Events handling*/
            _video.setOnClickListener(this);
            _iv_camera.setOnClickListener(this);
            _iv_gallery.setOnClickListener(this);
            _iv_mic.setOnClickListener(this);
            _btn_sbmt_as_draft.setOnClickListener(this);
            _btn_submit.setOnClickListener(this);
            _iv_calendar.setOnClickListener(this);
            _llDate.setOnClickListener(this);
            _llTime.setOnClickListener(this);
            _ivAttachemntActionBar.setOnClickListener(this);
            _btn_done.setOnClickListener(this);
            // INVISIBLE rather than GONE keeps the button's space in the layout, so showing it
            // later does not shift the other views.
            _btn_done.setVisibility(View.INVISIBLE);

        /* Initialize Static Icons*/
            _ivAttachemntActionBar.setImageDrawable(new PrintDrawable.Builder(this).iconTextRes(R.string.mdi_attachment).iconColorRes(R.color.black).iconSizeRes(R.dimen.ab_icon_size).iconFont("fonts/materialdesignicons-webfont.ttf").build());

        /* Initalize Values*/
            // calendar, date picker dialog, and image generator setIcon
            // initialization
            caldendarInitialization();

            // initialization
            initNetworkDialog();

            // timer, date picker dialog, and image generator setIcon
            // initialization
            timerInitialization();

            /* Get Language from Preference*/
            _objPrefs = new PsbdPrefs(this);

            // gett language from preference.
            if (_objPrefs.getLanguage()) {
                // A true preference value selects Arabic. This must run before spinnerActionTaken
                // below, which reads isArabic to choose the list language.
                isArabic = true;
            } else {
                isArabic = false;
            }

               /* Get Intent Values and reather to layout*/
            // intent from drop down spinner
            Intent _gerIntent = getIntent();
            // The intent must carry EXTRA_DRAFT_EDIT as "no" or "yes". A new report ("no") takes
            // location details from the extras and stamps date and time with the current moment.
            if (_gerIntent != null && _gerIntent.getStringExtra(RestKeys.EXTRA_DRAFT_EDIT).equals("no")) {
                isDraftEdit=false;
                /* Get locationName, YourName from Other Activity*/
                _locationName = _gerIntent
                        .getStringExtra(EXTRA.LOCATION_NAME);
                _yourName = _gerIntent.getStringExtra(EXTRA.YOUR_NAME);
                _latitude = _gerIntent
                        .getStringExtra(RestKeys.EXTRA_LATITUDE);
                _longitude = _gerIntent
                        .getStringExtra(RestKeys.EXTRA_LONGITUDE);
                _emirate = _gerIntent
                        .getStringExtra(RestKeys.EXTRA_EMIRATE);
                _area = _gerIntent.getStringExtra(RestKeys.EXTRA_AREA);
                _city = _gerIntent.getStringExtra(RestKeys.EXTRA_CITY);
                _street = _gerIntent
                        .getStringExtra(RestKeys.EXTRA_STREET);
                plotNumber = _gerIntent
                        .getStringExtra(RestKeys.EXTRA_PLOT_NO);
                buildingNumber = _gerIntent
                        .getStringExtra(RestKeys.EXTRA_BUL_NO);

                Calendar c = Calendar.getInstance();
                Date d1 = c.getTime();

                // These patterns produce the texts that the submit and draft paths parse back with
                // "dd-MM-yyyy hh:mm aa"; for example 14:05 is shown as "02:05 PM".
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                SimpleDateFormat df1 = new SimpleDateFormat("hh:mm aa");

                String string1 = df.format(d1);
                String time1 = df1.format(d1);
                _mDateEditText.setText(string1);
                _et_incident_time.setText(time1);

                // A new report fills the action-taken list with no preselected entry.
                spinnerActionTaken(false);

            } else if (_gerIntent != null && _gerIntent.getStringExtra(RestKeys.EXTRA_DRAFT_EDIT).equals("yes")) {
                // A reopened draft reads the same location extras plus the server incident id,
                // saved category ids, Other text and action-taken id.
                isDraftEdit=true;
                /* Get locationName, YourName from Other Activity*/
                _locationName = _gerIntent
                        .getStringExtra(EXTRA.LOCATION_NAME);
                _yourName = _gerIntent.getStringExtra(EXTRA.YOUR_NAME);
                _latitude = _gerIntent
                        .getStringExtra(RestKeys.EXTRA_LATITUDE);
                _longitude = _gerIntent
                        .getStringExtra(RestKeys.EXTRA_LONGITUDE);
                _emirate = _gerIntent
                        .getStringExtra(RestKeys.EXTRA_EMIRATE);
                _city = _gerIntent.getStringExtra(RestKeys.EXTRA_CITY);
                _area = _gerIntent.getStringExtra(RestKeys.EXTRA_AREA);
                _street = _gerIntent
                        .getStringExtra(RestKeys.EXTRA_STREET);
                plotNumber = _gerIntent
                        .getStringExtra(RestKeys.EXTRA_PLOT_NO);
                buildingNumber = _gerIntent
                        .getStringExtra(RestKeys.EXTRA_BUL_NO);
                incidentId = _gerIntent
                        .getStringExtra(RestKeys.FIELD_INCIDENT_ID);

                // Each saved id is copied only when its extra is present and non-empty; otherwise
                // the field keeps the empty string it was declared with.
                if (_gerIntent.getStringExtra(RestKeys.FIELD_DD_INCIDENT_TYPE_ID) != null
                        && !_gerIntent.getStringExtra(RestKeys.FIELD_DD_INCIDENT_TYPE_ID).isEmpty()) {
                    IncidntTyepeId = _gerIntent
                            .getStringExtra(RestKeys.FIELD_DD_INCIDENT_TYPE_ID);
                }
                if (_gerIntent
                        .getStringExtra(RestKeys.FIELD_DD_INCIDENT_CLASSIFICATION_ID) != null
                        && !_gerIntent
                        .getStringExtra(RestKeys.FIELD_DD_INCIDENT_CLASSIFICATION_ID)
                        .isEmpty()) {
                    ClassificationId = _gerIntent
                            .getStringExtra(
                                    RestKeys.FIELD_DD_INCIDENT_CLASSIFICATION_ID);
                }

                if (_gerIntent
                        .getStringExtra(RestKeys.FIELD_DD_INCIDENT_LOC_TYPE_ID) != null
                        && !_gerIntent
                        .getStringExtra(RestKeys.FIELD_DD_INCIDENT_LOC_TYPE_ID)
                        .isEmpty()) {
                    LocationTypeId = _gerIntent
                            .getStringExtra(RestKeys.FIELD_DD_INCIDENT_LOC_TYPE_ID);
                }

                if (_gerIntent.getStringExtra(EXTRA.OTHERS) != null
                        && !_gerIntent.getStringExtra(EXTRA.OTHERS).isEmpty()) {

                    otherText = _gerIntent.getStringExtra(EXTRA.OTHERS);

                }

                if (_gerIntent.getStringExtra(EXTRA.ACTION_TAKEN_BY_EMP) != null
                        && !_gerIntent.getStringExtra(EXTRA.ACTION_TAKEN_BY_EMP).isEmpty()) {
                    employeeActionId = _gerIntent
                            .getStringExtra(EXTRA.ACTION_TAKEN_BY_EMP);
                }

                // The stamp must hold a date and a 24-hour time separated by a semicolon. Without
                // a semicolon, split[1] throws; the outer catch logs it and the rest of setup is
                // skipped.
                if (_gerIntent.getStringExtra(RestKeys.FIELD_CREATESTAMP) != null
                        && !_gerIntent.getStringExtra(RestKeys.FIELD_CREATESTAMP).isEmpty()) {

                    dateTime = _gerIntent
                            .getStringExtra(RestKeys.FIELD_CREATESTAMP);
                    String[] split = dateTime.split(";");
                    // The semicolon becomes a space so one pattern can parse both parts:
                    // "dd-MM-yyyy;14:05" becomes "dd-MM-yyyy 14:05", is parsed as 24-hour time and
                    // is reformatted as "… 02:05 PM".
                    dateTime = split[0] + " " + split[1];

                    SimpleDateFormat currentDate = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                    Date date = currentDate.parse(dateTime);
                    SimpleDateFormat date24Format = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
                    String datetime = date24Format.format(date);
                    // Splitting on spaces expects exactly date, clock and marker: "… 02:05 PM"
                    // gives split1[1] "02:05" and split1[2] "PM", which are joined back for the
                    // time field.
                    String[] split1 = datetime.split(" ");
                    String _date2 = split1[0];
                    String time = split1[1] + " " + split1[2];

                    _mDateEditText.setText(_date2);
                    _et_incident_time.setText(time);

                } else {
                    Calendar c = Calendar.getInstance();
                    Date d1 = c.getTime();

                    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                    SimpleDateFormat df1 = new SimpleDateFormat("hh:mm aa");

                    String string1 = df.format(d1);
                    String time1 = df1.format(d1);

                    _mDateEditText.setText(string1);
                    _et_incident_time.setText(time1);
                }
                // A draft also preselects the saved action, using employeeActionId set above.
                spinnerActionTaken(true);
            }

            // initialize images from database
            _list = _db.getMedia();
            if (_list != null) {
                // GalleryAdapter is an inner class of Report, so a Report instance is created here
                // only to construct it.
                _galleryAdapter = new Report().new GalleryAdapter(this, _list);
                _hlv_List.setAdapter(_galleryAdapter);
                checkVisibilty();
            }

            // A tap on the description shows Done even when the field already had focus and no
            // focus change fired.
            _et_incident_description.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == R.id.et_incident_description) {
                        _btn_done.setVisibility(View.VISIBLE);
                    } else {
                        _btn_done.setVisibility(View.INVISIBLE);
                    }
                }
            });

            // Done follows focus: visible while the description is focused, hidden when focus
            // moves away.
            _et_incident_description.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasfocus) {
                    if (view.getId() == R.id.et_incident_description && hasfocus) {
                        _btn_done.setVisibility(View.VISIBLE);
                    } else {
                        _btn_done.setVisibility(View.INVISIBLE);
                    }
                }
            });

        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumed land here; they hide the keyboard and are reported
        // as handled.
        hideKeyboard();
        return true;
    }

    /**
     * The keyboard can only be hidden through the focused view's window token; with nothing
     * focused, only the Done button is hidden.
     */
    private void hideKeyboard() {
        InputMethodManager input = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focus = this.getCurrentFocus();
        if (focus != null) {
            input.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        _btn_done.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The home item finishes with a slide transition; the item is still passed to super
            // afterwards.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Done is hidden before dispatch on every click; it returns only through the description's
        // click or focus listener.
        _btn_done.setVisibility(View.GONE);
        switch (v.getId()) {

            case R.id.btnDone:
                hideKeyboard();
                break;

            case R.id.btn_sbmt_as_draft:
                saveAsDraft(isDraftEdit);
                break;

            case R.id.btn_submit_report:
                // All fields are read once up front, so the checks and the extras below use the
                // same values.
                String actionTaken = _sp_action_taken.getSelectedItem().toString();
                String date = _et_incident_date.getText().toString();
                String time = _et_incident_time.getText().toString();
                String other = _etOther.getText().toString();

                _incidentDescription = _et_incident_description.getText().toString();

                // Checks run in order: Other text when its field is shown, then date, then time.
                // The first failure shows its dialog and nothing more happens.
                if (_etOther.getVisibility() == View.VISIBLE && TextUtils.isEmpty(other)) {
                    GenericDialogHelper.showGenericDialog(this, getResources().getString(R.string.mendReportType));
                } else if (TextUtils.isEmpty(date)) {
                    GenericDialogHelper.showGenericDialog(this, getResources().getString(R.string.mendDate));
                } else if (TextUtils.isEmpty(time)) {
                    GenericDialogHelper.showGenericDialog(this, getResources().getString(R.string.mendTime));
                } else {
                    // The joined text, for example "dd-MM-yyyy 02:05 PM", matches the pattern
                    // below. A parse failure leaves date1 null, which skips the future check but
                    // not the later ones.
                    String Datetime = date + " " + time;
                    Date date1 = null;

                    Date date2;

                    String dt = Datetime;

                    // the time field holds a 12-hour value with an AM/PM marker
                    SimpleDateFormat date24Format = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");

                    try {
                        date1 = (Date) date24Format.parse(dt);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    date2 = Calendar.getInstance().getTime();

                    // An incident time later than the device clock is refused with a toast; next
                    // the description must be non-empty.
                    if (date1 != null && date2.before(date1)) {
                        Toast.makeText(this, getString(R.string.TimeFuture), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(_incidentDescription)) {
                        GenericDialogHelper.showGenericDialog(this, getResources().getString(R.string.mendRD));
                    } else if (_etOther.getVisibility() == View.VISIBLE && TextUtils.isEmpty(other)) {
                        GenericDialogHelper.showGenericDialog(this, getResources().getString(R.string.allFields));
                    } else {
                        // Date and time are read from the fields rather than _date or _time, so
                        // the default stamp from initScreenViews is forwarded even when the user
                        // never opened a picker.
                        Intent in = new Intent(this, Submit.class);
                        in.putExtra(EXTRA.YOUR_NAME, _yourName);
                        in.putExtra(EXTRA.LOCATION_NAME, _locationName);
                        in.putExtra(EXTRA.INCIDENT_CLASSIFICATION,
                                _incidentClassification);
                        in.putExtra(EXTRA.LOCATION_TYPE,
                                _locationType);
                        in.putExtra(EXTRA.INCIDENT_TYPE, _incidentType);
                        in.putExtra(EXTRA.INCIDENT_DESCRIPTION,
                                _incidentDescription);
                        in.putExtra(EXTRA.LATITUDE, _latitude);
                        in.putExtra(EXTRA.LONGITUDE, _longitude);
                        in.putExtra(EXTRA.DATE, _mDateEditText.getText().toString());
                        in.putExtra(EXTRA.TIME, _et_incident_time.getText().toString());

                        in.putExtra(RestKeys.EXTRA_EMIRATE, _emirate);
                        in.putExtra(RestKeys.EXTRA_STREET, _street);
                        in.putExtra(RestKeys.EXTRA_AREA, _area);
                        in.putExtra(RestKeys.EXTRA_CITY, _city);
                        in.putExtra(RestKeys.EXTRA_BUL_NO, buildingNumber);
                        in.putExtra(RestKeys.EXTRA_PLOT_NO, plotNumber);
                        // Action Take By Employee
                        in.putExtra(EXTRA.ACTION_TAKEN_BY_EMP, actionTaken);

                        // The Other key is always present in the extras: the typed text while the
                        // field is shown, otherwise an empty string.
                        if (_etOther.getVisibility() == View.VISIBLE) {
                            in.putExtra(EXTRA.OTHERS, _etOther.getText().toString());
                        } else {
                            in.putExtra(EXTRA.OTHERS, "");

                        }
                        // Submit gets the same "yes"/"no" flag this screen was opened with, and
                        // for a draft also its server incident id.
                        if (isDraftEdit) {
                            in.putExtra(RestKeys.EXTRA_DRAFT_EDIT, "yes");
                            in.putExtra(RestKeys.FIELD_INCIDENT_ID, incidentId);
                        } else {
                            in.putExtra(RestKeys.EXTRA_DRAFT_EDIT, "no");
                        }
                        startActivity(in);
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }
                break;

            case R.id.ivAttachemnt:
                visibilty();
                break;

            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.iv_calendar:

                hideKeyboard();
                setAndDisplayDate();
                break;

            case R.id.iv_camera:
                // EXTRA.PHOTO_COUNT is a shared static counter; at five photos the camera is
                // refused. Capture also requires a network connection and otherwise shows the
                // settings dialog.
                if (EXTRA.PHOTO_COUNT >= 5) {
                    GenericDialogHelper.showGenericDialog(this, getResources().getString(R.string.photoLimit));
                } else {
                    // check for internet/wifi connection
                    boolean isConnected = UtilHelper.isNetworkAvailable(this);
                    if (isConnected) {
                        // A fixed temp.jpg at the external storage root is reused and overwritten
                        // by each capture; onActivityResult rebuilds the same path if this field
                        // was lost.
                        cameraFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                        startActivityForResult(intent, _CAMERA_REQUEST);
                    } else {
                        _networkDialog.show();
                    }
                }
                break;

            case R.id.iv_gallery:

                if (EXTRA.PHOTO_COUNT >= 5 && EXTRA.VIDEO_COUNT >= 2) {
                    GenericDialogHelper.showGenericDialog(this, getResources().getString(R.string.photoLimit));
                } else {
                    // check for internet/wifi connection
                    boolean isConnected = UtilHelper.isNetworkAvailable(this);
                    if (isConnected) {
                        MediaOptions options = new MediaOptions.Builder().canSelectBothPhotoVideo()
                                .canSelectMultiPhoto(true).canSelectMultiVideo(true).build();
                        if (options != null) {
                            // The picker receives the remaining quota for each kind: the
                            // configured limit minus what is already attached. For example, with
                            // three photos used, the photo allowance is the parsed limit minus
                            // three.
                            MediaPickerActivity.open(this, REQUEST_MEDIA, options, (Integer.parseInt(RestKeys.UPLOAD_LIMIT_PHOTOS) - EXTRA.PHOTO_COUNT), (Integer.parseInt(RestKeys.UPLOAD_LIMIT_VIDEO) - EXTRA.VIDEO_COUNT));
                        }

                    } else {
                        _networkDialog.show();
                    }
                }
                break;

            case R.id.iv_mic:
                // check for internet/wifi connection
                boolean isConnected = UtilHelper.isNetworkAvailable(this);
                if (isConnected) {
                    // The audio screen is opened without a result code; its recorded path comes
                    // back through Constants.AUDIO_PATH, which onResume reads.
                    Intent intent1 = new Intent(this, Audio.class);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    _networkDialog.show();
                }
                break;
            case R.id.iv_video:
                // On a device without a camera the video icon is disabled on the first tap instead
                // of recording.
                if (UtilHelper.hasCamera()) {
                    // EXTRA.VIDEO_COUNT is a shared static counter raised only by successful
                    // uploads in callUploadVideo; at two videos recording is refused.
                    if (EXTRA.VIDEO_COUNT >= 2) {
                        GenericDialogHelper.showGenericDialog(this, getResources().getString(R.string.photoLimit));
                    } else {

                        // check for internet/wifi connection
                        boolean isConnected1 = UtilHelper.isNetworkAvailable(this);
                        if (isConnected1) {
                            initVideo();
                        } else {
                            _networkDialog.show();
                        }
                    }
                } else {
                    _video.setEnabled(false);
                }
                break;
            case R.id.llDate:
                // The date row opens the picker before hiding the keyboard, while the calendar
                // icon does the reverse; both show the same dialog.
                setAndDisplayDate();
                hideKeyboard();
                break;

            case R.id.llTime:
                time();
                break;

            default:
                break;
        }

    }

    private void initVideo() {
        // The file name comes from the gallery count plus one: with three items the recording goes
        // to psbd4.mp4 at the storage root. The VIDEO_CAPTURE result rebuilds the name with the
        // same formula, so the gallery must not change while recording.
        int videoCount = _galleryAdapter.getCount() + 1;
        File mediaFileiD = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/" + "psbd" + videoCount
                + ".mp4");
        Intent cameraIntentiD = new Intent(
                MediaStore.ACTION_VIDEO_CAPTURE);
        Uri videoUri = Uri.fromFile(mediaFileiD);
        cameraIntentiD.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        // limit the recording to 180 seconds
        cameraIntentiD.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 180);
        // set the video quality to low
        cameraIntentiD.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        startActivityForResult(cameraIntentiD, _VIDEO_CAPTURE);
    }

    public void time() {

        // Shows the picker created in timerInitialization under the same tag that initScreenViews
        // searches for after recreation.
        _timePickerDialog.show(getSupportFragmentManager(), "timepicker");

    }

    private void timerInitialization() {
        DiagnosticHelper.writeMemberEntry();
        try {
            // calendar initialization
            Calendar mcurrentTime = Calendar.getInstance();
            int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
            int minute = mcurrentTime.get(Calendar.MINUTE);
            _timePickerDialog = TimePickerDialog.newInstance(this, hour,
                    minute, false, false);
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * caldendar initialization
     */
    private void caldendarInitialization() {
        // Configures one ImageGenerator for a calendar icon, setter by setter; an exception from
        // any setter is logged and the remaining setters are skipped.
        DiagnosticHelper.writeMemberEntry();
        try {
            // initializing the image generator
            _mImageGenerator = new ImageGenerator(this);
            // setting the size of the calendar icon image
            _mImageGenerator.setIconSize(20, 20);
            // setting the text size of the date
            _mImageGenerator.setDateSize((float) 10);
            // setting the text size of the month
            _mImageGenerator.setMonthSize((float) 05);
            // setting the date position
            _mImageGenerator.setDatePosition(18);
            // setting the month text position
            _mImageGenerator.setMonthPosition(6);
            // setting the date text color
            _mImageGenerator.setDateColor(Color.parseColor("#3c6eaf"));
            // setting the month text color
            _mImageGenerator.setMonthColor(Color.WHITE);
            // setting the font face
            _mImageGenerator.setDateTypeFace("Roboto-Light.ttf");
            _mImageGenerator.setMonthTypeFace("Ubuntu-R.ttf");
            // whether to save to sdcard, if false then store inside app
            // folder
            _mImageGenerator.setStorageToSDCard(false);
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    private void setAndDisplayDate() {
        DiagnosticHelper.writeMemberEntry();
        try {
        /*
         * get the current date
		 */
            _mCurrentDate = Calendar.getInstance();
            int year = _mCurrentDate.get(Calendar.YEAR);
            int month = _mCurrentDate.get(Calendar.MONTH);
            int day = _mCurrentDate.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog localDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker DatePicker,
                                              int year1, int monthOfYear, int dayOfMonth) {

                            // Today's day, month and year are taken as text through DateFormat and
                            // converted to ints for the comparison below.
                            long timeInMillis = System.currentTimeMillis();
                            SimpleDateFormat iDateFormat = new SimpleDateFormat(
                                    "MM dd,yyyy");
                            Date iDate = new Date(timeInMillis);
                            System.out.println(iDateFormat.format(iDate));

                            String sCurrentDay = (String) DateFormat.format("dd",
                                    iDate);
                            String sCurrentYear = (String) DateFormat.format("yyyy", iDate);

                            String sCurrentMonth = (String) DateFormat.format("MM", iDate);

                            int nPresentDay = Integer.valueOf(sCurrentDay);
                            int nPresentMonth = Integer.valueOf(sCurrentMonth);
                            int nPresentYear = Integer.valueOf(sCurrentYear);
                            // A pick is checked against today by year, then month (monthOfYear is
                            // zero-based, hence +1), then day. With today as month 3 day 10, month
                            // index 2 day 11 gives 3 == 3 and 11 > 10, so it is refused; month
                            // index 1 is accepted on any day.
                            if (year1 > nPresentYear) {
                                Toast.makeText(ReportTwo.this, getString(R.string.DateFuture), Toast.LENGTH_SHORT).show();

                            } else if (year1 == nPresentYear) {
                                if (monthOfYear + 1 > nPresentMonth) {
                                    Toast.makeText(ReportTwo.this, getString(R.string.DateFuture), Toast.LENGTH_SHORT).show();
                                } else if (monthOfYear + 1 == nPresentMonth && dayOfMonth > nPresentDay) {
                                    Toast.makeText(ReportTwo.this, getString(R.string.DateFuture), Toast.LENGTH_SHORT).show();
                                } else {
                                    // set the date to edit text after converting
                                    _date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year1;
                                    // The text is not zero-padded, so day 5 of month index 2
                                    // becomes "5-3-yyyy"; SimpleDateFormat still parses single
                                    // digits, so the submit and draft paths accept it.
                                    _mDateEditText.setText(_date);

                                    _mCurrentDate.set(year1, monthOfYear, dayOfMonth);
                                }
                            } else {
                                // set the date to edit text after converting
                                _date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year1;
                                // Any earlier year is accepted without comparing month or day.
                                _mDateEditText.setText(_date);

                                _mCurrentDate.set(year1, monthOfYear, dayOfMonth);
                            }

                        }
                    }, year, month, day);
            localDialog.onDateChanged(new DatePicker(this), year, month, day);
            localDialog.show();
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * get the time format that is selected in the time picker dialog
     *
     * @param radialPickerLayout
     * @param hourOfDay
     * @param minute
     */
    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout,
                          int hourOfDay, int minute) {
        // Turns the picker's 24-hour values into 12-hour text: hour 14 and minute 5 give "14:5",
        // which "HH:mm" parses and "hh:mm aa" prints as "02:05 PM"; hour 0 and minute 30 give
        // "12:30 AM". A parse failure is logged and the field keeps its old text.
        DiagnosticHelper.writeMemberEntry();
        try {
            String localTime = new SimpleDateFormat("HH:mm")
                    .format(new Date());
            SimpleDateFormat localDate1 = new SimpleDateFormat("HH:mm");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "HH:mm");

            _time = hourOfDay + ":" + minute;
            Date date = (Date) simpleDateFormat.parse(_time);

            SimpleDateFormat date24Format = new SimpleDateFormat("hh:mm aa");
            String string = date24Format.format(date);
            _et_incident_time.setText(string);
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Loads incident-type names in the chosen language, merges duplicates through a HashSet, which
     * drops the database order, and sorts ignoring case. In edit mode the saved id is turned into
     * its name and that name's index in the sorted list is selected; an empty id skips selection.
     */
    private void spinnerIncidentType(boolean isEdit) {

        DiagnosticHelper.writeMemberEntry();

        try {
        /*
         * database initialization
		 */
            DatabaseHelper db = new DatabaseHelper(this);
            List<String> mlistIncidentCategory = db
                    .getIncidentType(isArabic);
            // for removing duplicate data
            HashSet<String> set = new HashSet<String>();
            set.addAll(mlistIncidentCategory);
            mlistIncidentCategory.clear();
            mlistIncidentCategory.addAll(set);

            Collections.sort(mlistIncidentCategory, new Comparator<String>() {
                @Override
                public int compare(String s1, String s2) {
                    return s1.compareToIgnoreCase(s2);
                }
            });

            // creating an array adapter
            ArrayAdapter<String> mAdapterIncidentCategory = new ArrayAdapter<String>(
                    this, R.layout.spinner_view, mlistIncidentCategory);
            // making the view for the drop down spinner
            mAdapterIncidentCategory
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // setting the adapter to spinner
            _sp_incident_type.setAdapter(mAdapterIncidentCategory);

            if (isEdit) {
                if (!IncidntTyepeId.equals("")) {
                    String TypeName = db.getIncidentTypeName(IncidntTyepeId,
                            isArabic);
                    _sp_incident_type.setSelection(mlistIncidentCategory
                            .indexOf(TypeName));
                }
            }
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Follows the same load, merge and sort steps for action-taken names. saveAsDraft turns the
     * selected text back into an id with getActionTakenByEmployeeId, so the shown text is the only
     * link to the id.
     */
    private void spinnerActionTaken(boolean isEdit) {

        DiagnosticHelper.writeMemberEntry();

        try {

            DatabaseHelper db = new DatabaseHelper(this);
            List<String> _listActionTaken = db
                    .getActionTakenByEmployee(isArabic);

            // for removing duplicate data
            HashSet<String> set = new HashSet<String>();
            set.addAll(_listActionTaken);
            _listActionTaken.clear();
            _listActionTaken.addAll(set);
            Collections.sort(_listActionTaken, new Comparator<String>() {
                @Override
                public int compare(String s1, String s2) {
                    return s1.compareToIgnoreCase(s2);
                }
            });
            // creating an array adapter
            ArrayAdapter<String> mAdapterReportedtypeForm = new ArrayAdapter<String>(
                    this, R.layout.spinner_view, _listActionTaken);
            // making the view for the drop down spinner
            mAdapterReportedtypeForm
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // setting the adapter to spinner
            _sp_action_taken.setAdapter(mAdapterReportedtypeForm);

            if (isEdit) {
                if (!employeeActionId.equals("")) {
                    String TypeName = db.getActionTakenByEmpName(
                            employeeActionId, isArabic);
                    _sp_action_taken.setSelection(_listActionTaken
                            .indexOf(TypeName));
                }
            }

        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }

        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Same steps for classifications, but with CustomArrayAdapter and the platform drop-down
     * layout instead of spinner_view plus a separate drop-down resource.
     */
    private void spinnerClassification(boolean isEdit) {

        DiagnosticHelper.writeMemberEntry();

        try {

            DatabaseHelper db = new DatabaseHelper(this);
            List<String> mlistIncidentCategory = db
                    .getClassification(isArabic);

            // for removing duplicate data
            HashSet<String> set1 = new HashSet<String>();
            set1.addAll(mlistIncidentCategory);
            mlistIncidentCategory.clear();
            mlistIncidentCategory.addAll(set1);
            // sort list in ascending order

            Collections.sort(mlistIncidentCategory, new Comparator<String>() {
                @Override
                public int compare(String s1, String s2) {
                    return s1.compareToIgnoreCase(s2);
                }
            });

            // creating an array adapter
            CustomArrayAdapter mAdapterIncidentCategory = new CustomArrayAdapter(
                    this, android.R.layout.simple_spinner_dropdown_item,
                    mlistIncidentCategory);
            // setting the adapter to spinner
            _sp_incident_classification.setAdapter(mAdapterIncidentCategory);

            if (isEdit) {

                if (!ClassificationId.equals("")) {
                    String TypeName = db.getClassificationName(
                            ClassificationId, isArabic);
                    _sp_incident_classification.setSelection(mlistIncidentCategory
                            .indexOf(TypeName));
                }
            }

        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }

        DiagnosticHelper.writeMemberExit();

    }

    private void spinnerLocation(boolean isEdit) {

        // Unlike the other spinner helpers, this one has no try block, so a database exception
        // reaches the caller.
        DatabaseHelper db = new DatabaseHelper(this);
        List<String> mlistIncidentCategory = db.getLocationType(isArabic);
        // for removing duplicate data
        HashSet<String> set1 = new HashSet<String>();
        set1.addAll(mlistIncidentCategory);
        mlistIncidentCategory.clear();
        mlistIncidentCategory.addAll(set1);


        Collections.sort(mlistIncidentCategory, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return s1.compareToIgnoreCase(s2);
            }
        });

        // creating an array adapter
        ArrayAdapter<String> mAdapterIncidentCategory = new ArrayAdapter<String>(
                this, R.layout.spinner_view, mlistIncidentCategory);
        // making the view for the drop down spinner
        mAdapterIncidentCategory
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // setting the adapter to spinner
        _sp_location_type.setAdapter(mAdapterIncidentCategory);

        if (isEdit) {

            if (!LocationTypeId.equals("")) {
                String TypeName = db.getLocationTypeName(LocationTypeId,
                        isArabic);
                _sp_location_type.setSelection(mlistIncidentCategory
                        .indexOf(TypeName));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the default view state is saved; fields such as cameraFile are not, which is why
        // onActivityResult rebuilds the camera path.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * call to resume
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Constants.AUDIO_PATH is a static handoff from the audio screen. The path is added and
        // the gallery refreshed, and then the field is reset to "", so the same recording is not
        // added on the next resume. visibilty() toggles the tool bar, so its state flips after
        // each return with audio.
        if (Constants.AUDIO_PATH != "") {
            _galleryAdapter.add(Constants.AUDIO_PATH);
            _galleryAdapter.notifyDataSetChanged();
            visibilty();
            Constants.AUDIO_PATH = "";
        }

    }

    private void spReportTypeListner(boolean isEdit) {
        if (isEdit) {
            // In edit mode the saved Other text is restored before the listener is attached; the
            // listener's first selection callback clears it again unless the selected type is
            // Other.
            _etOther.setText(otherText);
        }
        _sp_incident_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View selectedItemView, int position, long id) {

                String sp_spinner = _sp_incident_type.getSelectedItem().toString();

                if (isArabic) {
                    // The Arabic literal, leading space included, is compared as written; English
                    // matches "Other" ignoring case. Any other choice hides the field and erases
                    // its text.
                    if (sp_spinner.equalsIgnoreCase(" أخرى")) {
                        _etOther.setVisibility(View.VISIBLE);
                    } else {
                        _etOther.setVisibility(View.GONE);
                        _etOther.setText("");
                    }
                } else {
                    if (sp_spinner.equalsIgnoreCase("Other")) {
                        _etOther.setVisibility(View.VISIBLE);
                    } else {
                        _etOther.setVisibility(View.GONE);
                        _etOther.setText("");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void visibilty() {

        // Toggles the attachment tool bar between VISIBLE and INVISIBLE with a slide animation,
        // and the separator follows. A GONE tool bar matches neither branch and is left as it is.
        if (_innner_most_tool_bar.getVisibility() == View.VISIBLE) {

            Animation _slide_up = AnimationUtils.loadAnimation(this, R.anim.tool_slide_up);

            _innner_most_tool_bar.setAnimation(_slide_up);
            _innner_most_tool_bar.setVisibility(View.INVISIBLE);
            checkVisibilty();
            _separator.setVisibility(View.INVISIBLE);
        } else if (_innner_most_tool_bar.getVisibility() == View.INVISIBLE) {

            Animation _slide_down = AnimationUtils.loadAnimation(this, R.anim.slide_down);
            checkVisibilty();
            _innner_most_tool_bar.setAnimation(_slide_down);
            _innner_most_tool_bar.setVisibility(View.VISIBLE);
            _separator.setVisibility(View.VISIBLE);
        }
    }


    private void checkVisibilty() {

        try {

            // Hides the gallery container when it holds no items. If the adapter was never
            // created, the exception is caught and logged and the container is left unchanged.
            if (_galleryAdapter.getCount() <= 0) {
                _inner_most_container_gallery.setVisibility(View.GONE);
            } else {
                _inner_most_container_gallery.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the transition is then applied. Since
        // onKeyDown consumes the device back key, this runs through the tool bar's back icon.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        finish();

    }

    /**
     * this will initialize network dialog for intiating setting by user to
     * connect to wifi or mobile data network
     */
    public void initNetworkDialog() {
        DiagnosticHelper.writeMemberEntry();
        try {

            // Built once and reused by every offline branch. The mobile-data screen is opened
            // through an explicit settings component that a device may not have, hence the catch;
            // the dialog is dismissed either way.
            _networkDialog = new Dialog(this);
            // removing the title from the action bar, deafult one
            _networkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // setting the layout to dialog
            _networkDialog.setContentView(R.layout.network_dialogue);
            // initing the buttons
            Button mobileSetting = (Button) _networkDialog
                    .findViewById(R.id.mobileSetting);
            Button wifiSetting = (Button) _networkDialog
                    .findViewById(R.id.wifiSetting);
            // setting the click listener to mobile settings
            mobileSetting.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setComponent(new ComponentName(
                            "com.android.settings",
                            "com.android.settings.Settings$DataUsageSummaryActivity"));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        DiagnosticHelper.writeException(e);
                    }
                    _networkDialog.dismiss();

                }
            });

            wifiSetting.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(
                            android.provider.Settings.ACTION_WIFI_SETTINGS));
                    _networkDialog.dismiss();
                }
            });
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * getting the camera result of an image
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent _getIntent) {
        // Three independent checks handle camera, picker and video results. A crop result is
        // routed by request code alone, and handleCrop decides by resultCode.
        if (requestCode == _CAMERA_REQUEST && resultCode == RESULT_OK) {
            // cameraFile is not restored if the activity is recreated while the camera app is
            // open, so it is rebuilt from the same fixed temp.jpg path.
            if (cameraFile == null)
                cameraFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            Uri outputUri = Uri.fromFile(cameraFile);
            beginCrop(outputUri);
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, _getIntent);
        }

        if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            // The picker returns the chosen items; a null list is logged and nothing is attached.
            mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(_getIntent);
            if (mMediaSelectedList != null) {
                StringBuffer stringBuffer = new StringBuffer();

                // Rows are stored with the ordinals of MediaSent.SEND and MediaSent.CANCEL as
                // their two state values.
                MediaSent SEND = MediaSent.SEND;
                MediaSent CANCEL = MediaSent.CANCEL;
                // state when success to sent
                int SEND_STATE = SEND.ordinal();
                // state when fail to sent
                int CANCEL_STATE = CANCEL.ordinal();

                for (MediaItem mediaItem : mMediaSelectedList) {
                    // The photo flag is read from the result intent, not from each item, so one
                    // flag applies to the whole selection.
                    boolean _isPhoto = _getIntent.getBooleanExtra("isPhoto", false);
                    // A copy in the reports folder is attached, since deleteFiles later removes
                    // the attached files.
                    String attached;
                    try {
                        // A failed copy skips only that item; the others are still processed.
                        attached = FileHelper.copyToReports(mediaItem.getPathOrigin(ReportTwo.this));
                    } catch (IOException e) {
                        DiagnosticHelper.writeException(e);
                        continue;
                    }
                    if (_isPhoto) {
                        // The size is measured on the original file, and the call also sets
                        // _fileSize. A 3.5 MB photo gives "3 MB" and _fileSize 3, which is
                        // compared with the photo limit. A file under 1 KB gives "B" and matches
                        // neither branch, so it is not attached, though its copy stays in the
                        // reports folder.
                        String ImageSize = getFileSizeInMB(new File(mediaItem.getPathOrigin(ReportTwo.this)).length());
                        if (ImageSize.contains("MB")) {
                            if (_fileSize >= Integer.parseInt(RestKeys.UPLOAD_LIMIT_PHOTO)) {
                                Toast.makeText(this, getResources().getString(R.string.photoLimit), Toast.LENGTH_SHORT).show();
                            } else {
                                stringBuffer.append(mediaItem.getPathOrigin(this) + "\n");
                                _db.setMedia(attached, SEND_STATE, CANCEL_STATE);
                                _galleryAdapter.add(attached);
                                _galleryAdapter.notifyDataSetChanged();
                            }
                        } else if (ImageSize.contains("KB")) {
                            stringBuffer.append(mediaItem.getPathOrigin(this) + "\n");
                            _db.setMedia(attached, SEND_STATE, CANCEL_STATE);
                            _galleryAdapter.add(attached);
                            _galleryAdapter.notifyDataSetChanged();
                        }
                    } else {
                        handleVideoIntent(attached);
                    }
                }
                // The adapter is refreshed once more after the loop, and the gallery container's
                // visibility is updated to the new count.
                _galleryAdapter.notifyDataSetChanged();
                checkVisibilty();

            } else {
                DiagnosticHelper.writeLine("Error to get media, NULL");
            }
        }
        if (requestCode == _VIDEO_CAPTURE && resultCode == RESULT_OK) {
            // The path is rebuilt with initVideo's count-plus-one formula. Videos join the gallery
            // only after a successful upload, so the count is unchanged since recording began
            // unless other media was added meanwhile.
            int videoCount = _galleryAdapter.getCount() + 1;
            String mediaFile = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/" + "psbd" + videoCount + ".mp4";
            handleVideoIntent(mediaFile);
        }
    }

    private void beginCrop(Uri source) {
        // The crop output goes to a fixed "cropped" file in the cache directory, overwritten each
        // time; the square crop returns to onActivityResult under Crop.REQUEST_CROP.
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, outputUri).asSquare().start(this);
    }

    private void handleVideoIntent(String videoPath) {

        MediaSent SEND = MediaSent.SEND;
        MediaSent CANCEL = MediaSent.CANCEL;
        // state when success to sent
        int SEND_STATE = SEND.ordinal();
        // state when fail to sent
        int CANCEL_STATE = CANCEL.ordinal();
        // The size text decides the path: a "KB" size uploads at once, an "MB" size first passes
        // the byte cap, and "B" or "Bytes" sizes match neither branch and nothing happens.
        File f = new File(videoPath.toString());
        String VideoSize = getFileSizeInMB(f.length());


        if (VideoSize.contains("MB")) {

            // Videos over 16 MB are refused. The exact byte length is compared, so a 16.9 MB file
            // is not rounded down to 16.
            if (f.length() > 16 * 1048576L) {
                GenericDialogHelper.showGenericDialog(this, getResources().getString(R.string.videoSizeExceed));
            } else {
                VideoOperation operation = new VideoOperation(videoPath);
                operation.execute();
            }

        } else if (VideoSize.contains("KB")) {
            VideoOperation operation = new VideoOperation(videoPath);
            operation.execute();

        }
    }

    /**
     * Integer division truncates: 1500 bytes gives "1 KB" and 5,000,000 bytes gives "4 MB", and
     * each sets _fileSize to that number. Sizes under 1024 give "B" and leave _fileSize at its
     * previous value; sizes of 1 GiB and above, or negative ones, print raw bytes with "Bytes".
     */
    private String getFileSizeInMB(long size) {
        String value = "";
        if (size >= 0 && size < 1024) {
            value = size + " B";
        } else if (size >= 1024 && size < 1048576) {
            int kb = (int) (size / 1024);

            _fileSize = kb;
            value = kb + " KB";
        } else if (size >= 1048576 && size < 1073741824) {
            int kb = (int) (size / 1048576);
            _fileSize = kb;
            value = kb + " MB";
        } else {
            value = size + " Bytes";
        }
        return value;
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            // The cropped file is read back as a bitmap through the content resolver and then
            // saved as PNG. On a crop error the library's message is shown; on cancel nothing
            // happens.
            Uri uri = Crop.getOutput(result);
            try {
                Bitmap bitmap = MediaStore.Images.Media
                        .getBitmap(getContentResolver(), uri);
                saveImage(bitmap, uri);

            } catch (Exception e) {
                DiagnosticHelper.writeException(e);
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void saveImage(Bitmap picMain, Uri uri) {

        // Files go to a folder under external storage built from RestKeys names, and mkdirs
        // creates any missing parents. The timestamp has one-second precision, so two crops in the
        // same second share a name and the older file is deleted first.
        String path = Environment.getExternalStorageDirectory()
                + "/" + RestKeys.PARENT_FOLDER
                + "/" + RestKeys.PHOTOS_FOLDER + "/";
        File file = new File(path);
        file.mkdirs();
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss")
                .format(new Date());
        String imageFileName = "IMG_" + timeStamp + ".png";
        String img_path = path + imageFileName;
        File f = new File(file, imageFileName);
        if (f.exists())
            f.delete();
        try {
            FileOutputStream fos = new FileOutputStream(f);
            try {
                // The quality value has no effect for PNG, which is lossless. The stream is
                // flushed and is closed in finally even when compress throws.
                picMain.compress(Bitmap.CompressFormat.PNG, 30, fos);
                fos.flush();
            } finally {
                fos.close();
            }

            MediaSent SEND = MediaSent.SEND;
            MediaSent CANCEL = MediaSent.CANCEL;
            // state when success to sent
            int SEND_STATE = SEND.ordinal();
            // state when fail to sent
            int CANCEL_STATE = CANCEL.ordinal();


            // The saved PNG path, not the cropped cache file, is what the database and gallery
            // record.
            _db.setMedia(img_path, SEND_STATE, CANCEL_STATE);
            _galleryAdapter.add(img_path);
            _galleryAdapter.notifyDataSetChanged();
            checkVisibilty();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callUploadVideo(String videoB64, final String path) {
        // The prefix from RestKeys is prepended to the encoded video before upload. The user id
        // and token come from the current user and the database, and a missing current user throws
        // here.
        videoB64 = RestKeys.BASE_64_VIDEO + videoB64;
        int pUserId = PUserSinglton.getInstance(this).getCurrentUser().PUserId;
        String tokenKey = _db.getToken();
        WsInvokerSingleton.getInstance().uploadMedia(this, videoB64, tokenKey, pUserId, new VolleyCallBack() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                DiagnosticHelper.writeMemberEntry();
                try {

                    // getJSONObject throws when the key is missing, so a response without it goes
                    // straight to the catch and is logged.
                    JSONObject jsonObjectResponse = jsonObject.getJSONObject(RestKeys.RES_INICIDENT_UPLOAD_MEDIA);
                    if (jsonObjectResponse != null) {
                        PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                        Toast.makeText(ReportTwo.this, "Uploaded Video File", Toast.LENGTH_SHORT).show();
                        JSONObject jsonObjectTocken = jsonObjectResponse.getJSONObject(RestKeys.OBJECT_MOBILE_TOKEN);
                        MobileToken.parseFromWS(ReportTwo.this, jsonObjectTocken);


                        int AttachmentId = jsonObjectResponse.getInt(RestKeys.FIELD_ATTACHMENT_ID);

                        // The new attachment id goes into both Report.attachmentIdList and
                        // EXTRA.attachList; saveAsDraft sends EXTRA.attachList with the draft.
                        Report.attachmentIdList.add(AttachmentId);
                        EXTRA.attachList.add(AttachmentId);

                        //setting the path to images database
                        _db.setMedia(path, 1, 2);
                        _galleryAdapter.add(path);
                        _galleryAdapter.notifyDataSetChanged();
                        checkVisibilty();

                        // The shared video counter rises only after the server accepts the upload,
                        // so failed uploads do not use up the two-video allowance.
                        EXTRA.VIDEO_COUNT = EXTRA.VIDEO_COUNT + 1;

                    }


                } catch (Exception e) {

                    DiagnosticHelper.writeException(e);
                }
                DiagnosticHelper.writeMemberExit();
            }

            @Override
            public void onError(VolleyError volleyError) {
                DiagnosticHelper.writeException(volleyError);
                // On a network error the wait dialog shown by VideoOperation is closed and a fixed
                // English message is shown; nothing is added to the gallery.
                PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                Toast.makeText(ReportTwo.this, "Error occurred", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void saveAsDraft(boolean isEdit) {

        // Sends a draft straight to the web service. The date and time fields are parsed to epoch
        // milliseconds, and _incidentDateTime stays 0 when either is empty or parsing fails.
        // _networkStatus is true only when both fields are filled.
        int tokenUserID = PUserSinglton.getInstance(this).getCurrentUser().PUserId;
        String tokenKey = _db.getToken();

        // The selected action text is turned back into its id in the current language, and that id
        // is sent as text.
        String empActId = String.valueOf(_db.getActionTakenByEmployeeId(_sp_action_taken.getSelectedItem().toString(), isArabic));

        String incidentType = null;

        // The typed Other text is sent as the incident-type text, or an empty string when the
        // field is hidden.
        if (_etOther.getVisibility() == View.VISIBLE) {
            incidentType = _etOther.getText().toString();
        } else {
            incidentType = "";
        }

        boolean _networkStatus = false;

        String incidentDate = null;
        String incidentTime = null;
        String incidentDateTime = null;
        long _incidentDateTime = 0L;
        Date date = null;
        if (_et_incident_date.getText().toString().isEmpty()
                || _et_incident_time.getText().toString().isEmpty()) {
            _networkStatus = false;
        } else {
            _networkStatus = true;
            _incidentDescription = _et_incident_description.getText()
                    .toString();
            incidentDate = _et_incident_date.getText().toString();
            incidentTime = _et_incident_time.getText().toString();
            incidentDateTime = incidentDate + " " + incidentTime;
            try {
                // The pattern matches the "dd-MM-yyyy" and "hh:mm aa" texts placed in the date and
                // time fields. The default locale matches the one those texts were formatted
                // with. If parsing fails, _incidentDateTime stays 0.
                date = (Date) new SimpleDateFormat(
                        "dd-MM-yyyy hh:mm aa")
                        .parse(incidentDateTime);
                _incidentDateTime = date.getTime();
            } catch (Exception e) {
                DiagnosticHelper.writeException(e);
            }
        }
        // Here we check the network status... if network enabled
        if (UtilHelper.isNetworkAvailable(this)) {
            if (UtilHelper.isLocationEnabled(this)) {
                PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(this);

                Hashtable<String, String> req_incidentData;

                // A new draft is built from the previous screen's category ids. An edited draft
                // also carries incidentId; if its builder throws, req_incidentData stays null and
                // is still passed to the call below.
                if(!isEdit) {
                    req_incidentData = Incident
                            .getInstance()
                            .incidentFromReprotTwoScreen(
                                    _street,
                                    _emirate,
                                    _city,
                                    _area,
                                    _locationName,
                                    String.valueOf(1),
                                    _longitude,
                                    _latitude,
                                    _incidentDescription,
                                    RestKeys.INCIDENT_STATUSID_DRAFT,
                                    String.valueOf(0),
                                    incidentTypeId,
                                    locationTypeId,
                                    incidentClassificationId,
                                    incidentType,
                                    empActId,
                                    _incidentDateTime, _networkStatus,
                                    buildingNumber, plotNumber);
                }else {
                   req_incidentData = null;
                    try {
                        req_incidentData = Incident.getInstance().incidentDataReal(_incidentDateTime, _street, _emirate, _city, _area, _locationName, incidentTypeId, String.valueOf(1), locationTypeId, _longitude, _latitude, _incidentDescription, incidentClassificationId, RestKeys.INCIDENT_STATUSID_DRAFT, incidentId, incidentType.toString(), String.valueOf(empActId), plotNumber, buildingNumber);
                    } catch (Exception e) {
                        DiagnosticHelper.writeException(e);
                    }
                }
                // WS Incident Call
                WsInvokerSingleton.getInstance().incidentCreate(this, tokenUserID, tokenKey, req_incidentData, EXTRA.attachList, new VolleyCallBack() {
                    // Incident Intialized, Now WS call
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        DiagnosticHelper.writeMemberEntry();
                        try {
                            // The wait dialog is closed before the response is read, so a parse
                            // failure leaves no dialog open.
                            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();

                            JSONObject jsonObjectResponse = jsonObject.getJSONObject(RestKeys.RES_INICIDENT_CREATE);
                            if (jsonObjectResponse != null) {
                                String incidentId = jsonObjectResponse.getString(RestKeys.FIELD_INCIDENT_ID);
                                if (incidentId != null) {
                                    String msgBlock = getResources().getString(R.string.incidentDrafted);
                                    String title = getResources().getString(R.string.incidentReport);
                                    // On success a dialog leads back home and the local attachment
                                    // files are deleted, since the server now holds the draft and
                                    // its attachments.
                                    GenericDialogHelper.showGenericDialogToHome(ReportTwo.this, title, msgBlock, true);
                                    deleteFiles();
                                } else {
                                    String msg = getResources().getString(R.string.incidentfailed) + " " + incidentId;
                                    String title = getResources().getString(R.string.incidentReport);
                                    GenericDialogHelper.showGenericDialogExit(ReportTwo.this, title, msg, false);
                                }
                            }
                        } catch (Exception e) {
                            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                            DiagnosticHelper.writeException(e);
                        }
                        DiagnosticHelper.writeMemberExit();
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        // A network error shows a fixed English message in the exit dialog; the
                        // local files are kept.
                        PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                        String msg = "Error occurred";
                        String title = getResources().getString(R.string.incidentReport);
                        GenericDialogHelper.showGenericDialogExit(ReportTwo.this, title, msg, false);
                    }
                });
            }
        } else {
            _networkDialog.show();
        }
    }

    private void deleteFiles() {
        // Every path the database lists is deleted from storage; the database rows themselves are
        // not changed here.
        listToDelete = _db.getAllFilesPath();
        if (listToDelete != null) {
            for (int i = 0; i < listToDelete.size(); i++) {
                UtilHelper.deleteFile(listToDelete.get(i).toString());
            }
        }
    }


    /**
     * The screen has its own back button in the tool bar, so the device
     * back key is ignored here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed; every other key returns false, so those keys are reported
        // as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }


    /**
     * Encodes the video to Base64 off the main thread, then uploads it from onPostExecute on the
     * main thread. The wait dialog shown in onPreExecute is hidden in callUploadVideo's success
     * and error callbacks.
     */
    private class VideoOperation extends AsyncTask<String, Void, String> {

        /**
         * The file to encode, kept so that onPostExecute can pass it to callUploadVideo, which
         * records it in the gallery after a successful upload.
         */
        String path;
        VideoOperation(String mPath) {
            this.path = mPath;
        }

        @Override
        protected String doInBackground(String... strings) {
            // The whole file becomes one Base64 string in memory. The 16 MB cap in
            // handleVideoIntent bounds it; Base64 grows data by a third, so 16 MB becomes about
            // 21.3 MB of text.
            String videoBase64 = UtilHelper.toBase64Video(path);
            return videoBase64;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread after encoding and starts the network call; the wait dialog
            // stays until that call's callback hides it.
            callUploadVideo(s, path);
        }

        /*This will executed first*/
        @Override
        protected void onPreExecute() {
            /*Let user know Updloading is in progress... and he has to wait until this finish*/
            PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(ReportTwo.this);
        }

        /**
         * No progress is published, so this has nothing to do.
         */
        @Override
        protected void onProgressUpdate(Void... values) {

        }

    }
}
