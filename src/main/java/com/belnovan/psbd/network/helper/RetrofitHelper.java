package com.belnovan.psbd.network.helper;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belnovan.psbd.Activities.contracts.model.admin.AdminResponse;
import com.belnovan.psbd.Activities.contracts.model.shift.ShiftResponse;
import com.belnovan.psbd.Activities.except.list.model.ExceptionsResponse;
import com.belnovan.psbd.Activities.inspection.list.model.Inspection;
import com.belnovan.psbd.Activities.inspection.list.model.InspectionResponse;
import com.belnovan.psbd.Activities.inspection.submission.model.FormResponse;
import com.belnovan.psbd.Activities.inspection.submission.model.request.QAnswer;
import com.belnovan.psbd.Activities.licenses.model_2.LicenseResponse;
import com.belnovan.psbd.Activities.logout.login.ActivateResponse;
import com.belnovan.psbd.Activities.missing.list.model.MissinListResponse;
import com.belnovan.psbd.Activities.missing.reply.AnnounceResponse;
import com.belnovan.psbd.Activities.payroll.model.PayslipResponse;
import com.belnovan.psbd.Activities.payroll.model.UpdateResponse;
import com.belnovan.psbd.Activities.report.item.DraftRequest;
import com.belnovan.psbd.Activities.shift.locations.model.ShiftDetail;
import com.belnovan.psbd.Activities.shift.locations.model.Shifts;
import com.belnovan.psbd.Activities.shift.locations.model.em_detail.EmployeeDetail;
import com.belnovan.psbd.Activities.shift.locations.model.emp.Employee;
import com.belnovan.psbd.Model.Constant.NotificationCount;
import com.belnovan.psbd.Model.Constant.anounce.MissingSubmission;
import com.belnovan.psbd.Model.Constant.missing.DetailResponse;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import java.util.ArrayList;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.network.api.ApiService;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit client of the PSBD backend on RestKeys.BASE_URL (read when the helper is
 * made, so a base URL set at start applies) and hands out the ApiService calls under their own
 * names; callers pass the Authorization value themselves except for draft.
 */
public class RetrofitHelper {

    private static final long TIMEOUT_SECONDS = 60;
    private static final String DRAFT_PAGE_SIZE = "10";
    private static final String DRAFT_STATUS_CODE = "0320004";

    private final ApiService mApiService;

    public RetrofitHelper(Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        // Scalars first so plain-text answers (String, Boolean) are read as text; the rest is JSON.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RestKeys.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mApiService = retrofit.create(ApiService.class);
    }

    public Flowable<JsonObject> verify(String userId, String username, String otp) {
        return mApiService.verify(userId, username, otp);
    }

    public Flowable<Shifts> shifts(String authHeader, String latitude, String longitude, String descendingDirection) {
        return mApiService.shifts(authHeader, latitude, longitude, descendingDirection);
    }

    public Flowable<JsonObject> notifications(String authHeader, String pageIndex, String pageSize) {
        return mApiService.notifications(authHeader, pageIndex, pageSize);
    }

    public Flowable<JsonObject> userProfile(String authHeader, String applicantId) {
        return mApiService.userProfile(authHeader, applicantId);
    }

    public Flowable<JsonObject> search(String authHeader, String searchValue, String pageIndex, String pageSize, String puserid) {
        return mApiService.search(authHeader, searchValue, pageIndex, pageSize, puserid);
    }

    public Flowable<JsonObject> searchCompany(String authHeader, String searchValue, String pageIndex, String pageSize) {
        return mApiService.searchCompany(authHeader, searchValue, pageIndex, pageSize);
    }

    public Flowable<JsonObject> getApplicant(String authHeader, String Number) {
        return mApiService.getApplicant(authHeader, Number);
    }

    public Flowable<Boolean> forgotPassword(String userName) {
        return mApiService.forgotPassword(userName);
    }

    public Flowable<ShiftDetail> shiftDetail(String authHeader, String id) {
        return mApiService.shiftDetail(authHeader, id);
    }

    public Flowable<JsonObject> userProfileNew(String authHeader, String applicantId) {
        return mApiService.userProfileNew(authHeader, applicantId);
    }

    public Flowable<LicenseResponse> getFinesList(String Authorization, String applicantId, String puserid) {
        return mApiService.getFinesList(Authorization, applicantId, puserid);
    }

    public Flowable<EmployeeDetail> employeeDetail(String authHeader, String applicantId, String puserid) {
        return mApiService.employeeDetail(authHeader, applicantId, puserid);
    }

    public Flowable<UpdateResponse> submitReceived(String Authorization, String payslipId) {
        return mApiService.submitReceived(Authorization, payslipId);
    }

    public Flowable<JsonObject> upload2(String Authorization, RequestBody FileName, RequestBody RequestAttachmentTypeId, RequestBody AttachmentSourceId, RequestBody AttachmentSource, MultipartBody.Part model) {
        return mApiService.upload2(Authorization, FileName, RequestAttachmentTypeId, AttachmentSourceId, AttachmentSource, model);
    }

