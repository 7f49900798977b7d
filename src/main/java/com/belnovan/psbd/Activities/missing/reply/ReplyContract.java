package com.belnovan.psbd.Activities.missing.reply;

import android.location.Location;

import com.belnovan.psbd.Activities.missing.Mvp;

import java.util.ArrayList;

/**
 * Contract between the reply screen of a missing or wanted case and its presenter; the view
 * supplies the form's values and attachments, the presenter reports the submit and upload results.
 */
public interface ReplyContract {

    interface Presenter extends Mvp.Presenter {

        void submitAnnounce();

        void uploadFiles();

        /**
         * Drops any pending retry state and reports the upload as finished, even if files failed.
         */
        void skipRetry();
    }

    interface View extends Mvp.View {

        void onSubmitAnnounceSuccess(Integer sourceId);

        void onSubmitAnnounceFailure(int errorCode);

        void onUploadSuccess();

        String getMissingOrWantedID();

        String getEmirateID();

        int getCityID();

        String getDescription();

        Location getLocation();

        String getLocationName();

        String getDateTime();

        String getFiles();

        ArrayList<String> getAllFiles();

        String getTotalFiles();

        String getAttachSource();

        String getAttachSourceId();

        String getAttachTypeId();

        void showFileProgress(String progress);

        void showRetry(int failedFilesCount);

        void showFileUploadError(String currentUploadingFile);
    }
}
