package com.belnovan.psbd.Activities.missing.reply;

import android.location.Location;

import com.belnovan.psbd.Activities.missing.AttachmentUploader;
import com.belnovan.psbd.Activities.missing.Mvp;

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

    interface View extends AttachmentUploader.View {

        void onSubmitAnnounceSuccess(Integer sourceId);

        void onSubmitAnnounceFailure(int errorCode);

        String getMissingOrWantedID();

        String getEmirateID();

        int getCityID();

        String getDescription();

        Location getLocation();

        String getLocationName();

        String getDateTime();

        String getFiles();

        String getTotalFiles();
    }
}
