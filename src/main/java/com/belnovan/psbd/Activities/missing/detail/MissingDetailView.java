/*
 * Shows one missing or wanted case: its title, type, date, description and picture, with the
 * case's image, video and audio attachments below (handled by BaseDetail). Opened from the list
 * with the case id in the "missingTaskID" extra; the reply button goes on to the location picker
 * with the same id, from where the sighting is reported.
 */
package com.belnovan.psbd.Activities.missing.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnovan.psbd.Activities.missing.location.LocationActivity;
import com.belnovan.psbd.Helper.DatabaseHelper;
import com.belnovan.psbd.Helper.PsbdPrefs;
import com.belnovan.psbd.Model.Constant.DraftAttachment;
import com.belnovan.psbd.Model.Constant.DraftAttachmentList;
import com.belnovan.psbd.Model.Constant.missing.DetailResponse;
import com.belnovan.psbd.R;
import com.belnovan.psbd.network.helper.RetrofitHelper;
import com.belnovan.psbd.recyclerview.FileHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MissingDetailView extends BaseDetail {

    /**
     * Attachment source of the files an announcement carries.
     */
    private static final String ANNOUNCEMENT_ATTACH_SOURCE = "18";

    private MissingDetailPresenter mPresenter;
    private DatabaseHelper mDbHelper;
    private PsbdPrefs mPreference;
    private String missingTaskID;
    private String attachSourceId;
    /**
     * Lets onResume load the detail once; re-armed by a failure so Retry loads it again.
     */
    private boolean requestFromAPi;
    private boolean isArabic;
    private Dialog retryDialog;

    private TextView mTvTitle, mTvType, mTvDate, mTvDescription;
    private ImageView mIvPicture;
    private View mLoadingView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missing_detail);

        missingTaskID = getIntent().getStringExtra("missingTaskID");

        mTvTitle = findViewById(R.id.et_your_title);
        mTvType = findViewById(R.id.tvType);
        mTvDate = findViewById(R.id.tvDate);
        mTvDescription = findViewById(R.id.tvDescription);
        mIvPicture = findViewById(R.id.ivPicture);
        mLoadingView = findViewById(R.id.loadingView);

        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Button reply = findViewById(R.id.btn_reply);
        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MissingDetailView.this, LocationActivity.class);
                intent.putExtra("missingTaskID", missingTaskID);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        initAttachmentRV();
        mDbHelper = new DatabaseHelper(this);
        mPreference = new PsbdPrefs(this);
        isArabic = mPreference.getLanguage();
        setAttachSourceId(ANNOUNCEMENT_ATTACH_SOURCE);

        mPresenter = new MissingDetailPresenter(this, new RetrofitHelper(this));
        requestFromAPi = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDetail();
    }

    private void loadDetail() {
        if (requestFromAPi) {
            requestFromAPi = false;
            mPresenter.getDetail();
        }
    }

    @Override
    public void onDetailSuccess(DetailResult result) {
        DetailResponse detail = result.getResponse();

        mTvTitle.setText(textOrDash(detail.getTitle()));
        mTvType.setText(textOrDash(detail.getTypeName()));
        mTvDate.setText(textOrDash(getDate(detail.getSubmittedOn())));
        mTvDescription.setText(textOrDash(detail.getDescription()));

        String picture = detail.getPicture();
        if (picture != null && !picture.isEmpty()) {
            try {
                byte[] bytes = Base64.decode(picture, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    mIvPicture.setImageBitmap(bitmap);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        // Files are routed by their MIME type; a type that is not image, audio or video is not
        // shown. All of them live on the server, so they are marked as drafts to be downloaded.
        DraftAttachmentList attachments = result.getAttachments();
        if (attachments != null) {
            for (DraftAttachment file : attachments.getmList()) {
                String type = file.getFileType();
                if (type == null) {
                    continue;
                }
                if (FileHelper.isImage(type.trim())) {
                    file.setIsDraft(true);
                    addImage(file);
                } else if (FileHelper.isAudio(type.trim())) {
                    file.setIsDraft(true);
                    addAudio(file);
                } else if (FileHelper.isVideo(type.trim())) {
                    file.setIsDraft(true);
                    addVideo(file);
                }
            }
        }
    }

    private String textOrDash(String text) {
        return text != null && !text.isEmpty() ? text : "-";
    }

    /**
     * Turns yyyy-MM-dd'T'HH:mm:ss into dd-MM-yyyy; unparsable or missing input gives "".
     */
    private String getDate(String date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        try {
            Date d = in.parse(date);
            return new SimpleDateFormat("dd-MM-yyyy", isArabic ? new Locale("ar") : Locale.ENGLISH).format(d);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Receives the HTTP response code; the user sees the server message with Retry and Cancel.
     */
    @Override
    public void onDetailFailed(int responseCode) {
        onDetailError(getString(R.string.error_server_not_responding));
    }

    @Override
    public void onDetailError(String message) {
        requestFromAPi = true;
        if (null != retryDialog && retryDialog.isShowing())
            retryDialog.dismiss();
        retryDialog = new Dialog(this);
        retryDialog.setCancelable(false);
        retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        retryDialog.setContentView(R.layout.custom_retry_dialog);
        ((TextView) retryDialog.findViewById(R.id.titleTextView)).setText(R.string.alertTitleMissing);
        ((TextView) retryDialog.findViewById(R.id.text_viewer_dialogue)).setText(message);
        Button bCancel = retryDialog.findViewById(R.id.dialogCancel);
        bCancel.setVisibility(View.VISIBLE);
        Button bRetry = retryDialog.findViewById(R.id.dialogButtonViewer);
        bRetry.setText("Retry");
        bRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryDialog.dismiss();
                loadDetail();
            }
        });
        bCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryDialog.dismiss();
                finish();
            }
        });
        Window window = retryDialog.getWindow();
        if (window != null)
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        retryDialog.show();
    }

    @Override
    public void showError(int errorMessageRes) {
    }

    @Override
    public void showError() {
    }

    /**
     * 1: English, 2: Arabic.
     */
    @Override
    public String getLanguage() {
        return mPreference.getLanguage() ? "2" : "1";
    }

    @Override
    public String getMissingID() {
        return missingTaskID;
    }

    @Override
    public String getAttachSourceId() {
        return attachSourceId;
    }

    @Override
    public void setAttachSourceId(String attachSourceId) {
        this.attachSourceId = attachSourceId;
    }

    /**
     * @return the raw token saved in the SQLite DB; the presenter and the file loader add the
     * scheme themselves.
     */
    @Override
    public String getToken() {
        return mDbHelper.getToken();
    }

    @Override
    public void setLoadingIndicator(boolean isLoading) {
        mLoadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public Context context() {
        return this;
    }
}
