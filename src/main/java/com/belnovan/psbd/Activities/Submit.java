/*
 * Shows an incident report prefilled from the intent extras of the previous screen, and sends it
 * either as a submitted report or as a draft. `initViews` fills the fields and captures location
 * parts, the attachment list and the draft state. `attachMents` then shows stored media in a
 * horizontal gallery. `submitReport` maps the displayed texts to ids through `DatabaseHelper`,
 * parses the date and time, builds a Hashtable via `Incident` and posts it through
 * `WsInvokerSingleton`. Its callbacks show a result dialog, clear the form and, for draft edits,
 * delete the stored files. The network and location dialogs are built in `onCreate` so
 * `submitReport` can show them later.
 */
package com.belnovan.psbd.Activities;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.devsmart.android.ui.HorizontalListView;
import com.github.johnkil.print.PrintDrawable;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.Helper.GenericDialogHelper;
import com.belnovan.psbd.Helper.Incident;
import com.belnovan.psbd.Helper.PleaseWaitDialogSingleton;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.Interface.VolleyCallBack;
import com.belnovan.psbd.Model.Constant.PUser;
import com.belnovan.psbd.Model.Constant.PUserSinglton;
import com.belnovan.psbd.R;
import com.belnovan.psbd.WSconsumer.WsInvokerSingleton;

import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONObject;

