/*
 * Describes a request tied to a license, read from JSON by Gson through the @SerializedName keys.
 * Most identifiers are nullable Integers, so an absent key gives null rather than 0. The service
 * center arrives both as a nested object and as a separate id. Setters change only their own
 * field.
 */
package com.belnovan.psbd.Model.Constant.license;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnovan.psbd.Activities.licenses.model_2.ServiceCenter;

public class Request {

    @SerializedName("ApplicantId")
    @Expose
    private Integer applicantId;
    /**
     * Integer rather than Boolean, so Gson expects a JSON number here.
     */
    @SerializedName("Completed")
    @Expose
    private Integer completed;
    @SerializedName("LicenseCategoryId")
    @Expose
    private Integer licenseCategoryId;
    @SerializedName("LicenseId")
    @Expose
    private Integer licenseId;
    @SerializedName("LicenseTypeId")
    @Expose
    private Integer licenseTypeId;
    /**
     * The external and internal status ids are separate keys and are stored separately. Neither is
     * derived from the other.
     */
    @SerializedName("RefRequestStatusExternalId")
    @Expose
    private Integer refRequestStatusExternalId;
    @SerializedName("RefRequestStatusInternalId")
    @Expose
    private Integer refRequestStatusInternalId;
    @SerializedName("RequestId")
    @Expose
    private Integer requestId;
    /**
     * RequestNo is a string and RequestId is a number. Both are kept as sent, with no link
     * enforced between them.
     */
    @SerializedName("RequestNo")
    @Expose
    private String requestNo;
    @SerializedName("RequestTypeId")
    @Expose
    private Integer requestTypeId;
    /**
     * The nested object and ServiceCenterId below are mapped independently. Setting one does not
     * update the other, so code that changes one must set both to keep them consistent.
     */
    @SerializedName("ServiceCenter")
    @Expose
    private ServiceCenter serviceCenter;
    @SerializedName("ServiceCenterId")
    @Expose
    private Integer serviceCenterId;

    public Integer getRequestId() {
        return requestId;
    }

    public void setRequestId(Integer requestId) {
        this.requestId = requestId;
    }

    public Integer getRequestTypeId() {
        return requestTypeId;
    }

    public void setRequestTypeId(Integer requestTypeId) {
        this.requestTypeId = requestTypeId;
    }

    public Integer getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(Integer applicantId) {
        this.applicantId = applicantId;
    }

    public Integer getLicenseTypeId() {
        return licenseTypeId;
    }

    public void setLicenseTypeId(Integer licenseTypeId) {
        this.licenseTypeId = licenseTypeId;
    }

    public Integer getLicenseCategoryId() {
        return licenseCategoryId;
    }

    public void setLicenseCategoryId(Integer licenseCategoryId) {
        this.licenseCategoryId = licenseCategoryId;
    }

    public Integer getServiceCenterId() {
        return serviceCenterId;
    }

    public void setServiceCenterId(Integer serviceCenterId) {
        this.serviceCenterId = serviceCenterId;
    }

    public ServiceCenter getServiceCenter() {
        return serviceCenter;
    }

    public void setServiceCenter(ServiceCenter serviceCenter) {
        this.serviceCenter = serviceCenter;
    }

    public Integer getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(Integer licenseId) {
        this.licenseId = licenseId;
    }

    public Integer getRefRequestStatusInternalId() {
        return refRequestStatusInternalId;
    }

    public void setRefRequestStatusInternalId(Integer refRequestStatusInternalId) {
        this.refRequestStatusInternalId = refRequestStatusInternalId;
    }

    public Integer getRefRequestStatusExternalId() {
        return refRequestStatusExternalId;
    }

    public void setRefRequestStatusExternalId(Integer refRequestStatusExternalId) {
        this.refRequestStatusExternalId = refRequestStatusExternalId;
    }

    /**
     * Returns null when "Completed" was absent, so compare with equals instead of unboxing it.
     */
    public Integer getCompleted() {
        return completed;
    }

    public void setCompleted(Integer completed) {
        this.completed = completed;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

}
