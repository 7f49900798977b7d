/*
 * Declares the HTTP endpoints for Retrofit, which builds an implementation from the annotations.
 * Each path resolves against the Retrofit base URL, @Query values become URL parameters, @Header
 * values become request headers, and @Body objects are serialized by the registered converter.
 * Almost every call takes the Authorization value from the caller and sends it as given. The
 * RxJava return types are cold, so nothing is sent until subscription, and a non-2xx status
 * arrives as an HttpException error unless Response is requested. Methods that return Call send
 * nothing until execute or enqueue is called.
 */
package com.belnovan.psbd.network.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belnovan.psbd.Activities.contracts.model.admin.AdminResponse;
import com.belnovan.psbd.Activities.contracts.model.shift.ShiftResponse;
import com.belnovan.psbd.Activities.except.list.model.ExceptionsResponse;
import com.belnovan.psbd.Activities.inspection.list.model.Inspection;
import com.belnovan.psbd.Activities.inspection.list.model.InspectionResponse;
import com.belnovan.psbd.Activities.inspection.submission.model.FormResponse;
import com.belnovan.psbd.Activities.inspection.submission.model.request.QAnswer;
import com.belnovan.psbd.Activities.licenses.model.FinesResponse;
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
import com.belnovan.psbd.Model.Constant.Attendance;
import com.belnovan.psbd.Model.Constant.AttendanceStatus;
import com.belnovan.psbd.Model.Constant.ErrorResponse;
import com.belnovan.psbd.Model.Constant.NotificationCount;
import com.belnovan.psbd.Model.Constant.anounce.MissingSubmission;
import com.belnovan.psbd.Model.Constant.missing.DetailResponse;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * No Authorization header. userId, username and otp go as query parameters, and Retrofit
     * leaves out any query value passed as null.
     */
    @GET("token/VerifyOTP")
    Flowable<JsonObject> verify(@Query("userId") String userId, @Query("username") String username, @Query("otp") String otp);


    /**
     * Coordinates and sort direction are strings, so the caller formats them. The reply is mapped
     * onto Shifts.
     */
    @GET("ShiftLocation/GetListShiftLocationForZone")
    Flowable<Shifts> shifts(@Header("Authorization") String authHeader,
                            @Query("latitude") String latitude,
                            @Query("longitude") String longitude,
                            @Query("descendingDirection") String descendingDirection);


    /**
     * Paged by the pageIndex and pageSize strings. The body stays a raw JsonObject for the caller
     * to read.
     */
    @GET("Notifications/GetAllPushNotifier")
    Flowable<JsonObject> notifications(@Header("Authorization") String authHeader,
                                       @Query("pageIndex") String pageIndex,
                                       @Query("pageSize") String pageSize);


    /**
     * Only the Authorization header is sent, and the count body is mapped onto NotificationCount.
     */
    @GET("WantedAndMissing/GetRecentCount")
    Flowable<NotificationCount> notificationCount(@Header("Authorization") String authHeader);

    /**
     * applicantId fills the path segment. Unlike a query value, a null here makes Retrofit throw
     * while building the request.
     */
    @GET("applicant/{applicantId}")
    Flowable<JsonObject> userProfile(@Header("Authorization") String authHeader,
                                     @Path("applicantId") String applicantId);





    /**
     * Search text, paging and a puserid filter, all as query strings.
     */
    @GET("applicant/GetApplicantsBySearchValue")
    Flowable<JsonObject> search(@Header("Authorization") String authHeader,
                                @Query("searchValue") String searchValue,
                                @Query("pageIndex") String pageIndex,
                                @Query("pageSize") String pageSize,
                                @Query("puserid") String puserid);

    /**
     * Same paging shape as search but without puserid.
     */
    @GET("company/GetCompaniesBySearchValue")
    Flowable<JsonObject> searchCompany(@Header("Authorization") String authHeader,
                                @Query("searchValue") String searchValue,
                                @Query("pageIndex") String pageIndex,
                                @Query("pageSize") String pageSize);


    /**
     * Looks up one applicant by the Number query key, sent with the capital letter as written.
     */
    @GET("applicant/GetApplicantByNumber")
    Flowable<JsonObject> getApplicant(@Header("Authorization") String authHeader,
                                @Query("Number") String Number);

    /**
     * Company counterpart of getApplicant, with the same Number key.
     */
    @GET("company/GetCompanyByNumber")
    Flowable<JsonObject> getCompany(@Header("Authorization") String authHeader,
                                      @Query("Number") String Number);


    /**
     * GET on the bare applicant path, filtered by applicantNo and paged.
     */
    @GET("applicant")
    Flowable<JsonObject> profile(@Header("Authorization") String authHeader,
                                 @Query("applicantNo") String applicantNo,
                                 @Query("pageIndex") String pageIndex,
                                 @Query("pageSize") String pageSize);

    /**
     * Builds exactly the same request as profile; only the method name differs.
     */
    @GET("applicant")
    Flowable<JsonObject> profileGuard(@Header("Authorization") String authHeader,
                                 @Query("applicantNo") String applicantNo,
                                 @Query("pageIndex") String pageIndex,
                                 @Query("pageSize") String pageSize);


    /**
     * The Content-Type header is sent as a plain header because a GET has no body. The reply is
     * parsed as a Boolean.
     */
    @GET("users/CheckUserNameIsExist")
    @Headers("Content-Type: application/json")
    Flowable<Boolean> userNameExist(@Query("userName") String userName);


    /**
     * No Authorization header; the reply body is parsed as a Boolean.
     */
    @GET("users/ForgetPassword")
    Flowable<Boolean> forgotPassword(@Query("userName") String userName);



    /**
     * The id goes as a query parameter here, not as a path segment.
     */
    @GET("ShiftLocation/GetShiftLocationDetails")
    Flowable<ShiftDetail> shiftDetail(@Header("Authorization") String authHeader,
                                      @Query("id") String id);



    /**
     * This path has no controller segment before the action, while GetEmployeeAttendanceStatus2
     * uses EmployeeAttendance/. The reply stays a raw JsonObject.
     */
    @GET("GetEmployeeAttendanceStatus")
    Flowable<JsonObject> GetEmployeeAttendanceStatus(@Header("Authorization") String Authorization);

    /**
     * Same action under the EmployeeAttendance path, with the reply mapped onto AttendanceStatus.
     */
    @GET("EmployeeAttendance/GetEmployeeAttendanceStatus")
    Flowable<AttendanceStatus> GetEmployeeAttendanceStatus2(@Header("Authorization") String Authorization);


    /**
     * Attendance is serialized as the JSON body, and no reply model is read.
     */
    @POST("EmployeeAttendance")
    Flowable<Void> EmployeeAttendance(@Header("Authorization") String Authorization, @Body Attendance toJsonObject);


    /**
     * Same POST, returned as a Call. body() holds a parsed ErrorResponse only for 2xx replies; for
     * other statuses the caller reads errorBody().
     */
    @POST("EmployeeAttendance")
    Call<ErrorResponse> EmployeeAttendance2(@Header("Authorization") String Authorization, @Body Attendance toJsonObject);


    /**
     * The query key is sent as applicantid, all lower case.
     */
    @GET("Applicant/GetApplicantByIdForMobile")
    Flowable<JsonObject> userProfileNew(@Header("Authorization") String authHeader,
                                     @Query("applicantid") String applicantId);

    /**
     * The JSON array reply becomes a list of FinesResponse. The paging, ordering and duplicate
     * flags all go as caller-formatted strings.
     */
    @GET("ApplicantLicense/GetApplicantLicenseByApplicantId")
    @Headers("Content-Type: application/json")
    Flowable<List<FinesResponse>> getApplicantLicenseList(@Header("Authorization") String Authorization,
                                                                @Query("applicantId") String applicantId,
                                                                @Query("pageSize") String pageSize,
                                                                @Query("pageIndex") String pageIndex,
                                                                @Query("descendingDirection") String descendingDirection,
                                                                @Query("isNotDuplicateForSameLicenseTypeAndCategory") String isNotDuplicateForSameLicenseTypeAndCategory
    );


    /**
     * Fetches applicant info by applicantId and puserid and maps it onto LicenseResponse.
     */
    @GET("Applicant/GetApplicantInfoByIdForMobile")
    @Headers("Content-Type: application/json")
    Flowable<LicenseResponse> getFinesList(@Header("Authorization") String Authorization,
                                                                  @Query("applicantId") String applicantId,
                                                                  @Query("puserid") String puserid);

    /**
     * Same action and query keys as getFinesList, with a lower-case applicant segment, mapped onto
     * EmployeeDetail instead.
     */
    @GET("applicant/GetApplicantInfoByIdForMobile")
    Flowable<EmployeeDetail> employeeDetail(@Header("Authorization") String authHeader, @Query("applicantId") String applicantId, @Query("puserid") String puserid);

    /**
     * POST with no body; the payslip id is the only input. An overload below takes just a
     * username, so the argument count picks which endpoint is called.
     */
    @POST("Payslip/{payslipid}")
    Flowable<UpdateResponse> submitReceived(@Header("Authorization") String Authorization, @Path("payslipid") String payslipId);



    @Multipart
    @POST("attachment")
    Flowable<JsonObject> upload2(@Header("Authorization") String Authorization,
                                @Part("FileName") RequestBody FileName,
                                @Part("RequestAttachmentTypeId") RequestBody RequestAttachmentTypeId,
                                @Part("AttachmentSourceId") RequestBody AttachmentSourceId,
                                @Part("AttachmentSource") RequestBody AttachmentSource,
                                 @Part MultipartBody.Part model);


    /**
     * Same multipart request as upload2, returned as an Observable, which has no backpressure
     * handling.
     */
    @Multipart
    @POST("attachment")
    Observable<JsonObject> upload3(@Header("Authorization") String Authorization,
                                      @Part("FileName") RequestBody FileName,
                                      @Part("RequestAttachmentTypeId") RequestBody RequestAttachmentTypeId,
                                      @Part("AttachmentSourceId") RequestBody AttachmentSourceId,
                                      @Part("AttachmentSource") RequestBody AttachmentSource,
                                      @Part MultipartBody.Part model);



    /**
     * Separate endpoint with a single model field plus the file part.
     */
    @Multipart
    @POST("chat_attachment")
    Flowable<JsonObject> upload(@Header("Authorization") String Authorization,
                                @Part("model") RequestBody filename,
                                @Part MultipartBody.Part model);

    /**
     * MissingSubmission is serialized as the body, and the reply maps onto AnnounceResponse.
     */
    @POST("WantedAndMissingAnnouncement/CreateFromApp")
    Flowable<AnnounceResponse> sendAnnounce(@Header("Authorization") String Authorization, @Body MissingSubmission submission);




    /**
     * Returns a raw JsonArray of the attachments for one source id and source type.
     */
    @GET("Attachment/GetAllAttachmentBySourceId")
    @Headers("Content-Type: application/json")
    Flowable<JsonArray> getFiles(@Header("Authorization") String Authorization,
                                 @Query("attachmentSourceId") String attachmentSourceId,
                                 @Query("attachmentSource") String attachmentSource);

    /**
     * Builds the same request as getFiles under another name.
     */
    @GET("Attachment/GetAllAttachmentBySourceId")
    @Headers("Content-Type: application/json")
    Flowable<JsonArray> getMissingFiles(@Header("Authorization") String Authorization,
                                 @Query("attachmentSourceId") String attachmentSourceId,
                                 @Query("attachmentSource") String attachmentSource);


    /**
     * The attachment id fills the path, and the reply body is converted into a String.
     */
    @DELETE("Attachment/{id}")
    Flowable<String> delete(@Header("Authorization") String Authorization, @Path("id") String attachmentId);


    /**
     * Same DELETE, returned as a Call with no reply body to read.
     */
    @DELETE("Attachment/{id}")
    Call<Void> deleteNew(@Header("Authorization") String Authorization, @Path("id") String attachmentId);



    /**
     * POSTs the DraftRequest to SecurityReport; updateDraft sends the same body to the same path
     * with PUT.
     */
    @POST("SecurityReport")
    @Headers("Content-Type: application/json")
    Flowable<JsonObject> saveDraft(@Header("Authorization") String Authorization, @Body DraftRequest draftRequest);

    /**
     * Same path and body as saveDraft, differing only by the PUT method.
     */
    @PUT("SecurityReport")
    @Headers("Content-Type: application/json")
    Flowable<JsonObject> updateDraft(@Header("Authorization") String Authorization, @Body DraftRequest draftRequest);


    /**
     * Builds the same request as updateDraft, so only the DraftRequest contents differ between the
     * two calls.
     */
    @PUT("SecurityReport")
    @Headers("Content-Type: application/json")
    Flowable<JsonObject> updateDraftToReport(@Header("Authorization") String Authorization, @Body DraftRequest draftRequest);

    @GET("SecurityReport?descendingDirection=True")
    Flowable<JsonObject> draft(@Header("Authorization") String Authorization, @Query("pageIndex") String pageIndex, @Query("pageSize") String pageSize, @Query("StatusCodes") String StatusCodes);

    /**
     * The status filter is fixed in the URL, so only the Authorization header varies between
     * calls.
     */
    @GET("SecurityReport/GetSecurityReportCount?StatusCodes=0320004")
    Flowable<JsonObject> draftCount(@Header("Authorization") String Authorization);


    /**
     * Same count action with a different fixed status filter.
     */
    @GET("SecurityReport/GetSecurityReportCount?StatusCodes=0320009")
    Flowable<JsonObject> reportCount(@Header("Authorization") String Authorization);




    /**
     * Paged exception list filtered by ApplicantId and language, with ordering passed as a string.
     */
    @GET("Exception/GetAllForMobile")
    Flowable<ExceptionsResponse> exceptionList(@Header("Authorization") String Authorization,@Query("ApplicantId") String applicantId, @Query("pageIndex") String pageIndex, @Query("pageSize") String pageSize, @Query("language") String language, @Query("descendingDirection") String descendingDirection);



    /**
     * Count reply left as a raw JsonObject.
     */
    @GET("fine/GetFinesCount")
    Flowable<JsonObject> fineCount(@Header("Authorization") String Authorization);

    /**
     * Inspection task count, mapped onto the same NotificationCount model that notificationCount
     * uses.
     */
    @GET("InspectionInstance/GetFieldInspectionTasksCount")
    Flowable<NotificationCount> FineNotificationCount(@Header("Authorization") String Authorization);

    /**
     * Same query shape as exceptionList, with the reply mapped onto InspectionResponse.
     */
    @GET("InspectionInstance/GetFieldInspectionTasksForApp")
    Flowable<InspectionResponse> inspectionList(@Header("Authorization") String Authorization, @Query("ApplicantId") String applicantId, @Query("pageIndex") String pageIndex, @Query("pageSize") String pageSize, @Query("language") String language, @Query("descendingDirection") String descendingDirection);


    /**
     * Detail lookup with the id as a query parameter plus a language key.
     */
    @GET("WantedAndMissing/GetByIdForApp")
    Flowable<DetailResponse> missingListDetail(@Header("Authorization") String Authorization,@Query("id") String id, @Query("language") String language);


    /**
     * Sends only a language filter, and the reply is mapped onto ShiftResponse.
     */
    @GET("ContractsInsurancePlan")
    Flowable<ShiftResponse> InsurancePlan(@Header("Authorization") String Authorization,@Query("language") String language);



    /**
     * Paged, language-filtered list with the sort direction as a string.
     */
    @GET("WantedAndMissing/GetForApp")
    Flowable<MissinListResponse> missingList(@Header("Authorization") String Authorization, @Query("pageIndex") String pageIndex, @Query("pageSize") String pageSize, @Query("language") String language, @Query("descendingDirection") String descendingDirection);

    /**
     * Takes the task id as a query parameter; iForms takes its id in the path instead.
     */
    @GET("InspectionInstance/GetFieldInspectionTaskByIdForApp")
    Flowable<Inspection> iDetail(@Header("Authorization") String Authorization, @Query("id") String id,@Query("language") String language);

    /**
     * The id fills the path segment, so it must not be null.
     */
    @GET("InspectionInstance/TemplateWithAnswers/{id}")
    Flowable<FormResponse> iForms(@Header("Authorization") String Authorization, @Path("id") String id);



    /**
     * Three variants of ReceiveTask differ only in return type; Completable and Flowable of Void
     * carry no body. A Single must emit a value, so it carries the Response.
     */
    @PUT("InspectionInstance/ReceiveTask")
    Flowable<Void> iReceiveTask(@Header("Authorization") String Authorization, @Query("instanceId") String instanceId);


    /**
     * Because the Single wraps Response, a non-2xx status arrives as a success value, not an
     * error. The caller must check isSuccessful() or code().
     */
    @PUT("InspectionInstance/ReceiveTask")
    Single<Response<Void>> iReceiveTask3(@Header("Authorization") String Authorization, @Query("instanceId") String instanceId);



    /**
     * Completes on a 2xx status and signals an HttpException otherwise.
     */
    @PUT("InspectionInstance/ReceiveTask")
    Completable iReceiveTask2(@Header("Authorization") String Authorization, @Query("instanceId") String instanceId);


    /**
     * The whole answer list is serialized as a single request body.
     */
    @POST("InspectionInstanceAnswer")
    Flowable<Void> postAnswers(@Header("Authorization") String Authorization, @Body ArrayList<QAnswer> answer);


    /**
     * Same POST as postAnswers, returned as a Completable that ends on success or fails with
     * HttpException.
     */
    @POST("InspectionInstanceAnswer")
    Completable postAnswers2(@Header("Authorization") String Authorization, @Body ArrayList<QAnswer> answer);


    /**
     * PUT with the instance id as a query parameter and no body.
     */
    @PUT("InspectionInstance/FinishTask")
    Flowable<Void> postInspection(@Header("Authorization") String Authorization, @Query("instanceId") String instanceId);

    /**
     * Completable form of postInspection, the same request.
     */
    @PUT("InspectionInstance/FinishTask")
    Completable postInspection2(@Header("Authorization") String Authorization, @Query("instanceId") String instanceId);


    /**
     * Overload of the payslip submitReceived: it takes one username argument, sends no
     * Authorization header, and maps the reply onto ActivateResponse.
     */
    @GET("token/RequestLoginOTP")
    Flowable<ActivateResponse> submitReceived(@Query("username") String username);

    /**
     * Filters payslips by the ApplicantId query key and maps the reply onto PayslipResponse.
     */
    @GET("Payslip")
    Flowable<PayslipResponse> getPayslips(@Header("Authorization") String Authorization, @Query("ApplicantId") String ApplicantId);

    /**
     * Shift location id and language as query strings, with the reply mapped onto AdminResponse.
     */
    @GET("ShiftLocationAdmin")
    Flowable<AdminResponse> ShiftLocationAdmin(@Header("Authorization") String Authorization, @Query("ShiftLocationId") String ShiftLocationId, @Query("language") String language);

    /**
     * Paged applicants for one shift, filtered by puserid, with the reply mapped onto Employee.
     */
    @GET("PUShift/GetApplicantsByShiftIdForMobile")
    Flowable<Employee> employeeList(@Header("Authorization") String Authorization, @Query("ShiftId") String ShiftId, @Query("pageIndex") String pageIndex, @Query("pageSize") String pageSize, @Query("puserid") String puserid);


}
