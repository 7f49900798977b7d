/*
 * Models one element of the Collection array that DraftListResponse reads. Gson fills location
 * strings, report metadata, the nested ReportType and Status objects and an attachment list. Most
 * members only read or write a field. The security-report id accessors go through the inherited
 * IncidentId instead, and getRefClassificationId turns null or empty into "".
 */
package com.belnovan.psbd.Model.Constant.drafts;

import com.google.gson.annotations.SerializedName;
import com.belnovan.psbd.Model.Constant.DraftAttachmentList;
import com.belnovan.psbd.Model.Constant.finelist.Entity;

/**
 * Entity supplies the int IncidentId that getSecurityReportId and setSecurityReportId use.
 */
public class Collection extends Entity{

    @SerializedName("CompanyId")
    private Long mCompanyId;

    @SerializedName("CreatedBy")
    private Long mCreatedBy;

    @SerializedName("Description")
    private String mDescription;

    /**
     * Coordinates stay as the strings received. Nothing here parses or range-checks them.
     */
    @SerializedName("LiveLocationLatItude")
    private String mLiveLocationLatItude;

    @SerializedName("LiveLocationLongItude")
    private String mLiveLocationLongItude;

    @SerializedName("LocationLongItude")
    private String mLocationLongItude;

    @SerializedName("LocationName")
    private String mLocationName;

    /**
     * This key spells latItude with a lowercase l, unlike the LiveLocation keys. The Java field
     * can be renamed, but if the annotation string does not match the JSON key exactly, the field
     * stays null.
     */
    @SerializedName("LocationlatItude")
    private String mLocationlatItude;

    /**
     * Has no setter, so only deserialization fills it. Read it through getRefClassificationId.
     */
    @SerializedName("RefClassificationId")
    private String RefClassificationId;

    /**
     * Separate from the nested Status object, and setting one does not update the other.
     */
    @SerializedName("RefStatusID")
    private Long mRefStatusID;

    @SerializedName("RefTypeId")
    private Long mRefTypeId;

    @SerializedName("ReportDateTime")
    private String mReportDateTime;

    @SerializedName("ReportType")
    private ReportType mReportType;

    @SerializedName("ReportedBy")
    private Long mReportedBy;

    @SerializedName("ReportingLocation")
    private String mReportingLocation;

    @SerializedName("SecurityReportNumber")
    private String mSecurityReportNumber;

    /**
     * This is the drafts Status type, which has no Code field.
     */
    @SerializedName("Status")
    private Status mStatus;

    @SerializedName("Title")
    private String mTitle;

    private DraftAttachmentList attachments = new DraftAttachmentList();

    /**
     * There is no matching setter, so the description comes only from deserialization.
     */
    public String getDescription() {
        return mDescription;
    }

    public Long getCompanyId() {
        return mCompanyId;
    }

    public void setCompanyId(Long companyId) {
        mCompanyId = companyId;
    }

    public Long getCreatedBy() {
        return mCreatedBy;
    }

    public void setCreatedBy(Long createdBy) {
        mCreatedBy = createdBy;
    }

    public String getLiveLocationLatItude() {
        return mLiveLocationLatItude;
    }

    public void setLiveLocationLatItude(String liveLocationLatItude) {
        mLiveLocationLatItude = liveLocationLatItude;
    }

    public String getLiveLocationLongItude() {
        return mLiveLocationLongItude;
    }

    public void setLiveLocationLongItude(String liveLocationLongItude) {
        mLiveLocationLongItude = liveLocationLongItude;
    }

    public String getLocationLongItude() {
        return mLocationLongItude;
    }

    public void setLocationLongItude(String locationLongItude) {
        mLocationLongItude = locationLongItude;
    }

    public String getLocationName() {
        return mLocationName;
    }

    public void setLocationName(String locationName) {
        mLocationName = locationName;
    }

    public String getLocationlatItude() {
        return mLocationlatItude;
    }

    public void setLocationlatItude(String locationlatItude) {
        mLocationlatItude = locationlatItude;
    }

    public Long getRefStatusID() {
        return mRefStatusID;
    }

    public void setRefStatusID(Long refStatusID) {
        mRefStatusID = refStatusID;
    }

    public Long getRefTypeId() {
        return mRefTypeId;
    }

    public void setRefTypeId(Long refTypeId) {
        mRefTypeId = refTypeId;
    }

    public String getReportDateTime() {
        return mReportDateTime;
    }

    public void setReportDateTime(String reportDateTime) {
        mReportDateTime = reportDateTime;
    }

    public ReportType getReportType() {
        return mReportType;
    }

    public void setReportType(ReportType reportType) {
        mReportType = reportType;
    }

    public Long getReportedBy() {
        return mReportedBy;
    }

    public void setReportedBy(Long reportedBy) {
        mReportedBy = reportedBy;
    }

    public String getReportingLocation() {
        return mReportingLocation;
    }

    public void setReportingLocation(String reportingLocation) {
        mReportingLocation = reportingLocation;
    }

    /**
     * There is no separate field for this id. It is the inherited IncidentId, so both names read
     * and write the same value.
     */
    public int getSecurityReportId() {
        return IncidentId;
    }

    public void setSecurityReportId(int securityReportId) {
        IncidentId = securityReportId;
    }

    public String getSecurityReportNumber() {
        return mSecurityReportNumber;
    }

    public void setSecurityReportNumber(String securityReportNumber) {
        mSecurityReportNumber = securityReportNumber;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        mStatus = status;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setAttachments(DraftAttachmentList attachments) {
        this.attachments = attachments;
    }

    public DraftAttachmentList getAttachments() {
        return attachments;
    }

    /**
     * Never returns null. For example, null gives "", "" gives "", and "12" gives "12", so callers
     * can compare or concatenate the result without a null check.
     */
    public String getRefClassificationId() {
        if (RefClassificationId == null || RefClassificationId.isEmpty())
            return "";
        else
            return RefClassificationId;
    }
}
