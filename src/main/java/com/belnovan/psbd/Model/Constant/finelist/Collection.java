/*
 * Holds one fine record as Gson reads it from a JSON object, along with the integer id inherited
 * from Entity. Each field is bound to a JSON key through SerializedName and carries Expose, so it
 * is also read when the Gson instance is built with excludeFieldsWithoutExposeAnnotation. Most
 * getters return the stored value unchanged, which is null when the key was absent. The exceptions
 * are getFineId, getAmount and getFineCount, which substitute a fixed number for null so callers
 * can use the result directly as an int. getRemarkEn and getRemarkAr both read the single remark
 * field.
 */
package com.belnovan.psbd.Model.Constant.finelist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Instances are usually filled by Gson from the elements of the Collection array in
 * ViewFileListModel, although every field also has a public setter.
 */
public class Collection extends Entity {

    /**
     * Read from "FineId". It stays null when the key is missing or JSON null, and getFineId then
     * reports -1.
     */
    @SerializedName("FineId")
    @Expose
    private Integer fineId;
    @SerializedName("FineNo")
    @Expose
    private String fineNo;
    /**
     * Read from "Amount" as a whole number. A fractional JSON value such as 12.5 would fail Gson
     * parsing for this Integer field.
     */
    @SerializedName("Amount")
    @Expose
    private Integer amount;
    @SerializedName("Remark")
    @Expose
    private String remark;
    /**
     * Read from "FineCount". A missing value is reported as 0 by the getter rather than as null.
     */
    @SerializedName("FineCount")
    @Expose
    private Integer fineCount;
    @SerializedName("FineCategory")
    @Expose
    private String fineCategory;
    @SerializedName("FineType")
    @Expose
    private String fineType;
    @SerializedName("FineName")
    @Expose
    private String fineName;
    @SerializedName("IssueDate")
    @Expose
    private String issueDate;
    @SerializedName("CreatedByUser")
    @Expose
    private String createdByUser;
    @SerializedName("FineStatus")
    @Expose
    private String fineStatus;
    /**
     * Companion to fineStatus read from its own key, "FineStatusAr". Neither field is derived from
     * the other.
     */
    @SerializedName("FineStatusAr")
    @Expose
    private String fineStatusAr;
    @SerializedName("Location")
    @Expose
    private String location;
    /**
     * Like the other Integer ids below, this field has no null default in its getter.
     */
    @SerializedName("ApplicantId")
    @Expose
    private Integer applicantId;
    @SerializedName("FineSettingId")
    @Expose
    private Integer fineSettingId;
    @SerializedName("RefStatusId")
    @Expose
    private Integer refStatusId;
    @SerializedName("RefStatusCode")
    @Expose
    private String refStatusCode;
    @SerializedName("RefLocationId")
    @Expose
    private Integer refLocationId;
    @SerializedName("ServiceCenterId")
    @Expose
    private Integer serviceCenterId;
    @SerializedName("WorkflowInstanceId")
    @Expose
    private Integer workflowInstanceId;
    @SerializedName("CompanyName")
    @Expose
    private String companyName;
    @SerializedName("CompanyId")
    @Expose
    private Integer companyId;
    @SerializedName("ApplicantName")
    @Expose
    private String applicantName;
    @SerializedName("ApplicantNo")
    @Expose
    private String applicantNo;
    @SerializedName("InvoiceId")
    @Expose
    private Integer invoiceId;
    @SerializedName("InvoiceStatus")
    @Expose
    private String invoiceStatus;
    @SerializedName("LicenseNumber")
    @Expose
    private String licenseNumber;
    @SerializedName("LicenseCategoryName")
    @Expose
    private String licenseCategoryName;

    /**
     * Returns -1 in place of null, so callers can tell an unset id apart from a real one without a
     * null check. For example, an object parsed from {} yields -1.
     */
    public Integer getFineId() {
        return fineId == null ? -1 : fineId;
    }

    public void setFineId(Integer fineId) {
        this.fineId = fineId;
    }

    public String getFineNo() {
        return fineNo;
    }

    public void setFineNo(String fineNo) {
        this.fineNo = fineNo;
    }

    /**
     * Returns 0 in place of null, so a record without "Amount" contributes nothing when amounts
     * are summed.
     */
    public Integer getAmount() {
        return amount == null ? 0 : amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns 0 in place of null, in the same way as getAmount.
     */
    public Integer getFineCount() {
        return fineCount == null ? 0 : fineCount;
    }

    public void setFineCount(Integer fineCount) {
        this.fineCount = fineCount;
    }

    public String getFineCategory() {
        return fineCategory;
    }

    public void setFineCategory(String fineCategory) {
        this.fineCategory = fineCategory;
    }

    public String getFineType() {
        return fineType;
    }

    public void setFineType(String fineType) {
        this.fineType = fineType;
    }

    public String getFineName() {
        return fineName;
    }

    public void setFineName(String fineName) {
        this.fineName = fineName;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getCreatedByUser() {
        return createdByUser;
    }

    public void setCreatedByUser(String createdByUser) {
        this.createdByUser = createdByUser;
    }

    public String getFineStatus() {
        return fineStatus;
    }

    public void setFineStatus(String fineStatus) {
        this.fineStatus = fineStatus;
    }
    /**
     * This setter sits ahead of its getter, unlike the rest of the class. It changes only
     * fineStatusAr and never touches fineStatus.
     */
    public void setFineStatusAr(String fineStatusAr) {
        this.fineStatusAr = fineStatusAr;
    }
    public String getFineStatusAr() {
        return fineStatusAr;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Returns the raw value, which can be null. Assigning the result to an int would then throw a
     * NullPointerException during unboxing.
     */
    public Integer getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(Integer applicantId) {
        this.applicantId = applicantId;
    }

    public Integer getFineSettingId() {
        return fineSettingId;
    }

    public void setFineSettingId(Integer fineSettingId) {
        this.fineSettingId = fineSettingId;
    }

    public Integer getRefStatusId() {
        return refStatusId;
    }

    public void setRefStatusId(Integer refStatusId) {
        this.refStatusId = refStatusId;
    }

    public String getRefStatusCode() {
        return refStatusCode;
    }

    public void setRefStatusCode(String refStatusCode) {
        this.refStatusCode = refStatusCode;
    }

    public Integer getRefLocationId() {
        return refLocationId;
    }

    public void setRefLocationId(Integer refLocationId) {
        this.refLocationId = refLocationId;
    }

    public Integer getServiceCenterId() {
        return serviceCenterId;
    }

    public void setServiceCenterId(Integer serviceCenterId) {
        this.serviceCenterId = serviceCenterId;
    }

    public Integer getWorkflowInstanceId() {
        return workflowInstanceId;
    }

    public void setWorkflowInstanceId(Integer workflowInstanceId) {
        this.workflowInstanceId = workflowInstanceId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Returns the raw value, which can be null, the same as the other id getters that follow
     * getFineCount.
     */
    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getApplicantNo() {
        return applicantNo;
    }

    public void setApplicantNo(String applicantNo) {
        this.applicantNo = applicantNo;
    }

    public Integer getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(Integer invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getLicenseCategoryName() {
        return licenseCategoryName;
    }

    public void setLicenseCategoryName(String licenseCategoryName) {
        this.licenseCategoryName = licenseCategoryName;
    }

    /**
     * Returns the same remark field as getRemark. There is no separate English value.
     */
    public String getRemarkEn() {
        return remark;
    }

    /**
     * Also returns remark, so this and getRemarkEn always give identical results.
     */
    public String getRemarkAr() {
        return remark;
    }
}
