/*
 * Models one fine issued against an individual, as Gson reads it from the IndivisualFine array of
 * an employee response, and converts it through wrap() into the same fine-list Collection that
 * FirmFine produces. Unlike FirmFine, every field has both a getter and a setter, and the amount
 * is a boxed Integer that stays null when its key is absent. wrap() copies the applicant number,
 * sets the fine count to zero, and logs the English and Arabic status text at debug level.
 */
package com.belnovan.psbd.Activities.shift.locations.model.em_detail;

import com.lanririo.data.chat.local.LogUtil;
import com.google.gson.annotations.SerializedName;
import com.belnovan.psbd.Model.Constant.finelist.Collection;

public class IndivisualFine {
    @SerializedName("Amount")
    private Integer amount;
    /**
     * ApplicantId is read from the response but wrap() does not copy it. Only the applicant number
     * and name reach the Collection.
     */
    @SerializedName("ApplicantId")
    private Long applicantId;
    @SerializedName("ApplicantName")
    private String applicantName;
    @SerializedName("ApplicantNo")
    private String applicantNo;
    @SerializedName("CompanyName")
    private String companyName;
    @SerializedName("CreatedBy")
    private Long createdBy;
    @SerializedName("CreatedByUser")
    private String createdByUser;
    @SerializedName("FineCategory")
    private String fineCategory;
    @SerializedName("FineId")
    private Long fineId;
    @SerializedName("FineName")
    private String fineName;
    @SerializedName("FineNo")
    private String fineNo;
    @SerializedName("FineSettingId")
    private Long fineSettingId;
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
    /**
     * The location text pairs with refLocationId, and wrap() copies both.
     */
    @SerializedName("Location")
    private String location;
    @SerializedName("LicenseNumber")
    private String licenseNumber;
    @SerializedName("LicenseCategoryName")
    private String licenseCategoryName;
    @SerializedName("RefStatusCode")
    private String refStatusCode;
    @SerializedName("RefStatusId")
    private Long refStatusId;
    @SerializedName("ServiceCenterId")
    private Long serviceCenterId;
    @SerializedName("WorkflowInstanceId")
    private Long workflowInstanceId;
    @SerializedName("Remark")
    private String remark;

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Long getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(Long applicantId) {
        this.applicantId = applicantId;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Integer getRefLocationId() {
        return refLocationId;
    }

    public void setRefLocationId(Integer refLocationId) {
        this.refLocationId = refLocationId;
    }

    /**
     * This field is declared among the methods, but Gson binds fields by their annotation wherever
     * they appear in the class, so RefLocationId is still read from the response.
     */
    @SerializedName("RefLocationId")
    private Integer refLocationId;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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


    /**
     * Returns a new Collection on every call, built from the stored fields, and changes nothing in
     * this object.
     */
    public Collection wrap() {
        Collection collection = new Collection();
        collection.setIssueDate(getIssueDate());


        collection.setFineNo(getFineNo());
        collection.setCompanyName(getCompanyName());
        // The English status text fills the Collection's main status, and the Arabic text fills
        // its separate Arabic slot. The plain FineStatus field is not used.
        collection.setFineStatus(getFineStatusEn());
        collection.setFineStatusAr(getFineStatusAr());

        // This debug log prints both status texts between dashed lines and does not alter the
        // result.
        LogUtil.Debug("\n-------------" + "\n" + getFineStatusEn() + "\n" + getFineStatusAr() + "\n------------");
        collection.setAmount(getAmount());
        // The fine count is set to 0 because this class has no FineCount field, while
        // FirmFine.wrap() passes its parsed count.
        collection.setFineCount(0);
        collection.setFineNo(getFineNo());
        collection.setFineName(getFineName());
        collection.setRemark(getRemark());
        // The applicant number is copied, so lists built from individual fines can show who was
        // fined. FirmFine.wrap() sets this value to null instead.
        collection.setApplicantNo(getApplicantNo());
        collection.setApplicantName(getApplicantName());
        collection.setRefStatusCode(getRefStatusCode());
        collection.setLicenseNumber(getLicenseNumber());
        // The license number and category name are carried over as text, so each fine can be shown
        // with the license it concerns.
        collection.setLicenseCategoryName(getLicenseCategoryName());
        collection.setLocation(getLocation());
        collection.setRefLocationId(getRefLocationId());

        return collection;
    }


}
