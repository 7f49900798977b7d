/*
 * Describes one security report as an Entity subtype: who created and reported it, company, title
 * and description, type and status objects, report time, a named location, two coordinate pairs
 * and attachments. Gson maps most fields from capitalized JSON keys. The report id itself is not a
 * field here; it is the inherited IncidentId, read and written through getSecurityReportId and
 * setSecurityReportId. Coordinates and times stay strings, so callers parse them.
 */
package com.belnovan.psbd.Model.Constant.reports;

import com.google.gson.annotations.SerializedName;
import com.belnovan.psbd.Model.Constant.DraftAttachmentList;
import com.belnovan.psbd.Model.Constant.finelist.Entity;

/**
 * Shares the simple name Collection with profileGuard.Collection and java.util.Collection; imports
 * must pick the right one, and ReportHistrory relies on this same-package class.
 */
public class Collection extends Entity {
    private DraftAttachmentList attachments = new DraftAttachmentList();
    @SerializedName("CompanyId")
    private Long mCompanyId;
    @SerializedName("CreatedBy")
    private Long mCreatedBy;
    @SerializedName("Description")
    private String mDescription;
    /**
     * Live coordinates are held apart from the LocationlatItude and LocationLongItude pair, and
     * nothing here checks that either pair is complete or numeric.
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
     * The key casing differs from LiveLocationLatItude; Gson matches names exactly, so this field
     * is filled only from LocationlatItude as written.
     */
    @SerializedName("LocationlatItude")
    private String mLocationlatItude;
    /**
     * RefStatusID and RefTypeId are plain ids kept next to the Status and ReportType objects,
     * which carry their own RefId; nothing here keeps them equal.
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
    @SerializedName("Status")
    private Status mStatus;
    @SerializedName("Title")
    private String mTitle;
    @SerializedName("RefClassificationId")
    private String RefClassificationId;

    public void setAttachments(DraftAttachmentList attachments) {
        this.attachments = attachments;
    }

    public DraftAttachmentList getAttachments() {
        return attachments;
    }

    public Long getCompanyId() {
        return mCompanyId;
    }

    public void setCompanyId(Long mCompanyId) {
        this.mCompanyId = mCompanyId;
    }

    public Long getCreatedBy() {
        return mCreatedBy;
    }

    public void setCreatedBy(Long mCreatedBy) {
        this.mCreatedBy = mCreatedBy;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getLiveLocationLatItude() {
        return mLiveLocationLatItude;
    }

    public void setLiveLocationLatItude(String mLiveLocationLatItude) {
        this.mLiveLocationLatItude = mLiveLocationLatItude;
    }

    public String getLiveLocationLongItude() {
        return mLiveLocationLongItude;
    }

    public void setLiveLocationLongItude(String mLiveLocationLongItude) {
        this.mLiveLocationLongItude = mLiveLocationLongItude;
    }

    public String getLocationLongItude() {
        return mLocationLongItude;
    }

    public void setLocationLongItude(String mLocationLongItude) {
        this.mLocationLongItude = mLocationLongItude;
    }

    public String getLocationName() {
        return mLocationName;
    }

    public void setLocationName(String mLocationName) {
        this.mLocationName = mLocationName;
    }

    public String getLocationlatItude() {
        return mLocationlatItude;
    }

    public void setLocationlatItude(String mLocationlatItude) {
        this.mLocationlatItude = mLocationlatItude;
    }

    public Long getRefStatusID() {
        return mRefStatusID;
    }

    public void setRefStatusID(Long mRefStatusID) {
        this.mRefStatusID = mRefStatusID;
    }

    public Long getRefTypeId() {
        return mRefTypeId;
    }

    public void setRefTypeId(Long mRefTypeId) {
        this.mRefTypeId = mRefTypeId;
    }

    public String getReportDateTime() {
        return mReportDateTime;
    }

    public void setReportDateTime(String mReportDateTime) {
        this.mReportDateTime = mReportDateTime;
    }

    public ReportType getReportType() {
        return mReportType;
    }

    public void setReportType(ReportType mReportType) {
        this.mReportType = mReportType;
    }

    public Long getReportedBy() {
        return mReportedBy;
    }

    public void setReportedBy(Long mReportedBy) {
        this.mReportedBy = mReportedBy;
    }

    public String getReportingLocation() {
        return mReportingLocation;
    }

    public void setReportingLocation(String mReportingLocation) {
        this.mReportingLocation = mReportingLocation;
    }

    /**
     * Returns the inherited IncidentId rather than a field of this class, so the id is whatever
     * the Entity part holds, returned as an int.
     */
    public int getSecurityReportId() {
        return IncidentId;
    }

    /**
     * Writes into the inherited IncidentId, so any code that reads that field through Entity sees
     * the change.
     */
    public void setSecurityReportId(int securityReportId) {
        this.IncidentId = securityReportId;
    }

    public String getSecurityReportNumber() {
        return mSecurityReportNumber;
    }

    public void setSecurityReportNumber(String mSecurityReportNumber) {
        this.mSecurityReportNumber = mSecurityReportNumber;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status mStatus) {
        this.mStatus = mStatus;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    /**
     * The only field with a getter and no setter; its value comes from the RefClassificationId key
     * during deserialization.
     */
    public String getRefClassificationId() {
        return RefClassificationId;
    }
}
