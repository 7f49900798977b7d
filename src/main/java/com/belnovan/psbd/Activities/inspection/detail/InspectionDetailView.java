/*
 * Shows one inspection or received task. onCreate reads the ids and detailType from the launching
 * intent, binds the views and builds the presenter, and every onResume calls loadDetail, which
 * picks the inspection or the receive-task request from detailType. The presenter answers through
 * onDetailSuccess or onReceiveTaskSuccess, which fill the header fields, keep either the scheduled
 * or the unscheduled date block by the type code, and pass attachments to the base class by media
 * kind. Failures re-arm requestFromAPi and show a retry dialog that calls loadDetail again.
 * requestFromAPi is the shared state that stops later resumes from sending a second request once
 * one has gone out.
 */
package com.belnovan.psbd.Activities.inspection.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belnovan.psbd.Activities.inspection.list.model.Inspection;
import com.belnovan.psbd.Activities.inspection.submission.SubmissionView;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Model.Constant.Constants;
import com.belnovan.psbd.Model.Constant.DraftAttachment;
import com.belnovan.psbd.Model.Constant.DraftAttachmentList;
import com.belnovan.psbd.R;
import com.belnovan.psbd.network.helper.RetrofitHelper;
import com.belnovan.psbd.recyclerview.FileHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Activity for displaying the some information fetched through the webservice
 */
public class InspectionDetailView extends BaseInspectionDetailView {

    /**
     * Set by loadDetail before each request and read back through getAttachSourceId; both branches
     * of loadDetail store the same value.
     */
    private String attachSourceId;
    private InspectionDetailPresenter mPresenter;
    private Dialog retryDialog;
    /**
     * Gate for the network call. It is true after onCreate and after any failure callback, and it
     * becomes false as soon as a request is sent, so a later onResume does not refetch a detail
     * that has already loaded.
     */
    private boolean requestFromAPi;
    /**
     * Raw intent extras, null when the caller did not supply them. getMissingID and getInstanceID
     * return them unchanged.
     */
    private String missingTaskID, FieldInspectionId;
    private DatabaseHelper mDbHelper;
    private PsbdPrefs mPreference;
    /**
     * Read once in onCreate and used only by the date formatters; getLanguage reads the preference
     * again instead of using this field.
     */
    private boolean isArabic;
    /**
     * Must be present in the intent: loadDetail calls equals on it and would throw on null.
     */
    private String detailType;
    private TextView mTvCreated, mTvPriority, mTvStatus, mTvTaskDate, mTvStartTime,
            mTvEstimatedTime, mTvTaskFrequency2, mTvStartDate2, mTvEndDate2, mTvEstimatedTime2;
    /**
     * Containers of the two date blocks: the mLL1 group holds the unscheduled fields and the mLL2
     * group the scheduled ones. mLoadingView is toggled by setLoadingIndicator.
     */
    private View mLL1, mLL1_Label, mLL11, mLL12, mLL13, mLL2, mLL2_Label, mLL20, mLL21, mLL22, mLL23, mLoadingView;

