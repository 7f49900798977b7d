/*
 * Models one fine issued against a firm, as Gson reads it from the FirmFine array of an employee
 * response, and converts it into the shared fine-list Collection used for display. Gson fills
 * every field by reflection through its @SerializedName key. That is how applicantNo,
 * applicantName, location, remark and refLocationId get values even though they have no setters.
 * wrap() reads the fields through their getters, writes them into a new Collection, and logs the
 * English and Arabic status text at debug level. IndivisualFine.wrap() produces the same
 * Collection type, so both kinds of fine can sit in one list.
 */
package com.belnovan.psbd.Activities.shift.locations.model.em_detail;

import com.lanririo.data.chat.local.LogUtil;
import com.google.gson.annotations.SerializedName;
import com.belnovan.psbd.Model.Constant.finelist.Collection;

public class FirmFine  {
    @SerializedName("Amount")
    private int amount;
    @SerializedName("CompanyId")
    private Long companyId;
    @SerializedName("CompanyName")
    private String companyName;
    @SerializedName("CreatedBy")
    private Long createdBy;
    @SerializedName("CreatedByUser")
    private String createdByUser;
    @SerializedName("FineCategory")
    private String fineCategory;
    @SerializedName("FineCount")
    private int fineCount;
    @SerializedName("FineId")
    private Long fineId;
    @SerializedName("FineName")
    private String fineName;
    @SerializedName("FineNo")
    private String fineNo;
    @SerializedName("FineSettingId")
    private Long fineSettingId;
    /**
     * Of the three status fields, wrap() copies only the English and Arabic ones, and the English
     * text goes into the Collection's main status slot.
     */
    @SerializedName("FineStatus")
    private String fineStatus;
    @SerializedName("FineStatusAr")
    private String fineStatusAr;
    @SerializedName("FineStatusEn")
    private String fineStatusEn;
    @SerializedName("FineType")
    private String fineType;
    @SerializedName("IssueDate")
    private String issueDate;
    @SerializedName("LicenseCategoryName")
    private String licenseCategoryName;
    @SerializedName("LicenseNumber")
    private String licenseNumber;
    @SerializedName("RefStatusCode")
    private String refStatusCode;
    @SerializedName("RefStatusId")
    private Long refStatusId;
    @SerializedName("ServiceCenterId")
    private Long serviceCenterId;
    @SerializedName("WorkflowInstanceId")
    private Long workflowInstanceId;
    /**
     * ApplicantNo and the four fields after it have getters only, so they get values solely
     * through Gson deserialization.
     */
    @SerializedName("ApplicantNo")
    private String applicantNo;
    @SerializedName("ApplicantName")
    private String applicantName;
    @SerializedName("Location")
    private String location;
    @SerializedName("Remark")
    private String remark;
    @SerializedName("RefLocationId")
    private Integer refLocationId;

    /**
     * This getter is declared apart from the others, but it reads the Remark field like any other
     * getter.
     */
    public String getRemark() {
        return remark;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Long getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Long createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedByUser() {
        return createdByUser;
    }

    public void setCreatedByUser(String createdByUser) {
        this.createdByUser = createdByUser;
    }

    public String getFineCategory() {
        return fineCategory;
    }

    public void setFineCategory(String fineCategory) {
        this.fineCategory = fineCategory;
    }

    public int getFineCount() {
        return fineCount;
    }

    public void setFineCount(int fineCount) {
        this.fineCount = fineCount;
    }

    public Long getFineId() {
        return fineId;
    }

    public void setFineId(Long fineId) {
        this.fineId = fineId;
    }

    public String getFineName() {
        return fineName;
    }

    public void setFineName(String fineName) {
        this.fineName = fineName;
    }

    public String getFineNo() {
        return fineNo;
    }

    public void setFineNo(String fineNo) {
        this.fineNo = fineNo;
    }

    public Long getFineSettingId() {
        return fineSettingId;
    }

    public void setFineSettingId(Long fineSettingId) {
        this.fineSettingId = fineSettingId;
    }

    public String getFineStatus() {
        return fineStatus;
    }

    public void setFineStatus(String fineStatus) {
        this.fineStatus = fineStatus;
    }

    public String getFineStatusAr() {
        return fineStatusAr;
    }

    public void setFineStatusAr(String fineStatusAr) {
        this.fineStatusAr = fineStatusAr;
    }

    public String getFineStatusEn() {
        return fineStatusEn;
    }

    public void setFineStatusEn(String fineStatusEn) {
        this.fineStatusEn = fineStatusEn;
    }

    public String getFineType() {
        return fineType;
    }

    public void setFineType(String fineType) {
        this.fineType = fineType;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getLicenseCategoryName() {
        return licenseCategoryName;
    }

    public void setLicenseCategoryName(String licenseCategoryName) {
        this.licenseCategoryName = licenseCategoryName;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getRefStatusCode() {
        return refStatusCode;
    }

    public void setRefStatusCode(String refStatusCode) {
        this.refStatusCode = refStatusCode;
    }

    public Long getRefStatusId() {
        return refStatusId;
    }

    public void setRefStatusId(Long refStatusId) {
        this.refStatusId = refStatusId;
    }

    public Long getServiceCenterId() {
        return serviceCenterId;
    }

    public void setServiceCenterId(Long serviceCenterId) {
        this.serviceCenterId = serviceCenterId;
    }

    public Long getWorkflowInstanceId() {
        return workflowInstanceId;
    }

    public void setWorkflowInstanceId(Long workflowInstanceId) {
        this.workflowInstanceId = workflowInstanceId;
    }

    public String getApplicantNo() {
        return applicantNo;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public String getLocation() {
        return location;
    }

    public Integer getRefLocationId() {
        return refLocationId;
    }

    /**
     * Builds a new Collection on every call and leaves this object unchanged. Amount and fine
     * count pass as primitives and are never null, while any string field may be null if its key
     * was absent.
     */
    public Collection wrap() {
        Collection collection = new Collection();
        collection.setIssueDate(getIssueDate());
        collection.setFineNo(getFineNo());
        collection.setCompanyName(getCompanyName());
        // The Collection's main status comes from the English text, not from the plain FineStatus
        // field.
        collection.setFineStatus(getFineStatusEn());

        // This debug log prints the English status, then the Arabic, between dashed lines; it does
        // not change the returned Collection.
        LogUtil.Debug("\n-------------" + "\n" + getFineStatusEn() + "\n" + getFineStatusAr() + "\n------------");
        collection.setFineStatusAr(getFineStatusAr());
        collection.setAmount(getAmount());
        collection.setFineCount(getFineCount());
        collection.setFineNo(getFineNo());
        collection.setRemark(getRemark());
        collection.setFineName(getFineName());
        // The applicant number is always set to null for firm fines, even when the response
        // supplied one, whereas IndivisualFine.wrap() copies it.
        collection.setApplicantNo(null);
        collection.setApplicantName(getApplicantName());
        collection.setRefStatusCode(getRefStatusCode());
        // The license number is already a String here, so it passes through without conversion,
        // unlike the Long in ApplicantLicense.
        collection.setLicenseNumber(getLicenseNumber());
        collection.setLocation(getLocation());
        // The location text and its reference id are copied together, so the Collection holds both
        // the label and its id.
        collection.setRefLocationId(getRefLocationId());

        collection.setLicenseCategoryName(getLicenseCategoryName());

        return collection;
    }
}
