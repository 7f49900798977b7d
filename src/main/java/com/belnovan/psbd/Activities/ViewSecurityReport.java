/*
 * Shows one saved security report read-only, rebuilt from a JSON "draft" extra in the launching
 * intent. onCreate sets the layout and toolbar, then initViews finds every view, reads the
 * language preference and builds the attachment, type and classification widgets before getIntetn
 * fills them. The Gson-parsed Collection supplies the text fields, a classification name looked up
 * in DatabaseHelper, a date and time split from one timestamp, the report type, and media
 * attachments sorted by file type. Both the OK button and the back arrow delete every file path
 * the database lists and then close the screen with a slide transition.
 */
package com.belnovan.psbd.Activities;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;
import com.google.gson.Gson;
import com.belnovan.psbd.Activities.report.item.BaseViewReport;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.EXTRA;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.Helper.UtilHelper;
import com.belnovan.psbd.Model.Constant.DraftAttachements;
import com.belnovan.psbd.Model.Constant.DraftAttachment;
import com.belnovan.psbd.Model.Constant.DraftAttachmentList;
import com.belnovan.psbd.Model.Constant.Enum.MediaSent;
import com.belnovan.psbd.Model.Constant.reports.Collection;
import com.belnovan.psbd.Model.Constant.reports.ReportType;
import com.belnovan.psbd.R;
import com.belnovan.psbd.recyclerview.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Read-only screen for one report; the attachment and type helpers it calls (initAttachmentRV,
 * addImage, setReportType and the like) come from BaseViewReport.
 */
public class ViewSecurityReport extends BaseViewReport implements View.OnClickListener {
    /**
     * Set from the language preference in initViews; getIntetn passes it to getClassificationName
     * so the name comes back in the matching language.
     */
    public boolean isArabic = false;
    public PsbdPrefs _objPrefs;
    private Button _btn_ok;
    private RelativeLayout _rlReportData;
    private ScrollView _svReportData;
    private ImageView _ivBack;
    private List<DraftAttachements> _draftsAttachments;
    /**
     * The parsed report from the intent; its IncidentId is copied into mIncidentID before any
     * field is filled.
     */
    private Collection report;
    /**
     * Created at the start of initViews; the token getters, the classification lookup and
     * deleteFiles all use this instance.
     */
    private DatabaseHelper db;
    private EditText _et_securityReport_title;
    private EditText _et_your_location;
    private EditText _et_incident_location;
    private EditText _et_incident_description;
    private String otherText = "";
    private String incidentType = "";

    private HorizontalListView _hlv_List;

    private TextView _et_incident_location_type;
    private TextView _et_incident_classification;
    private EditText _et_incident_date;
    private EditText _et_incident_time;
    private TextView _et_incident_action_taken;
    private TextView _et_incident_type;