public class Submit extends AppCompatActivity implements View.OnClickListener {
    /**
     * Text widgets for the report. The date, time and description fields are editable; the type,
     * location type, classification and action taken are display-only.
     */
    private EditText _et_your_location, _et_incident_location, _et_incident_description, _et_incident_date, _et_incident_time;
    private TextView _et_incident_type, _et_incident_location_type, _et_incident_classification, _et_incident_action_taken;
    public boolean isArabic = false;
    public PsbdPrefs _objPrefs;
    /**
     * The location parts come only from the intent and are passed to the request unchanged.
     * `_time` keeps the intent's time string, which `submitReport` uses instead of the time
     * field's current text.
     */
    private String _time = "", _emirate = "", _city, _area, _street, _plotNumber = "", _buildingNo = "";
    private Button btn_submit_report, btn_sbmt_as_draft;
    public Dialog _dialogNetwork, _locationDialog;
    /**
     * Attachment list taken by reference from `EXTRA.attachList` and handed to `incidentCreate` as
     * is.
     */
    List<Integer> list;
    /**
     * True only when the intent's draft-edit extra is "yes". It decides whether `incidentId` is
     * kept and whether files are deleted after a response.
     */
    private boolean isDraftEdit = false;
    private String _longitude, _latitude;
    /**
     * Empty by default. For a new report `submitReport` replaces it with "0"; for a draft edit it
     * holds the id from the intent.
     */
    private String incidentId = "";
    private DatabaseHelper db;
    private List<String> _list;
    private List<String> listToDelete;
    private Report.GalleryAdapter _galleryAdapter;
    private HorizontalListView _hlv_List;
    private RelativeLayout _rlReportData;
    private ScrollView _svReportData;
    private ImageView _ivBack;
    private LinearLayout _inner_most_container_gallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar shows no home button or title; back navigation goes through `_ivBack`
        // instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Order matters: `initViews` creates `db`, which `attachMents` reads immediately.
        initViews();
        attachMents();
        initNetworkDialog();
        initLocationDialog();
    }


    private void initViews() {
        DiagnosticHelper.writeMemberEntry();
        try {
            db = new DatabaseHelper(this);
            _et_your_location = (EditText) findViewById(R.id.et_your_location);
            _et_incident_location = (EditText) findViewById(R.id.et_incident_location);
            _et_incident_description = (EditText) findViewById(R.id.et_incident_description1);

            _et_incident_type = (TextView) findViewById(R.id.et_incident_type);
            _et_incident_location_type = (TextView) findViewById(R.id.sp_location_type);

            _et_incident_classification = (TextView) findViewById(R.id.sp_incident_classification);

            _et_incident_date = (EditText) findViewById(R.id.et_incident_date);
            _et_incident_time = (EditText) findViewById(R.id.et_incident_time);

            _et_incident_action_taken = (TextView) findViewById(R.id.sp_incident_action_taken);
            _rlReportData = (RelativeLayout) findViewById(R.id.rlReportData);
            _svReportData = (ScrollView) findViewById(R.id.scrollView);
            _inner_most_container_gallery = (LinearLayout) findViewById(R.id.inner_most_container_gallery);

            _ivBack = (ImageView) findViewById(R.id.ivBack);
            _ivBack.setOnClickListener(this);
            // The back icon is drawn from a glyph in the bundled Material Design icon font rather
            // than from a bitmap.
            _ivBack.setImageDrawable(
                    new PrintDrawable.Builder(this)
                            .iconTextRes(R.string.mdi_keyboard_backspace)
                            .iconColorRes(R.color.black)
                            .iconSizeRes(R.dimen.ab_icon_size)
                            .iconFont("fonts/materialdesignicons-webfont.ttf")
                            .build());
            btn_submit_report = (Button) findViewById(R.id.btn_submit_report);
            btn_sbmt_as_draft = (Button) findViewById(R.id.btn_sbmt_as_draft);
            btn_submit_report.setOnClickListener(this);

            btn_sbmt_as_draft.setOnClickListener(this);
            _objPrefs = new PsbdPrefs(this);
            // `isArabic` is passed, along with the displayed text, to each id lookup in
            // `submitReport`.
            if (_objPrefs.getLanguage()) {
                isArabic = true;
            } else {
                isArabic = false;
            }

            Intent intent = getIntent();
            if (intent != null) {
                // `getStringExtra` returns null when the extra is absent, and the `equals` call
                // then throws. The rest of the setup is skipped, the error is logged and the
                // fields stay empty. A value other than "no" or "yes" leaves `isDraftEdit` false.
                if (intent.getStringExtra(RestKeys.EXTRA_DRAFT_EDIT).equals("no")) {
                    isDraftEdit = false;
                } else if (intent.getStringExtra(RestKeys.EXTRA_DRAFT_EDIT).equals("yes")) {
                    isDraftEdit = true;
                    incidentId = intent.getStringExtra(RestKeys.FIELD_INCIDENT_ID);
                }

                String yourName = intent.getStringExtra(EXTRA.YOUR_NAME);
                String location = intent.getStringExtra(EXTRA.LOCATION_NAME);
                String incidentDescription = intent.getStringExtra(EXTRA.INCIDENT_DESCRIPTION);
                String incidentClassification = intent.getStringExtra(EXTRA.INCIDENT_CLASSIFICATION);
                String incidentLocationType = intent.getStringExtra(EXTRA.LOCATION_TYPE);
                _latitude = intent.getStringExtra(EXTRA.LATITUDE);
                _longitude = intent.getStringExtra(EXTRA.LONGITUDE);
                _emirate = intent.getStringExtra(RestKeys.EXTRA_EMIRATE);
                _city = intent.getStringExtra(RestKeys.EXTRA_CITY);
                _area = intent.getStringExtra(RestKeys.EXTRA_AREA);
                _street = intent.getStringExtra(RestKeys.EXTRA_STREET);
                _plotNumber = intent.getStringExtra(RestKeys.EXTRA_PLOT_NO);
                _buildingNo = intent.getStringExtra(RestKeys.EXTRA_BUL_NO);

                String actionTakenbByEmp = intent.getStringExtra(EXTRA.ACTION_TAKEN_BY_EMP);
                // These two are kept in fields because `submitReport` needs them later.
                // `incidentType` is looked up for the type id, while `otherText` is sent as text.
                incidentType = intent.getStringExtra(EXTRA.INCIDENT_TYPE);
                otherText = intent.getStringExtra(EXTRA.OTHERS);

                String date = intent.getStringExtra(EXTRA.DATE);
                String time = intent.getStringExtra(EXTRA.TIME);
                list = EXTRA.attachList;

                _et_incident_location.setText(location);
                _et_your_location.setText(yourName);
                _et_incident_description.setText(incidentDescription);
                _et_incident_location_type.setText(incidentLocationType);
                _et_incident_classification.setText(incidentClassification);
                _et_incident_action_taken.setText(actionTakenbByEmp);
                _et_incident_date.setText(date);
                _et_incident_time.setText(time);
                _time = time;
                // A non-empty "others" text is shown in place of the type name, but the type id is
                // still derived from `incidentType`. If the extra was missing, `otherText` is null
                // and this check throws into the catch below.
                if (otherText.equals("")) {
                    _et_incident_type.setText(incidentType);
                } else {
                    _et_incident_type.setText(otherText);
                }
            }
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    private void attachMents() {
        _hlv_List = (HorizontalListView) findViewById(R.id.hlv_gallery);
        // A null media list skips the adapter entirely, so the gallery stays as the layout defines
        // it.
        _list = db.getMedia();
        if (_list != null) {
            // `GalleryAdapter` is an inner class of `Report`, so an enclosing `Report` instance is
            // created just to build it.
            _galleryAdapter = new Report().new GalleryAdapter(this, _list);
            // The adapter must exist before this call, because visibility is decided from its item
            // count.
            checkVisibilty();
            _hlv_List.setAdapter(_galleryAdapter);
        }
    }

    private void animateSide() {
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) _svReportData.getLayoutParams();
        // Animates the scroll view's right margin from its current value to 70 px over 2000 ms.
        // Each frame writes the new margin and requests a layout pass.
        ValueAnimator animator = ValueAnimator.ofInt(params.rightMargin, 70);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator)
            {
                params.rightMargin = (Integer) valueAnimator.getAnimatedValue();
                _svReportData.requestLayout();
            }
        });
        animator.setDuration(2000);
        animator.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_report:
                // Both buttons pass the same draft-edit flag; only the status sent to the server
                // differs.
                submitReport(true, isDraftEdit);
                break;
            case R.id.btn_sbmt_as_draft:
                submitReport(false, isDraftEdit);
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    private void checkVisibilty() {
        // An empty gallery, with a count of zero or less, hides the whole gallery container.
        if (_galleryAdapter.getCount() <= 0) {
            _inner_most_container_gallery.setVisibility(View.GONE);
        } else {
            _inner_most_container_gallery.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the report only when a network is available and location is enabled. Without a network
     * the settings dialog opens; with location off the location settings dialog opens.
     */
    private void submitReport(final boolean reportAsSubmit, final boolean isDraftEdit) {
        try {
            int userId;
            String token, description, locationType, yourLocation, incidentLocation;
            int incidentTypeId, locationTypeId, incidentClassificationId;
            int actionTakenId;
            long incidentDate;
            String incidentClassification = _et_incident_classification.getText().toString();
            String _date = _et_incident_date.getText().toString();
            // The network is checked first, so with no network the network dialog appears even
            // when location is also off.
            if (UtilHelper.isNetworkAvailable(this)) {
                if (!UtilHelper.isLocationEnabled(this)) {
                    // Nothing is submitted while location is disabled
                    _locationDialog.show();
                } else {
                    PUser user = PUserSinglton.getInstance(this).getCurrentUser();
                    // If no current user is stored, reading its id throws into the outer catch,
                    // which shows the failure toast.
                    userId = user.PUserId;
                    token = db.getToken();
                    description = _et_incident_description.getText().toString();
                    locationType = _et_incident_location_type.getText().toString();
                    yourLocation = _et_your_location.getText().toString();
                    incidentLocation = _et_incident_location.getText().toString();
                    String actionTaken = _et_incident_action_taken.getText().toString();
                    // Each displayed text is converted back to its id by a database lookup in the
                    // current language.
                    incidentTypeId = db.getIncidentTypeId(incidentType, isArabic);
                    locationTypeId = db.getLocationTypeId(locationType, isArabic);
                    incidentClassificationId = db.getClassificationId(incidentClassification, isArabic);
                    actionTakenId = db.getActionTakenByEmployeeId(actionTaken, isArabic);
                    // The time comes from `_time`, the value received from the intent, not from
                    // whatever the time field now shows.
                    String dateTime = _date + " " + _time;
                    // The pattern expects a 12-hour time with an AM/PM marker, e.g. "05-03-2020
                    // 02:30 PM" parses as 14:30. Any other format makes parse throw, and the error
                    // is logged and reported to the user.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
                    // The parsed value is epoch milliseconds, interpreted in the device's default
                    // time zone.
                    incidentDate = sdf.parse(dateTime).getTime();
                    String _status;
                    if (reportAsSubmit) {
                        _status = RestKeys.INCIDENT_STATUSID_SUBMIT;
                    } else {
                        _status = RestKeys.INCIDENT_STATUSID_DRAFT;
                    }
                    // New reports are sent with the id "0"; draft edits send the draft's existing
                    // id from the intent.
                    if (!isDraftEdit) {
                        incidentId = "0";
                    }
                    Hashtable ht = Incident.getInstance().incidentDataReal(incidentDate, _street, _emirate, _city, _area, incidentLocation, String.valueOf(incidentTypeId), String.valueOf(1),
                            String.valueOf(locationTypeId), _longitude, _latitude, description, String.valueOf(incidentClassificationId), _status, incidentId, otherText.toString(), String.valueOf(actionTakenId), _plotNumber, _buildingNo);
                    // The wait dialog is shown before the asynchronous call, and both callback
                    // paths hide it.
                    PleaseWaitDialogSingleton.getInstance().showPleaseWaitDialog(this);
                    WsInvokerSingleton.getInstance().incidentCreate(this, userId, token, ht, list, new VolleyCallBack() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            DiagnosticHelper.writeMemberEntry();
                            try {
                                // The submit button is re-enabled on every outcome, whether the
                                // call succeeds, fails or throws.
                                btn_submit_report.setEnabled(true);
                                PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                                // `getJSONObject` throws when the key is missing. That path only
                                // hides the dialog and logs the error, with no message to the
                                // user.
                                JSONObject jobj = response.getJSONObject(RestKeys.RES_INICIDENT_CREATE);
                                if (jobj != null) {
                                    String incidentId = jobj.getString(RestKeys.FIELD_INCIDENT_ID);
                                    String incidentNumber = jobj.getString(RestKeys.FIELD_INCIDENT_NUMBER);
                                    if ((incidentId != null) && (incidentNumber != null)) {
                                        String successMessage = "";
                                        if (reportAsSubmit) {
                                            // For a submitted report the message reads, for
                                            // example, "<incidentReport> 12345 <success>" with the
                                            // returned number; a draft gets a fixed message
                                            // without the number.
                                            successMessage = getResources().getString(R.string.incidentReport) + " " + incidentNumber + " " + getResources().getString(R.string.success);
                                        } else {
                                            successMessage = getResources().getString(R.string.incidentDrafted);
                                        }
                                        String heading = getResources().getString(R.string.incidentReport);
                                        // The success dialog is shown first, and the form fields
                                        // are cleared behind it.
                                        GenericDialogHelper.showGenericDialogToHome(Submit.this, heading, successMessage, true);
                                        _et_incident_date.setText("");
                                        _et_incident_description.setText("");
                                        _et_incident_time.setText("");
                                        _et_your_location.setText("");
                                        _et_incident_location.setText("");
                                        _et_incident_type.setText("");
                                        _et_incident_location_type.setText("");
                                        _et_incident_classification.setText("");
                                        _et_incident_time.setText("");
                                        _et_incident_date.setText("");
                                        // After a draft edit, every stored file path is deleted
                                        // once the server has answered.
                                        if (isDraftEdit) {
                                            deleteFiles();
                                        }


                                    } else {
                                        // The failure message appends `incidentId` as its error
                                        // text.
                                        String errorMessage = incidentId;
                                        String failedMessage = getResources().getString(R.string.incidentfailed) + " " + errorMessage;
                                        String heading = getResources().getString(R.string.incidentReport);
                                        GenericDialogHelper.showGenericDialogExit(Submit.this, heading, failedMessage, false);
                                        if (isDraftEdit) {
                                            deleteFiles();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                btn_submit_report.setEnabled(true);
                                PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                                DiagnosticHelper.writeException(e);
                            }
                            DiagnosticHelper.writeMemberExit();
                        }

                        @Override
                        public void onError(VolleyError error) {
                            // A network or server error shows a generic failure dialog under the
                            // app name and logs the Volley error.
                            String failedMessage = getResources().getString(R.string.incidentfailed);
                            String heading = getResources().getString(R.string.app_name);
                            GenericDialogHelper.showGenericDialogExit(Submit.this, heading, failedMessage, false);
                            btn_submit_report.setEnabled(true);
                            PleaseWaitDialogSingleton.getInstance().hidePleaseWaitDialog();
                            DiagnosticHelper.writeException(error);
                        }
                    });
                }
            } else {
                _dialogNetwork.show();
            }
        } catch (Exception e) {
            // Any exception while building or sending the request is logged and reported with a
            // short toast, for example a date parse failure or a missing user.
            DiagnosticHelper.writeException(e);
            Toast.makeText(this, getResources().getString(R.string.incidentfailed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Declared here but filled in `initViews`, and read by `submitReport` and its callback.
     */
    private String otherText = "";
    private String incidentType = "";

    @Override
    public void onBackPressed() {
        // The default back handling already finishes the activity. Calling
        // `overridePendingTransition` after `finish` applies the slide-out animation to that exit.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);

    }

    public void initNetworkDialog() {
        DiagnosticHelper.writeMemberEntry();
        try {
            // Built once in `onCreate` and reused each time `submitReport` finds no network.
            _dialogNetwork = new Dialog(this);
            _dialogNetwork.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _dialogNetwork.setContentView(R.layout.network_dialogue);
            Button mobileSetting = (Button) _dialogNetwork.findViewById(R.id.mobileSetting);
            Button wifiSetting = (Button) _dialogNetwork.findViewById(R.id.wifiSetting);

            mobileSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    // Opens the data usage settings through an explicit component. If the device
                    // has no such activity, the exception is logged and the dialog is still
                    // dismissed.
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        DiagnosticHelper.writeException(e);
                    }
                    _dialogNetwork.dismiss();


                }
            });
            wifiSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    _dialogNetwork.dismiss();

                }
            });
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    public void initLocationDialog() {
        DiagnosticHelper.writeMemberEntry();
        try {
            // Reuses the network dialog layout, with the Wi-Fi button hidden and the other button
            // relabelled to open location settings.
            _locationDialog = new Dialog(this);
            _locationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            _locationDialog.setContentView(R.layout.network_dialogue);
            Button mobileSetting = (Button) _locationDialog.findViewById(R.id.mobileSetting);
            Button wifiSetting = (Button) _locationDialog.findViewById(R.id.wifiSetting);
            wifiSetting.setVisibility(View.GONE);
            mobileSetting.setText(getResources().getString(R.string.enableLocation));
            mobileSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    _locationDialog.dismiss();
                }
            });
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }

    private void deleteFiles() {
        // Only the files at the returned paths are removed; a null list deletes nothing.
        listToDelete = db.getAllFilesPath();
        if (listToDelete != null) {
            for (int i = 0; i < listToDelete.size(); i++) {
                UtilHelper.deleteFile(listToDelete.get(i).toString());
            }
        }
    }
}