    private Button mAnnounce;
    TextView mTvTitle;
    TextView mTvDescription;
    /**
     * Empty tag used only for the attachment dump in the two success callbacks.
     */
    private String TAG = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_inspection);


        // missingTaskID is also forwarded to SubmissionView by onClickSubmit; FieldInspectionId
        // and detailType stay in this activity.
        missingTaskID = getIntent().getStringExtra("missingTaskID");
        FieldInspectionId = getIntent().getStringExtra("FieldInspectionId");
        detailType = getIntent().getStringExtra("detailType");

        mTvTitle = (TextView) findViewById(R.id.et_your_title);
        mTvCreated = (TextView) findViewById(R.id.createdBy);
        mTvPriority = (TextView) findViewById(R.id.tvPriority);
        mTvStatus = (TextView) findViewById(R.id.tvTaskStatus);
        mTvDescription = (TextView) findViewById(R.id.tvDescription);

        mTvTaskDate = (TextView) findViewById(R.id.tvTaskDate);
        mTvStartTime = (TextView) findViewById(R.id.tvStartTime);
        mTvEstimatedTime = (TextView) findViewById(R.id.tvEstimatedTime);

        mLL1 = findViewById(R.id.ll1);
        mLL1_Label = findViewById(R.id.textView27);
        mLL11 = findViewById(R.id.ll1_);
        mLL12 = findViewById(R.id.ll1_2);
        mLL13 = findViewById(R.id.ll1_3);

        mLL2 = findViewById(R.id.ll2);
        mLL2_Label = findViewById(R.id.textView28);
        mLL20 = findViewById(R.id.ll2_0);
        mLL21 = findViewById(R.id.ll2_1);
        mLL22 = findViewById(R.id.ll2_2);
        mLL23 = findViewById(R.id.ll2_3);

        mTvTaskFrequency2 = (TextView) findViewById(R.id._tvTaskFrequency);
        mTvStartDate2 = (TextView) findViewById(R.id._tvStartDate2);
        mTvEndDate2 = (TextView) findViewById(R.id._tvEndDate);
        mTvEstimatedTime2 = (TextView) findViewById(R.id._tvEstimatedTime);


        mLoadingView = findViewById(R.id.loadingView);
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Runs in onCreate, before onResume can start a request whose success adds files through
        // addImage, addAudio and addVideo.
        initAttachmentRV();
        mDbHelper = new DatabaseHelper(this);
        mPreference = new PsbdPrefs(this);
        // The language is sampled once here, so a language change while this activity lives
        // affects getLanguage but not the date formatting.
        isArabic = mPreference.getLanguage();
        mAnnounce = (Button) findViewById(R.id.btn_ok);

        mAnnounce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSubmit();
            }
        });

        // The presenter gets this activity as its view; the overrides further down supply its
        // request parameters and receive its results. requestFromAPi is armed last, so the first
        // onResume sends exactly one request.
        mPresenter = new InspectionDetailPresenter(this, new RetrofitHelper(this));
        requestFromAPi = true;
    }

    /**
     * Only hides the unscheduled block. The scheduled block keeps whatever visibility it already
     * has.
     */
    public void setScheduledView() {
        hideUnsceduledView();
    }

    public void setUnScheduledView() {
        hideScheduledView();
    }

    /**
     * Restores the scheduled containers, but not mLL20, mLL2_Label or the four value TextViews
     * that hideScheduledView also hides.
     */
    public void showScheduledView() {
        mLL2.setVisibility(View.VISIBLE);
        mLL21.setVisibility(View.VISIBLE);
        mLL22.setVisibility(View.VISIBLE);
        mLL23.setVisibility(View.VISIBLE);
    }

    /**
     * Hides every scheduled container, its label and its four value views, so nothing from that
     * block stays on screen for an unscheduled task.
     */
    public void hideScheduledView() {
        mLL2.setVisibility(View.GONE);
        mLL20.setVisibility(View.GONE);
        mLL2_Label.setVisibility(View.GONE);
        mLL21.setVisibility(View.GONE);
        mLL22.setVisibility(View.GONE);
        mLL23.setVisibility(View.GONE);

        mTvTaskFrequency2.setVisibility(View.GONE);
        mTvStartDate2.setVisibility(View.GONE);
        mTvEndDate2.setVisibility(View.GONE);
        mTvEstimatedTime2.setVisibility(View.GONE);


    }
    public void hideUnsceduledView() {
        mLL1.setVisibility(View.GONE);
        mLL1_Label.setVisibility(View.GONE);
        mLL11.setVisibility(View.GONE);
        mLL12.setVisibility(View.GONE);
        mLL13.setVisibility(View.GONE);

        mTvTaskDate.setVisibility(View.GONE);
        mTvStartTime.setVisibility(View.GONE);
        mTvEstimatedTime.setVisibility(View.GONE);
    }
    /**
     * Restores only the containers and the label; the three value TextViews hidden by
     * hideUnsceduledView stay gone.
     */
    public void showUnsceduledView() {
        mLL1.setVisibility(View.VISIBLE);
        mLL1_Label.setVisibility(View.VISIBLE);
        mLL11.setVisibility(View.VISIBLE);
        mLL12.setVisibility(View.VISIBLE);
        mLL13.setVisibility(View.VISIBLE);

    }


    /**
     * Runs on the first start and on every return to the activity, for example back from
     * SubmissionView. The requestFromAPi gate in the fetch methods decides whether a request is
     * actually sent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // load detail
        loadDetail();
    }

    private void loadDetail() {

        // Any detailType other than this exact string takes the receive-task path.
        if (detailType.equals(Constants.INSPECTION_DONE)) {
            setAttachSourceId("20"); //Inspection
            getInspectionDetail();
        } else {
            setAttachSourceId("20"); //ReceiveTask
            getReceiveTask();
        }
    }


    /**
     * The announce button is hidden before the gate is checked, so it stays hidden even when no
     * new request goes out.
     */
    private void getInspectionDetail() {
        mAnnounce.setVisibility(View.GONE);
        if (requestFromAPi) {
            requestFromAPi = false;
            mPresenter.getDetail();
        }
    }


    /**
     * Fills the screen from result.getResponse(), which must be non-null. Each text field falls
     * back to a dash when its value is null or empty. Date and time strings go through getDate,
     * getTime or getDateAtTime, and an empty result from a parse failure also ends up as a dash.
     */
    @Override
    public void onDetailSuccess(InspectionDetailResult result) {

        Inspection o = result.getResponse();

        String 	title=o.getTitle(),
                priority =o.getInspectionPriorityName(),
                status = o.getTaskStatusName(),
                desc=o.getDescription();

        mTvTitle.setText(title != null && !title.isEmpty() ? String.format("%s", title) : "-");
        // There is no null check here, so String.format prints a missing first or last name as the
        // word null.
        mTvCreated.setText(String.format("%s %s", o.getCreatedByFirstName(), o.getCreatedByLastName()));
        mTvPriority.setText(priority != null && !priority.isEmpty() ? String.format("%s", priority) : "-");
        mTvStatus.setText(status != null && !status.isEmpty() ? String.format("%s", status) : "-");
        mTvDescription.setText(desc != null && !desc.isEmpty() ? String.format("%s", desc) : "-");

        //get receive type: Scheduled or Un Scheduled
        // 1020002 means --> Unschedule
        if (result.getResponse().getInspectionTypeCode().contentEquals(Constants.INSPECTION_UN_SCHEDULED)) {
            // Reached only for the type code tested above, and a null type code throws in
            // contentEquals before this point. Every other code takes the scheduled branch.
            setUnScheduledView();

            String TaskDate = o.getTaskDate();
            String StartTime = o.getStartTime();

            if (TaskDate != null && !TaskDate.isEmpty()) {
                // Keeps only the date part, reordered from year-month-day to day-month-year; the
                // time of day is dropped.
                String taskDate = getDate(TaskDate);
                mTvTaskDate.setText((taskDate != null && !taskDate.isEmpty()) ? taskDate : "-");
            } else
                mTvTaskDate.setText("-");

            if (StartTime != null && !StartTime.isEmpty()) {
                // StartTime must be in the same full date-time layout as the dates. Only hour,
                // minute and the AM/PM marker are shown, so a value ending in T14:30:00 reads
                // 02:30 PM in an English locale.
                String startTime = getTime(StartTime);
                mTvStartTime.setText((startTime != null && !startTime.isEmpty()) ? startTime : "-");
            } else
                mTvStartTime.setText("-");


            String EstimatedDateTime = o.getEstimatedDateTime();
            if (EstimatedDateTime != null && !EstimatedDateTime.isEmpty()) {
                // Date and time are joined into one string with the literal word at between them.
                String estimatedTime = getDateAtTime(EstimatedDateTime);
                mTvEstimatedTime.setText((estimatedTime != null && !estimatedTime.isEmpty()) ? estimatedTime : "-");
            } else
                mTvEstimatedTime.setText("-");

        } else {//Scheduled
            // Scheduled tasks show the frequency, the start and end dates, and the clock time
            // taken from getStartTime.
            setScheduledView();

            String inspectionFrequencyName = o.getInspectionFrequencyName();
            if (inspectionFrequencyName != null && !inspectionFrequencyName.isEmpty()) {
                mTvTaskFrequency2.setText((inspectionFrequencyName != null && !inspectionFrequencyName.isEmpty()) ? inspectionFrequencyName : "-");
            } else
                mTvTaskFrequency2.setText("-");

            String st = o.getStartDate(),
                    ed = o.getEndDate(),
                    sd = o.getStartTime();

            if (st != null && !st.isEmpty()) {
                st = getDate(st);
                mTvStartDate2.setText((st != null && !st.isEmpty()) ? st : "-");
            } else
                mTvStartDate2.setText("-");

            if (ed != null && !ed.isEmpty()) {
                ed = getDate(ed);
                mTvEndDate2.setText((ed != null && !ed.isEmpty()) ? ed : "-");
            } else
                mTvEndDate2.setText("-");

            if (sd != null && !sd.isEmpty()) {
                sd = getTime(sd);
                mTvEstimatedTime2.setText((sd != null && !sd.isEmpty()) ? sd : "-");
            } else
                mTvEstimatedTime2.setText("-");
        }

        // Attachments are optional: a null list model skips the whole block. A non-null model must
        // return a non-null list from getmList, because size is called on it.
        DraftAttachmentList attachmentListModel = result.getAttachments();
        if (attachmentListModel != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("\n attachment model :-> " + (attachmentListModel != null));
            ArrayList<DraftAttachment> list = attachmentListModel.getmList();
            sb.append("\n file list :-> " + list.size());
            for (DraftAttachment draftAttachment : list) {
                sb.append("\n =>file name :-> " + draftAttachment.getFileName());
                sb.append("\n =>file url :-> " + draftAttachment.getFilePath());
            }
            // The dump built above only feeds this debug log and changes no state.
            Log.d(TAG, "" + sb.toString());

            // Each file is routed by its trimmed type string, and a type that is not image, audio
            // or video is skipped without notice. Every routed file is marked as a draft before it
            // is added. A null type throws at trim.
            for (DraftAttachment file : list) {
                String mType = file.getFileType();
                if (FileHelper.isImage(mType.trim())) {
                    file.setIsDraft(true);
                    addImage(file);
                } else if (FileHelper.isAudio(mType.trim())) {
                    file.setIsDraft(true);
                    addAudio(file);
                } else if (FileHelper.isVideo(mType.trim())) {
                    file.setIsDraft(true);
                    addVideo(file);
                }
            }
        }
    }


    /**
     * Parses the server layout yyyy-MM-dd'T'HH:mm:ss and returns dd-MM-yyyy, then at, then hh:mm
     * a. For example, a value ending in T09:05:00 yields its day-month-year followed by at 09:05
     * AM. Returns an empty string when parsing fails, and callers turn that into a dash.
     */
    private String getDateAtTime(String dateTime) {

        String date = dateTime, time = dateTime;
        // replace results are not used; the original string is parsed
        date.replace(";", " ");
        time.replace(";", " ");
        String format = "yyyy-MM-dd'T'HH:mm:ss";
        // When the preference is set, the Arabic locale is used for both parsing and output, so
        // the output symbols follow that locale; otherwise the device default applies.
        Locale l;
        if (isArabic) {
            l = new Locale("ar");
        } else
            l = Locale.getDefault();
        SimpleDateFormat sdf = new SimpleDateFormat(format, l);
        try {
            // DateFormat.parse(String) stops after the seconds field, so trailing text such as
            // fractional seconds is ignored rather than rejected. Input that does not match the
            // leading layout throws and falls through to the empty result.
            Date anotherDate = sdf.parse(date);
            sdf = new SimpleDateFormat("dd-MM-yyyy", l);
            String formatedDate = sdf.format(anotherDate);
            sdf = new SimpleDateFormat("hh:mm a", l);
            String formatedTime = sdf.format(anotherDate);
            date = formatedDate + " at " + formatedTime;
            return date;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same parse as getDate, but keeps only the 12-hour clock time. Hour 00 becomes 12, so
     * T00:15:00 shows as 12:15 AM in an English locale.
     */
    private String getTime(String time) {

        String format = "yyyy-MM-dd'T'HH:mm:ss";
        Locale l;
        if (isArabic) {
            l = new Locale("ar");
        } else
            l = Locale.getDefault();
        SimpleDateFormat sdf = new SimpleDateFormat(format, l);
        try {
            Date anotherDate = sdf.parse(time);
            sdf = new SimpleDateFormat("hh:mm a", l);
            String formatedDate = sdf.format(anotherDate);

            return formatedDate;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Keeps only the calendar date in day-month-year order and drops the time. Both success
     * callbacks use it for the task, start and end dates.
     */
    private String getDate(String date) {

        String format = "yyyy-MM-dd'T'HH:mm:ss";
        Locale l;
        if (isArabic) {
            l = new Locale("ar");
        } else
            l = Locale.getDefault();
        SimpleDateFormat sdf = new SimpleDateFormat(format, l);
        try {
            Date anotherDate = sdf.parse(date);
            sdf = new SimpleDateFormat("dd-MM-yyyy", l);
            date = sdf.format(anotherDate);

            return date; //("dd-MM-yyyy")
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Receives a text message. requestFromAPi is re-armed first so that the retry button's
     * loadDetail call really sends a new request.
     */
    @Override
    public void onDetailError(String message) {
        requestFromAPi = true;
        String title = getResources().getString(R.string.iListDetailTitle);
        String positiveLabel = "Retry";
        // Any dialog still showing from an earlier failure is dismissed before the field is
        // replaced, so at most one retry dialog is visible.
        if (null != retryDialog && retryDialog.isShowing())
            retryDialog.dismiss();
        retryDialog = new Dialog(this);
        // Not cancelable, so the user must choose retry or cancel; the back key and taps outside
        // the dialog do nothing.
        retryDialog.setCancelable(false);
        retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        retryDialog.setContentView(R.layout.custom_retry_dialog);
        ((TextView) retryDialog.findViewById(R.id.titleTextView)).setText(title);
        ((TextView) retryDialog.findViewById(R.id.text_viewer_dialogue)).setText(message);
        Button bCancel = (Button) retryDialog.findViewById(R.id.dialogCancel);
        bCancel.setVisibility(View.VISIBLE);
        Button bRetry = (Button) retryDialog.findViewById(R.id.dialogButtonViewer);
        bRetry.setText(positiveLabel);
        // Retry goes back through loadDetail, which uses detailType to choose the same request
        // again and relies on requestFromAPi being true.
        bRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //retry
                loadDetail();
                retryDialog.dismiss();
            }
        });
        // Cancel leaves the screen entirely; the user cannot stay on it without the detail.
        bCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //cancel
                finish();
                retryDialog.dismiss();
            }
        });
        Window window = retryDialog.getWindow();
        if (window != null)
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        retryDialog.show();
    }

    /**
     * Both showError overloads are empty, so a call to either produces no visible feedback.
     * Failures surface only through the dialog callbacks.
     */
    @Override
    public void showError(int errorMessageRes) {
    }

    @Override
    public void showError() {
    }

    /**
     * Builds the same dialog as onDetailError, but message is a string resource id, which
     * TextView.setText(int) resolves to text.
     */
    @Override
    public void onDetailFailed(int message) {
        requestFromAPi = true;
        String title = getResources().getString(R.string.iListDetailTitle);
        String positiveLabel = "Retry";
        if (null != retryDialog && retryDialog.isShowing())
            retryDialog.dismiss();
        retryDialog = new Dialog(this);
        retryDialog.setCancelable(false);
        retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        retryDialog.setContentView(R.layout.custom_retry_dialog);
        ((TextView) retryDialog.findViewById(R.id.titleTextView)).setText(title);
        ((TextView) retryDialog.findViewById(R.id.text_viewer_dialogue)).setText(message);
        Button bCancel = (Button) retryDialog.findViewById(R.id.dialogCancel);
        bCancel.setVisibility(View.VISIBLE);
        Button bRetry = (Button) retryDialog.findViewById(R.id.dialogButtonViewer);
        bRetry.setText(positiveLabel);
        bRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //retry
                loadDetail();
                retryDialog.dismiss();
            }
        });
        bCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //cancel
                finish();
                retryDialog.dismiss();
            }
        });
        Window window = retryDialog.getWindow();
        if (window != null)
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        retryDialog.show();
    }

    /**
     * Unlike getInspectionDetail, this shows the announce button, which opens SubmissionView. The
     * button is shown even when the gate blocks a new request.
     */
    public void getReceiveTask() {
        mAnnounce.setVisibility(View.VISIBLE);
        if (requestFromAPi) {
            requestFromAPi = false;
            mPresenter.getReceiveTask();
        }
    }

    /**
     * Same field filling and attachment routing as onDetailSuccess, including the time in
     * mTvEstimatedTime2, which is read from getStartTime.
     */
    @Override
    public void onReceiveTaskSuccess(InspectionDetailResult result) {
        Inspection o = result.getResponse();

        String 	title=o.getTitle(),
                priority =o.getInspectionPriorityName(),
                status = o.getTaskStatusName(),
                desc=o.getDescription();

        mTvTitle.setText(title != null && !title.isEmpty() ? String.format("%s", title) : "-");
        mTvCreated.setText(String.format("%s %s", o.getCreatedByFirstName(), o.getCreatedByLastName()));
        mTvPriority.setText(priority != null && !priority.isEmpty() ? String.format("%s", priority) : "-");
        mTvStatus.setText(status != null && !status.isEmpty() ? String.format("%s", status) : "-");
        mTvDescription.setText(desc != null && !desc.isEmpty() ? String.format("%s", desc) : "-");

        //get receive type: Scheduled or Un Scheduled
        // 1020002 means --> Unschedule
        if (result.getResponse().getInspectionTypeCode().contentEquals(Constants.INSPECTION_UN_SCHEDULED)) {
            setUnScheduledView();

            String TaskDate = o.getTaskDate();
            String StartTime = o.getStartTime();

            if (TaskDate != null && !TaskDate.isEmpty()) {
                String taskDate = getDate(TaskDate);
                mTvTaskDate.setText((taskDate != null && !taskDate.isEmpty()) ? taskDate : "-");
            } else
                mTvTaskDate.setText("-");

            if (StartTime != null && !StartTime.isEmpty()) {
                String startTime = getTime(StartTime);
                mTvStartTime.setText((startTime != null && !startTime.isEmpty()) ? startTime : "-");
            } else
                mTvStartTime.setText("-");


            String EstimatedDateTime = o.getEstimatedDateTime();
            if (EstimatedDateTime != null && !EstimatedDateTime.isEmpty()) {
                String estimatedTime = getDateAtTime(EstimatedDateTime);
                mTvEstimatedTime.setText((estimatedTime != null && !estimatedTime.isEmpty()) ? estimatedTime : "-");
            } else
                mTvEstimatedTime.setText("-");

        } else {//Scheduled
            setScheduledView();

            // endTime holds getStartTime, the value shown in the time row.
            String inspectionFrequencyId = o.getInspectionFrequencyName(),
                    startDate = o.getStartDate(),
                    endDate = o.getEndDate(),
                    endTime = o.getStartTime();

            //Task Frequency
            if (inspectionFrequencyId != null && !inspectionFrequencyId.isEmpty()) {
                mTvTaskFrequency2.setText((inspectionFrequencyId != null && !inspectionFrequencyId.isEmpty()) ? inspectionFrequencyId : "-");
            } else
                mTvTaskFrequency2.setText("-");


            // start date
            if (startDate != null && !startDate.isEmpty()) {
                startDate = getDate(startDate);
                mTvStartDate2.setText((startDate != null && !startDate.isEmpty()) ? startDate : "-");
            } else
                mTvStartDate2.setText("-");

            // end date
            if (endDate != null && !endDate.isEmpty()) {
                endDate = getDate(endDate);
                mTvEndDate2.setText((endDate != null && !endDate.isEmpty()) ? endDate : "-");
            } else
                mTvEndDate2.setText("-");

            // start time
            if (endTime != null && !endTime.isEmpty()) {
                endTime = getTime(endTime);
                mTvEstimatedTime2.setText((endTime != null && !endTime.isEmpty()) ? endTime : "-");
            } else
                mTvEstimatedTime2.setText("-");
        }

        DraftAttachmentList attachmentListModel = result.getAttachments();
        if (attachmentListModel != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("\n attachment model :-> " + (attachmentListModel != null));
            ArrayList<DraftAttachment> list = attachmentListModel.getmList();
            sb.append("\n file list :-> " + list.size());
            for (DraftAttachment draftAttachment : list) {
                sb.append("\n =>file name :-> " + draftAttachment.getFileName());
                sb.append("\n =>file url :-> " + draftAttachment.getFilePath());
            }
            Log.d(TAG, "" + sb.toString());

            for (DraftAttachment file : list) {
                String mType = file.getFileType();
                if (FileHelper.isImage(mType.trim())) {
                    file.setIsDraft(true);
                    addImage(file);
                } else if (FileHelper.isAudio(mType.trim())) {
                    file.setIsDraft(true);
                    addAudio(file);
                } else if (FileHelper.isVideo(mType.trim())) {
                    file.setIsDraft(true);
                    addVideo(file);
                }
            }
        }
    }

    /**
     * Same dialog and re-arming as onDetailFailed, for the receive-task request. Retry runs
     * loadDetail again, and the unchanged detailType sends it back to getReceiveTask.
     */
    @Override
    public void onReceivetaskFailed(int message) {
        requestFromAPi = true;
        String title = getResources().getString(R.string.iListDetailTitle);
        String positiveLabel = "Retry";
        if (null != retryDialog && retryDialog.isShowing())
            retryDialog.dismiss();
        retryDialog = new Dialog(this);
        retryDialog.setCancelable(false);
        retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        retryDialog.setContentView(R.layout.custom_retry_dialog);
        ((TextView) retryDialog.findViewById(R.id.titleTextView)).setText(title);
        ((TextView) retryDialog.findViewById(R.id.text_viewer_dialogue)).setText(message);
        Button bCancel = (Button) retryDialog.findViewById(R.id.dialogCancel);
        bCancel.setVisibility(View.VISIBLE);
        Button bRetry = (Button) retryDialog.findViewById(R.id.dialogButtonViewer);
        bRetry.setText(positiveLabel);
        bRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //retry
                loadDetail();
                retryDialog.dismiss();
            }
        });
        bCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //cancel
                finish();
                retryDialog.dismiss();
            }
        });
        Window window = retryDialog.getWindow();
        if (window != null)
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        retryDialog.show();
    }


    /**
     * Reads the preference on every call, unlike isArabic, which was captured once in onCreate.
     */
    @Override
    public String getLanguage() {
        // 1:en , 2:ar
        return (mPreference.getLanguage() ? "2" : "1");
    }

    @Override
    public String getMissingID() {
        return missingTaskID;
    }

    @Override
    public String getInstanceID() {
        return FieldInspectionId;
    }

    /**
     * @return Inspection stored in the preferences
     */
    @Override
    public Inspection getDetail() {
        // Deserializes the inspection JSON stored in preferences with Gson. This class displays
        // the detail fetched over the network but never writes it to this preference.
        String json = mPreference.getInspection();
        Gson gson = new Gson();
        return gson.fromJson(json, Inspection.class);
    }

    /**
     * Interface methods implementation for setting the parameters necessary for detail web service
     */

    @Override
    public String getAttachSourceId() {
        return attachSourceId;
    }

    @Override
    public void setAttachSourceId(String attachSourceId) {
        this.attachSourceId = attachSourceId;
    }

    /**
     * @return The token saved in the SQLite DB
     */
    @Override
    public String getToken() {
        return mDbHelper.getToken();
    }

    /**
     * @return The context of the view
     */
    @Override
    public Context getViewContext() {
        // Delegates to context(), which returns this activity.
        return context();
    }


    /**
     * @param isLoading: keep the progress bar active
     */
    @Override
    public void setLoadingIndicator(boolean isLoading) {
        // GONE rather than INVISIBLE, so the loading view takes no layout space while hidden.
        mLoadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Only missingTaskID is passed on, not FieldInspectionId or detailType. This activity stays on
     * the back stack. When the user comes back, onResume runs loadDetail, but the spent
     * requestFromAPi gate keeps the shown data without a refetch.
     */
    public void onClickSubmit() {
        Intent i=new Intent(this,SubmissionView.class);
        i.putExtra("missingTaskID", missingTaskID);

        startActivity(i);
    }

    @Override
    public Context context() {
        return this;
    }
}
