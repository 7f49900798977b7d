/*
 * Defines the contract between the inspection submission screen and its presenter. The presenter
 * loads the form, submits answers and then the inspection, and runs file uploads. The view
 * supplies identifiers, the collected answers and the files, and receives the results.
 */
package com.belnovan.psbd.Activities.inspection.submission;

import com.belnovan.psbd.Activities.inspection.submission.model.FormResponse;
import com.belnovan.psbd.Activities.inspection.submission.model.request.QAnswer;
import com.belnovan.psbd.Activities.missing.AttachmentUploader;
import com.belnovan.psbd.Activities.missing.Mvp;

import java.util.ArrayList;

public interface SubmissionContract {
    public interface Presenter extends Mvp.Presenter {

        void getForms();

        void submitAnnounce();

        void uploadFiles();

        void skipRetry();
    }

    interface View extends AttachmentUploader.View {

        /**
         * SubmissionPresenter always passes 0 here on success, so callers should not treat the
         * value as a string resource.
         */
        void onSubmitAnnounceSuccess(Integer message);

        void onUploadSuccess();

        /**
         * The presenter passes a string resource id chosen from the error that ended the
         * submission.
         */
        void onSubmitAnnounceFailure(int message);

        void onLoadForm(FormResponse formResponse);

        String getFiles();

        int getCityID();

        String getLocationName();

        String getItemID();

        String getAttachTypeId();

        String getAttachSource();

        String getAttachSourceId();

        String getTotalFiles();

        String getEmirateID();

        String getInspectionID();

        void showFileProgress(String number);

        void showRetry(int failedFilesCount);

        void showFileUploadError(String currentUploadingFile);

        ArrayList<String> getAllFiles();

        /**
         * The presenter copies this list into a new one before posting it.
         */
        ArrayList<QAnswer> getAllAnswers();

    }
}
