/*
 * Drives saving or updating a security report draft, then uploads its attachments one at a time
 * and reports each outcome back to the ReportMvp.View. saveDraft and updateDraft check the view's
 * input and send a DraftRequest. On success they store the report id as the attachment source, set
 * the shared type field and reset the shared fileSize counter before starting the uploadFiles
 * loop. That loop takes one path per call from the view and recurses after each successful upload
 * until the view returns null, then picks the completion callback from type. deleteFiles removes a
 * single attachment on its own.
 */
package com.belnovan.psbd.Activities.report.item;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belnovan.psbd.Model.Constant.DraftAttachment;
import com.belnovan.psbd.Model.Constant.report.ReportResponse;
import com.belnovan.psbd.R;
import com.belnovan.psbd.network.callback.BaseResourceSubscriber;
import com.belnovan.psbd.network.helper.RetrofitHelper;
import com.belnovan.psbd.recyclerview.FileHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.ResourceObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportPresenter implements ReportMvp.Presenter{

    private ReportMvp.View view;
    private final RetrofitHelper retrofitHelper;
    /**
     * Selects which completion callback ends an upload run: DRAFT after saveDraft, UPDATE after
     * updateDraft, while NEW or NONE fall through to onUploadSuccess. It keeps its value between
     * runs until setUpdateStatus resets it to NEW.
     */
    private int type = 1;
    private static final int NONE = 0;
    private static final int NEW = 1;
    private static final int DRAFT = 2;
    private static final int UPDATE = 3;
    /**
     * Position counter printed in the "n of total" progress text. It is incremented after each
     * successful upload and reset to 0 when a draft is saved or updated, so a run over three files
     * shows "0 of 3", then "1 of 3", then "2 of 3".
     */
    int fileSize = 1;
    public ReportPresenter(ReportMvp.View view) {
        this.view = view;
        // The helper is built from the view's context once, so the view must already be able to
        // return a context when the presenter is constructed.
        retrofitHelper = new RetrofitHelper(view.getViewContext());
    }

    @Override
    public void deleteFiles() {
        DraftAttachment deleteFiles = view.getDeleteFiles();
        // String.valueOf never returns null (a null object becomes "null"), so the check below
        // lets every attachment through.
        String attachmentId = String.valueOf( deleteFiles.getAttachmentId());
        String fileName = deleteFiles.getFileName();

        if (attachmentId != null) {
            view.showDeleteFileProgress(String.valueOf(fileSize) + " of " + 0);
            Observable.just("")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResourceObserver<String>() {
                        @Override
                        public void onNext(String s) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            // The delete runs as an asynchronous Retrofit Call. The callbacks report by file name
            // so the view can tell which item finished.
            retrofitHelper.deleteNew(view.getToken(),  attachmentId)
                    .enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {

                            // Only status 200 counts as success; any other code, including other
                            // 2xx codes, goes to showDeleteError.
                            if (response.code() == 200) {

                                Log.d("retrofitHelper", "onSuccess");
                                view.showDeleteSuccess(fileName);
                            } else {
                                Log.d("retrofitHelper", "onFailure");
                                view.showDeleteError(fileName);

                            }
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            Log.d("retrofitHelper", "onFailure");
                            view.showDeleteError(fileName);
                        }
                    });
        }
    }
    /**
     * One step of the upload loop. It takes the next path from the view, uploads it as multipart
     * form data, and on success calls itself again. When the view returns null, it ends the run
     * with the callback that type selects. A failed upload calls showFileError and stops the loop
     * without any completion callback.
     */
    @Override
    public void uploadFiles() {
        Context ctx = view.getViewContext();

        String fileUri = view.getFiles();
        String totalFiles = view.getTotalFiles();
        if (fileUri != null) {
            view.showFileProgress(String.valueOf(fileSize) + " of " + totalFiles);
            String filePath = fileUri;
            String fileName = FileHelper.getFileNameWithExtension(filePath);
            String fileFormat = FileHelper.getFileFormatFromUrl(filePath);

            // The name sent to the server is the current time in milliseconds followed by whatever
            // getFileFormatFromUrl returns. It therefore differs from the local file name used in
            // the file part.
            String newFileName = String.valueOf(System.currentTimeMillis()) + fileFormat;


            UploadRequest uploadRequest = new UploadRequest()
                    .withFile(fileUri)
                    .withFileName(fileName)
                    .withAttachmentSource(view.getAttachSource())
                    .withAttachmentSourceId(view.getAttachSourceId())
                    .withRequestAttachmentTypeId(view.getAttachTypeId());

            MultipartBody.Part requestFile =
                    prepareFilePart(fileUri, filePath, ctx, view.getFileType());
            Log.d("NEW_FILE_NAME", "new file name is " + newFileName);
            // Each metadata value travels as its own text/plain part alongside the file part. The
            // attachment source id is the report id stored by saveDraft or updateDraft.
            RequestBody name =
                    RequestBody.create(MediaType.parse("text/plain"), newFileName);
            RequestBody attachmentType =
                    RequestBody.create(MediaType.parse("text/plain"), view.getAttachTypeId());
            RequestBody attachmentSourceId =
                    RequestBody.create(MediaType.parse("text/plain"), view.getAttachSourceId());
            RequestBody attachmentSource =
                    RequestBody.create(MediaType.parse("text/plain"), view.getAttachSource());


            retrofitHelper.upload2(view.getToken(), name, attachmentType, attachmentSourceId, attachmentSource, requestFile)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseResourceSubscriber<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject baseIResponse) {
                            Log.d("retrofitHelper", "onSuccess");

                            // The counter advances before the recursion so the next progress label
                            // shows the next position. The recursive call runs on the main thread
                            // from this callback.
                            fileSize++;
                            uploadFiles();

                        }

                        @Override
                        public void onFailure(int errorCode, int statusRes) {
                            Log.d("ReportPresenter.class", "onFailure");
                            view.showFileError(fileUri);

                        }

                        @Override
                        public void onFinish() {
                            Log.d("retrofitHelper", "onFinish");
                        }
                    });
        } else {

            // Reached when getFiles returns null, including on the first call when there are no
            // attachments.
            if (type == DRAFT) {
                view.onUploadDraftFilesSuccess();
            } else if (type == UPDATE) {
                view.onUploadUpdatedDraftFilesSuccess();
            } else view.onUploadSuccess();
        }
    }
    /**
     * Walks the same file queue as uploadFiles but sends nothing to the server. Each path's file
     * name is emitted, logged and counted, then the method recurses until the view returns null
     * and ends with the same type-based callback.
     */
    @Override
    public void uploadFiles2() {


        String filePath = view.getFiles();
        String totalFiles = view.getTotalFiles();
        if (filePath != null) {
            Log.d("ReportPresenter.class", "file uploading>> " + filePath);

            view.showFileProgress(String.valueOf(fileSize) + " of " + totalFiles);

        // Observable.just takes a value that is already computed, so the file name is extracted on
        // the calling thread; subscribeOn does not move that work to the io scheduler.
        Observable<String> observable=Observable.just(FileHelper.getFileNameWithExtension(filePath));

            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ResourceObserver<String>() {
                        @Override
                        public void onNext(String filePathResult) {
                            Log.d("ReportPresenter.class", "file uploaded>> " + filePathResult);
                            fileSize++;
                            uploadFiles2();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });




        } else {

            if (type == DRAFT) {
                view.onUploadDraftFilesSuccess();
            } else if (type == UPDATE) {
                view.onUploadUpdatedDraftFilesSuccess();
            } else view.onUploadSuccess();
        }
    }

    /**
     * Ends a run without uploading, using the same type-based choice of callback as the end of the
     * upload loop.
     */
    @Override
    public void skipUploads() {
        if (type == DRAFT) {
            view.onUploadDraftFilesSuccess();
        } else if (type == UPDATE) {
            view.onUploadUpdatedDraftFilesSuccess();
        } else view.onUploadSuccess();
    }

    /**
     * Resets the run type to NEW, so the next completion, including one from skipUploads, calls
     * onUploadSuccess instead of a draft callback.
     */
    @Override
    public void setUpdateStatus() {
        type = NEW;
    }

    /**
     * Wraps the local file at filePath in a multipart part named "file". The part uses the file's
     * own name and the MIME type FileHelper derives from the path.
     */
    private MultipartBody.Part prepareFilePart(String fileUri, String filePath, Context ctx, String fileType) {
        File file = new File(filePath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse(FileHelper.getMIMEType(filePath)), file);
        MultipartBody.Part body2 =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        return MultipartBody.Part.createFormData("file", file.getName(), requestFile);
    }

    @Override
    public void saveDraft() {
        view.setLoadingIndicator(true);
        int refTypeId=view.getRefTypeId();
        String description= view.getDescription();
        String dateTime=view.getDateTime();
        Location liveLocation=view.getUserLocation();

        // A value of -1 from getRefTypeId means no report type was chosen, and the request is not
        // sent.
        if (refTypeId == -1) {
            view.showError(R.string.error_select_report_type);
            return;
        }
        if (description.isEmpty()) {
        }
        // A live device fix is required; without one the indicator is hidden and nothing is sent.
        if(liveLocation==null){
            view.showLiveLocationError();
            view.setLoadingIndicator(false);
            return;
        }
        // live locations
        double LiveLocationLatItude=liveLocation.getLatitude();
        double LiveLocationLongItude=liveLocation.getLongitude();
        // The Location must carry an extras Bundle with an "address" entry. getExtras returns null
        // for a Location with no extras, which would throw here.
        String reportingLocation = liveLocation.getExtras().getString("address");

        String LocationName=view.getLocationName();
        String LocationLatItude=view.getLatitude();
        String LocationLongItude=view.getLongitude();
        String classificationId=view.getClassification();
        String reportDateTime="";
        if(!dateTime.isEmpty()) reportDateTime=dateTime.replaceAll(" ", "");
        // Appending "" turns each value into text. A null location name or coordinate is sent as
        // the string "null", and a double such as 23.78 is sent as "23.78".
        DraftRequest draftRequest= new DraftRequest()
                .withRefTypeId(refTypeId+"")
                .withRefStatusCode("0320004")
                .withTitle(view.getReportTitle())
                .withDescription(description)
                .withLocationName(LocationName+"")
                .withLocationlatItude(LocationLatItude+"")
                .withLocationLongItude(LocationLongItude+"")
                .withReportDateTime(dateTime)
                .withRefClassificationId(classificationId)
                .withReportingLocation(reportingLocation)
                .withLiveLocationLatItude(LiveLocationLatItude+"")
                .withLiveLocationLongItude(LiveLocationLongItude+"");


        retrofitHelper.saveDraft(view.getToken(), draftRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResourceSubscriber<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject baseIResponse) {
                        Log.d("retrofitHelper","onSuccess");

                        Gson gson = new Gson();
                        ReportResponse reportResponse =null;
                        // The body is parsed into ReportResponse only when it has a "result" key:
                        // the JsonObject is turned back into text and Gson reads that into the
                        // class. Any other body counts as a save error.
                        if(baseIResponse!=null&&baseIResponse.has("result")){
                            reportResponse=gson.fromJson(baseIResponse.toString(), ReportResponse.class);
                        }
                        if (reportResponse == null || reportResponse.getResult() == null) {
                            view.showSaveDraftError();
                            view.setLoadingIndicator(false);
                        } else {
                            Long securityReportId = reportResponse.getResult().getSecurityReportId();
                            String securityReportNo = reportResponse.getResult().getSecurityReportNumber();
                            // A null id becomes the text "null" here. The id must be stored in the
                            // view before uploadFiles runs, because every upload reads it back as
                            // the attachment source id.
                            String attachSourceId = String.valueOf(securityReportId);
                            view.setAttachSourceId(attachSourceId);
                            view.setReportNumber(securityReportNo);

                            // Type and counter are set before the loop starts, so progress begins
                            // at 0 and the run ends with onUploadDraftFilesSuccess.
                            type = DRAFT;
                            fileSize = 0;
                            uploadFiles();
                        }

                    }

                    @Override
                    public void onFailure(int errorCode, int statusRes) {
                        // The view gets statusRes, not errorCode, for its message.
                        view.showSaveDraftFailure(statusRes);
                        view.setLoadingIndicator(false);
                        Log.d("retrofitHelper","onFailure");
                    }

                    @Override
                    public void onFinish() {
                        Log.d("retrofitHelper","onFinish");
                    }
                });

    }


    @Override
    public void getFiles() {
        retrofitHelper.getFiles(view.getToken(),"","");


    }

    /**
     * Same checks and request as saveDraft, plus the view's draft id as SecurityReportId. On
     * success the attachments are uploaded against that existing id rather than a new one from the
     * response.
     */
    @Override
    public void updateDraft() {
        view.setLoadingIndicator(true);
        int refTypeId=view.getRefTypeId();
        String description= view.getDescription();
        String dateTime=view.getDateTime();
        Location liveLocation=view.getUserLocation();

        if (refTypeId == -1) {
            view.showError(R.string.error_select_report_type);
            return;
        }
        if (description.isEmpty()) {
        }
        String reportDateTime="";
        if(!dateTime.isEmpty()) reportDateTime=dateTime.replaceAll(" ", "");

        if(liveLocation==null){
            view.showLiveLocationError();
            view.setLoadingIndicator(false);
            return;
        }
        // live locations
        double LiveLocationLatItude=liveLocation.getLatitude();
        double LiveLocationLongItude=liveLocation.getLongitude();
        String reportingLocation = liveLocation.getExtras().getString("address");

        String LocationName=view.getLocationName();
        String LocationLatItude=view.getLatitude();
        String LocationLongItude=view.getLongitude();
        String classificationId=view.getClassification();
        DraftRequest draftRequest= new DraftRequest()
                .withRefTypeId(refTypeId+"")
                .withRefStatusCode("0320004")
                .withTitle(view.getReportTitle())
                .withDescription(description)
                .withLocationName(LocationName+"")
                .withLocationlatItude(LocationLatItude+"")
                .withLocationLongItude(LocationLongItude+"")
                .withReportDateTime(dateTime)
                .withRefClassificationId(classificationId)
                .withReportingLocation(reportingLocation)
                .withLiveLocationLatItude(LiveLocationLatItude+"")
                .withLiveLocationLongItude(LiveLocationLongItude+"")
                .withSecurityReportId(view.getDraftID());

        String draftId=view.getDraftID();

        retrofitHelper.updateDraft(view.getToken(), draftRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResourceSubscriber<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject baseIResponse) {
                        Log.d("retrofitHelper","onSuccess");

                        // Only the presence of a "result" key is checked and the body is not
                        // parsed; the draft id comes from the view rather than the response.
                        if(baseIResponse!=null&&baseIResponse.has("result")) {

                            view.setAttachSourceId(view.getDraftID());
                            // As in saveDraft, type and counter are set before the loop, so it
                            // ends with onUploadUpdatedDraftFilesSuccess.
                            type = UPDATE;
                            fileSize = 0;
                            uploadFiles();
                        }else      {
                            view.showUpdateDraftError();
                            view.setLoadingIndicator(false);
                        }


                    }

                    @Override
                    public void onFailure(int errorCode, int statusRes) {
                        Log.d("retrofitHelper","onFailure");
                        view.showUpdateDraftFailure(statusRes);
                        view.setLoadingIndicator(false);
                    }

                    @Override
                    public void onFinish() {
                        Log.d("retrofitHelper","onFinish");
                    }
                });

    }
}
