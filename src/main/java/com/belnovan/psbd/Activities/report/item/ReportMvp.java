/*
 * Defines the contract between the report screen and ReportPresenter. View supplies the form
 * values, attachment queue and auth token the presenter reads, and it receives a callback for each
 * outcome of saving, updating, uploading and deleting. Presenter lists the actions the screen
 * triggers.
 */
package com.belnovan.psbd.Activities.report.item;

import android.content.Context;
import android.location.Location;

import com.belnovan.psbd.Activities.missing.Mvp;
import com.belnovan.psbd.Model.Constant.DraftAttachment;

public interface ReportMvp {

    interface View extends Mvp.View {

        void setReportNumber(String reportNumber);

        String getFileType();

        /**
         * ReportPresenter calls this once per upload step and treats null as the end of the queue,
         * so each call must return the next path or null.
         */
        String getFiles();

        DraftAttachment getDeleteFiles();

        String getFile();

        String getFileName();

        String getAttachTypeId();

        String getAttachSource();

        String getAttachSourceId();

        /**
         * Used only as text, as the right side of the "n of total" progress label.
         */
        String getTotalFiles();

        /**
         * ReportPresenter treats -1 as no report type selected.
         */
        int getRefTypeId();

        String getReportTitle();

        String getSecurityReportNo();

        String getDescription();

        String getDraftID();

        String getDateTime();

        String getLocationName();

        String getLatitude();

        String getLongitude();

        String getClassification();

        Context getViewContext();

        String getToken();

        Location getUserLocation();

        void setAttachSourceId(String attachSourceId);

        void showError(int stringResource);

        void onUploadSuccess();

        void onUploadDraftFilesSuccess();

        void onUploadUpdatedDraftFilesSuccess();

        void showLiveLocationError();

        void showSaveDraftError();

        void showSaveDraftFailure(int errorCode);

        void showUpdateDraftError();

        void showUpdateDraftFailure(int errorCode);

        void showFileError(String file);
        void showFileError(String file,int errorCode);


        void showFileProgress(String totalFiles);
        void showDeleteSuccess(String fileName);
        void showDeleteError(String fileName);
        void showDeleteFileProgress(String s);


         /**
          * The empty default lets implementations skip this no-argument variant.
          */
         default void showError() {


         }


    }

    interface Presenter {

        void uploadFiles();

        void uploadFiles2();

        void skipUploads();

        void setUpdateStatus();

        void deleteFiles();

        void saveDraft();
        void getFiles();
        void updateDraft();
    }


}