    /**
     * Holds the paths from the most recent deleteFiles call; it is refilled from the database on
     * each click rather than kept in step with the gallery.
     */
    private List<String> listToDelete;
    private List<String> _list;
    private Report.GalleryAdapter _galleryAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_security_report);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toolbar shows no home arrow or title; the custom ivBack image handles going back
        // instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // All view lookups and data loading happen here, after setContentView, because
        // findViewById needs the inflated layout.
        initViews();
    }

    /**
     * Returns the same database token as getToken; db only exists once initViews has run, so
     * neither getter can be used before onCreate.
     */
    @Override
    protected String getToken2() {

        return db.getToken();
    }

    @Override
    protected String getToken() {

        return db.getToken();
    }

    private void initViews() {

        DiagnosticHelper.writeMemberEntry();

        // Any exception while binding views or loading the report is logged, and the screen stays
        // open with whatever was filled before the failure.
        try {
            db = new DatabaseHelper(this);

            _et_your_location = findViewById(R.id.et_your_location);
            _et_incident_location = findViewById(R.id.et_incident_location);
            _et_incident_description = findViewById(R.id.et_incident_description1);


            _et_incident_location_type = findViewById(R.id.sp_location_type);
            _et_incident_classification = findViewById(R.id.sp_incident_classification);
            _et_incident_date = findViewById(R.id.et_incident_date);
            _et_incident_time = findViewById(R.id.et_incident_time);
            _et_incident_action_taken = findViewById(R.id.sp_incident_action_taken);
            _et_incident_type = findViewById(R.id.et_incident_type);

            _et_securityReport_title = findViewById(R.id.et_your_title);
            // The title field only displays the report's title and is never editable here.
            _et_securityReport_title.setEnabled(false);

            _hlv_List = findViewById(R.id.hlv_gallery);

            _rlReportData = findViewById(R.id.rlReportData);
            _svReportData = findViewById(R.id.scrollView);
            _inner_most_container_gallery = findViewById(R.id.inner_most_container_gallery);


            _ivBack = findViewById(R.id.ivBack);
            _ivBack.setOnClickListener(this);


            _btn_ok = findViewById(R.id.btn_ok);
            _btn_ok.setOnClickListener(this);

            _objPrefs = new PsbdPrefs(this);
            // The language flag decides isArabic, which in turn picks the language of the
            // classification name shown later.
            if (_objPrefs.getLanguage()) {
                isArabic = true;
            } else {
                isArabic = false;
            }

            // These widgets are built before getIntetn, because it adds attachments and sets the
            // report type on them.
            initAttachmentRV();
            initTypeRV();
            initClasiificationSr();


            getIntetn();

        } catch (Exception e) {
            DiagnosticHelper.writeException(e);
        }
        DiagnosticHelper.writeMemberExit();
    }


    @Override
    public void onClick(View v) {
        // The OK button and the back arrow behave the same way: delete the listed files, then
        // leave.
        switch (v.getId()) {
            case R.id.btn_ok: {
                deleteFiles();
                onBackPressed();
                break;
            }

            case R.id.ivBack: {
                deleteFiles();
                onBackPressed();
                break;

            }
        }
    }

    @Override
    public void onBackPressed() {
        // The slide animation is set after super.onBackPressed, so it overrides the default exit
        // transition; finish then ends the activity.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
        finish();
    }

    private void animateSide() {

        final RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) _svReportData.getLayoutParams();

        ValueAnimator va = ValueAnimator.ofInt(par.rightMargin, 70);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                par.rightMargin = (Integer) animation.getAnimatedValue();
                _svReportData.requestLayout();
            }
        });
        va.setDuration(2000);
        va.start();
    }

    /* Fills the views from the report passed in the intent */
    private void getIntetn() {

        Intent i = getIntent();
        if (i != null) {
            // A missing extra gives a null string, and Gson then returns a null report; reading
            // IncidentId throws, and initViews catches and logs the exception.
            String incidentJsonStr = i.getStringExtra("draft");

            Gson gson = new Gson();
            report = gson.fromJson(incidentJsonStr, Collection.class);

            mIncidentID = String.valueOf(report.IncidentId);

            // Both location fields show the report's single location name.
            _et_your_location.setText(report.getLocationName());
            _et_incident_location.setText(report.getLocationName());
            _et_incident_description.setText(report.getDescription());
            _et_securityReport_title.setText(report.getTitle());


            String classificationId = report.getRefClassificationId();

            String classificationName = null;
            // A failed lookup is only printed; classificationName stays null and falls through to
            // the no-data text below.
            try {
                classificationName = db.getClassificationName(classificationId, this.isArabic);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The label row is made visible either way; only the text changes between the
            // looked-up name and clsDetailNoData.
            if (classificationName != null && !classificationName.isEmpty()) {
                spinnerTvLL.setVisibility(View.VISIBLE);
                spinnerTv.setText(classificationName);
            } else {
                spinnerTvLL.setVisibility(View.VISIBLE);
                spinnerTv.setText(R.string.clsDetailNoData);
            }


            if (report.getReportDateTime() != null && !report.getReportDateTime().isEmpty()) {

                String dateStr = report.getReportDateTime();

                // Semicolons become spaces before parsing; the input must still match the
                // yyyy-MM-dd'T'HH:mm:ss pattern, or ParseException leaves the date and time fields
                // empty.
                dateStr = dateStr.replace(";", " ");

                String pattern = "yyyy-MM-dd'T'HH:mm:ss";

                // Create an instance of SimpleDateFormat used for formatting
                // the string representation of date according to the chosen pattern
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
                try {
                    Date date = simpleDateFormat.parse(dateStr);

                    // Reformatting to "dd-MM-yyyy hh:mm a" and splitting on spaces gives three
                    // parts: a parsed time of 14:30:00 yields parts[0] as the day, with parts[1]
                    // "02:30" and parts[2] "PM" joined into "02:30 PM" for the time field.
                    String formattedDate = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault()).format(date);
                    String[] parts = formattedDate.split(" ");
                    String fDate = parts[0];
                    String ti = parts[1] + " " + parts[2];

                    _et_incident_date.setText(fDate);
                    _et_incident_time.setText(ti);

                } catch (ParseException ex) {
                    ex.printStackTrace();
                }
            }

            ReportType type = report.getReportType();
            // Without a report type, no type is selected in the type list.
            if (type != null) {
                setReportType(type.getRefId());
            }

            // images and videos and audios
            DraftAttachmentList list = report.getAttachments();

            // A null list or one with no entries adds no media.
            if (list != null) {

                if (list.getmList().size() > 0) {

                    ArrayList<DraftAttachment> getList = list.getmList();


                    for (int index = 0; index < getList.size(); index++) {
                        DraftAttachment draftAttachment = (DraftAttachment) getList.get(index);
                        String fileType = draftAttachment.getFileType();
                        // The type is trimmed so stray spaces do not make the FileHelper checks
                        // miss.
                        fileType = fileType.trim();

                        // Each attachment is marked as a draft and routed by its type to the
                        // image, audio or video helper; any other type is skipped.
                        if (FileHelper.isImage(fileType)) {

                            draftAttachment.setIsDraft(true);
                            addImage(draftAttachment);


                        } else if (FileHelper.isAudio(fileType)) {

                             draftAttachment.setIsDraft(true);
                            addAudio(draftAttachment);


                        } else if (FileHelper.isVideo(fileType)) {
                            draftAttachment.setIsDraft(true);
                            addVideo(draftAttachment);


                        }
                    }
                }
            }
            checkVisibilty();
        }
    }

    private void checkVisibilty() {

        if (mImagesAdapter.size() <= 0) {
            _inner_most_container_gallery.setVisibility(View.GONE);
        } else {
            _inner_most_container_gallery.setVisibility(View.GONE);
        }

    }

    private void saveDraftImage(String path, int incidentId) {

        Bitmap bmp = UtilHelper.base64StringToImage(path);

        String filesDir = Environment.getExternalStorageDirectory() + "/" + RestKeys.PARENT_FOLDER + "/" + RestKeys.PHOTOS_FOLDER + "/";

        File dir = new File(filesDir);
        dir.mkdirs();

        SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy_HHmmss");
        Date date = new Date();

        EXTRA.PHOTO_COUNT++;
        String fileName = "IMG_" + incidentId + dateFormat.format(date) + ".png";
        String pathToSave = filesDir + fileName;

        File file = new File(dir, fileName);
        if (file.exists())
            file.delete();

        FileOutputStream fOut;

        try {
            fOut = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 30, fOut);

            fOut.flush();
            fOut.close();


            MediaSent sent = MediaSent.SENT;
            MediaSent cancel = MediaSent.CANCEL;

            /*
              Insert Image Row
             */
            int isSent = sent.ordinal();
            int isCanceled = cancel.ordinal();

            db.setMedia(pathToSave, isSent, isCanceled);
            db.updateMediaByPath(isSent, pathToSave);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveAudioDraft(int incidentId, String path) {


        String filesDir = Environment.getExternalStorageDirectory() + "/" + RestKeys.PARENT_FOLDER + "/" + RestKeys.AUDIO_FOLDER + "/";

        SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy_HHmmss");
        Date date = new Date();
        String fileName = filesDir + incidentId + dateFormat.format(date) + ".m4a";
        File file = new File(fileName);

        MediaSent sent = MediaSent.SENT;
        MediaSent cancel = MediaSent.CANCEL;

        /*
              Insert Audio Row
             */
        int isSent = sent.ordinal();
        int isCanceled = cancel.ordinal();
        db.setMedia(fileName, isSent, isCanceled);
        db.updateMediaByPath(1, fileName);


        try {
            byte[] audio = Base64.decode(path, Base64.NO_WRAP);
            FileOutputStream os = new FileOutputStream(file, true);
            os.write(audio);
            os.close();
        } catch (Exception e) {
            DiagnosticHelper.writeException(e);

        }

    }

    private void videoDraft(int incidentId, String path) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy_HHmmss");
        Date date = new Date();
        String pathToSave = Environment.getExternalStorageDirectory().getAbsolutePath() + "/psbd" + incidentId + dateFormat.format(date) + ".mp4";

        EXTRA.VIDEO_COUNT++;

        MediaSent sent = MediaSent.SENT;
        MediaSent cancel = MediaSent.CANCEL;

        /*
              Insert Video Row
             */
        int isSent = sent.ordinal();
        int isCanceled = cancel.ordinal();

       db.setMedia(pathToSave, 1, isCanceled);

        File file = new File(pathToSave);


        try {
            byte[] video = Base64.decode(path, Base64.NO_WRAP);
            FileOutputStream os = new FileOutputStream(file, true);
            os.write(video);
            os.close();

        } catch (Exception e) {
            DiagnosticHelper.writeException(e);

        }
    }

    /**
     * The paths come from the whole media table in DatabaseHelper, not just this report's
     * attachments, and each one is passed to UtilHelper.deleteFile.
     */
    private void deleteFiles() {

        listToDelete = db.getAllFilesPath();

        // A null result from the database means nothing is deleted.
        if (listToDelete != null) {

            for (int i = 0; i < listToDelete.size(); i++) {
                UtilHelper.deleteFile(listToDelete.get(i).toString());
            }
        }
    }

}