    public Observable<JsonObject> upload3(String Authorization, RequestBody FileName, RequestBody RequestAttachmentTypeId, RequestBody AttachmentSourceId, RequestBody AttachmentSource, MultipartBody.Part model) {
        return mApiService.upload3(Authorization, FileName, RequestAttachmentTypeId, AttachmentSourceId, AttachmentSource, model);
    }

    public Flowable<AnnounceResponse> sendAnnounce(String Authorization, MissingSubmission submission) {
        return mApiService.sendAnnounce(Authorization, submission);
    }

    public Flowable<JsonArray> getFiles(String Authorization, String attachmentSourceId, String attachmentSource) {
        return mApiService.getFiles(Authorization, attachmentSourceId, attachmentSource);
    }

    public Flowable<JsonArray> getMissingFiles(String Authorization, String attachmentSourceId, String attachmentSource) {
        return mApiService.getMissingFiles(Authorization, attachmentSourceId, attachmentSource);
    }

    public Call<Void> deleteNew(String Authorization, String attachmentId) {
        return mApiService.deleteNew(Authorization, attachmentId);
    }

    public Flowable<JsonObject> saveDraft(String Authorization, DraftRequest draftRequest) {
        return mApiService.saveDraft(Authorization, draftRequest);
    }

    public Flowable<JsonObject> updateDraft(String Authorization, DraftRequest draftRequest) {
        return mApiService.updateDraft(Authorization, draftRequest);
    }

    public Flowable<ExceptionsResponse> exceptionList(String Authorization, String applicantId, String pageIndex, String pageSize, String language, String descendingDirection) {
        return mApiService.exceptionList(Authorization, applicantId, pageIndex, pageSize, language, descendingDirection);
    }

    public Flowable<JsonObject> fineCount(String Authorization) {
        return mApiService.fineCount(Authorization);
    }

    public Flowable<NotificationCount> FineNotificationCount(String Authorization) {
        return mApiService.FineNotificationCount(Authorization);
    }

    public Flowable<InspectionResponse> inspectionList(String Authorization, String applicantId, String pageIndex, String pageSize, String language, String descendingDirection) {
        return mApiService.inspectionList(Authorization, applicantId, pageIndex, pageSize, language, descendingDirection);
    }

    public Flowable<DetailResponse> missingListDetail(String Authorization, String id, String language) {
        return mApiService.missingListDetail(Authorization, id, language);
    }

    public Flowable<ShiftResponse> InsurancePlan(String Authorization, String language) {
        return mApiService.InsurancePlan(Authorization, language);
    }

    public Flowable<MissinListResponse> missingList(String Authorization, String pageIndex, String pageSize, String language, String descendingDirection) {
        return mApiService.missingList(Authorization, pageIndex, pageSize, language, descendingDirection);
    }

    public Flowable<Inspection> iDetail(String Authorization, String id, String language) {
        return mApiService.iDetail(Authorization, id, language);
    }

    public Flowable<FormResponse> iForms(String Authorization, String id) {
        return mApiService.iForms(Authorization, id);
    }

    public Completable postAnswers2(String Authorization, ArrayList<QAnswer> answer) {
        return mApiService.postAnswers2(Authorization, answer);
    }

    public Completable postInspection2(String Authorization, String instanceId) {
        return mApiService.postInspection2(Authorization, instanceId);
    }

    public Flowable<PayslipResponse> getPayslips(String Authorization, String ApplicantId) {
        return mApiService.getPayslips(Authorization, ApplicantId);
    }

    public Flowable<AdminResponse> ShiftLocationAdmin(String Authorization, String ShiftLocationId, String language) {
        return mApiService.ShiftLocationAdmin(Authorization, ShiftLocationId, language);
    }

    public Flowable<Employee> employeeList(String Authorization, String ShiftId, String pageIndex, String pageSize, String puserid) {
        return mApiService.employeeList(Authorization, ShiftId, pageIndex, pageSize, puserid);
    }

    /** One page of ten drafts (status 0320004), newest first; token is the raw token. */
    public Flowable<JsonObject> draft(String token, String pageIndex) {
        return mApiService.draft("Bearer " + token, pageIndex, DRAFT_PAGE_SIZE, DRAFT_STATUS_CODE);
    }

    /** Receives the inspection task; the attachment source code is not part of this call. */
    public Completable iReceiveTask2(String Authorization, String instanceId, String attachmentSourceId) {
        return mApiService.iReceiveTask2(Authorization, instanceId);
    }

    /** Asks the server to send the login OTP to the user's mobile (GET token/RequestLoginOTP). */
    public Flowable<ActivateResponse> requestOTP(String username) {
        return mApiService.submitReceived(username);
    }

    /** A page of the guard's applicant records (GET applicant). */
    public Flowable<JsonObject> getGuardProfile(String authHeader, String applicantNo, String pageIndex, String pageSize) {
        return mApiService.profileGuard(authHeader, applicantNo, pageIndex, pageSize);
    }
}
