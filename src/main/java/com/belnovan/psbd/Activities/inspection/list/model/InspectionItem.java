/*
 * Maps one element of the "Collection" array in InspectionResponse from JSON, through the keys
 * named in each @SerializedName, into private fields reached by plain getters and setters. It uses
 * the same keys as Inspection and also extends Entity, so its rows can be checked for duplicates
 * by the inherited IncidentId when shown in an InspectionViewBase list. Fields are neither
 * validated nor converted, and any key missing from the JSON leaves its field null.
 */
package com.belnovan.psbd.Activities.inspection.list.model;

import com.google.gson.annotations.SerializedName;
import com.belnovan.psbd.Model.Constant.finelist.Entity;

/**
 * Without a declared constructor, Gson creates it through the implicit no-argument constructor and
 * writes the fields by reflection, so no setter runs while parsing.
 */
public class InspectionItem extends Entity {

    @SerializedName("CreatedByFirstName")
    private String mCreatedByFirstName;
    /**
     * This key string is matched exactly as written; editing its spelling would leave the field
     * null for every parsed item.
     */
    @SerializedName("RecieveDateTime")
    private String mRecieveDateTime;
    /**
     * Dates and times are stored as the raw strings received, in whatever format the JSON uses;
     * parsing and its errors belong to the caller.
     */
    @SerializedName("StartDate")
    private String mStartDate;
    @SerializedName("EndDate")
    private String mEndDate;
    @SerializedName("CreatedByLastName")
    private String mCreatedByLastName;
    @SerializedName("CreatedByMobile")
    private String mCreatedByMobile;
    /**
     * Ids use boxed Long so that a missing key reads as null, not 0; auto-unboxing such a value
     * throws NullPointerException.
     */
    @SerializedName("CreatedByUserId")
    private Long mCreatedByUserId;
    @SerializedName("Description")
    private String mDescription;
    @SerializedName("EstimatedDateTime")
    private String mEstimatedDateTime;
    @SerializedName("FieldInspectionId")
    private Long mFieldInspectionId;
    @SerializedName("InspectionFrequencyName")
    private String mInspectionFrequencyName;
    /**
     * Priority, inspection status, inspection type and task status each come as a code, a name and
     * a Ref id; each setter changes only its own field, so keep the three consistent by hand when
     * editing one.
     */
    @SerializedName("InspectionPriorityCode")
    private String mInspectionPriorityCode;
    @SerializedName("InspectionPriorityName")
    private String mInspectionPriorityName;
    @SerializedName("InspectionStatusCode")
    private String mInspectionStatusCode;
    @SerializedName("InspectionStatusName")
    private String mInspectionStatusName;
    @SerializedName("InspectionTypeCode")
    private String mInspectionTypeCode;
    @SerializedName("InspectionTypeName")
    private String mInspectionTypeName;
    @SerializedName("RefInspectionPriorityId")
    private Long mRefInspectionPriorityId;
    @SerializedName("RefInspectionStatusId")
    private Long mRefInspectionStatusId;
    @SerializedName("RefInspectionTypeId")
    private Long mRefInspectionTypeId;
    @SerializedName("RefTaskStatusId")
    private Long mRefTaskStatusId;
    @SerializedName("Remarks")
    private String mRemarks;
    @SerializedName("StartTime")
    private String mStartTime;
    @SerializedName("TaskDate")
    private String mTaskDate;
    @SerializedName("TaskId")
    private Long mTaskId;
    @SerializedName("TaskStatusCode")
    private String mTaskStatusCode;
    @SerializedName("TaskStatusName")
    private String mTaskStatusName;
    @SerializedName("TemplateId")
    private Long mTemplateId;
    @SerializedName("Title")
    private String mTitle;

    public String getCreatedByFirstName() {
        return mCreatedByFirstName;
    }

    public void setCreatedByFirstName(String mCreatedByFirstName) {
        this.mCreatedByFirstName = mCreatedByFirstName;
    }

    /**
     * Receive time and start date are read-only here: with no setters, only deserialization fills
     * them.
     */
    public String getRecieveDateTime() {
        return mRecieveDateTime;
    }


    public String getStartDate() {
        return mStartDate;
    }



    public String getCreatedByLastName() {
        return mCreatedByLastName;
    }

    public void setCreatedByLastName(String mCreatedByLastName) {
        this.mCreatedByLastName = mCreatedByLastName;
    }

    /**
     * Strings are returned exactly as stored, so an empty string and an absent key stay distinct
     * as "" and null.
     */
    public String getCreatedByMobile() {
        return mCreatedByMobile;
    }

    public void setCreatedByMobile(String mCreatedByMobile) {
        this.mCreatedByMobile = mCreatedByMobile;
    }

    public Long getCreatedByUserId() {
        return mCreatedByUserId;
    }

    public void setCreatedByUserId(Long mCreatedByUserId) {
        this.mCreatedByUserId = mCreatedByUserId;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getEstimatedDateTime() {
        return mEstimatedDateTime;
    }

    public void setEstimatedDateTime(String mEstimatedDateTime) {
        this.mEstimatedDateTime = mEstimatedDateTime;
    }

    /**
     * FieldInspectionId, TaskId and TemplateId come from their own keys and are not the IncidentId
     * that the list compares when dropping duplicates.
     */
    public Long getFieldInspectionId() {
        return mFieldInspectionId;
    }

    public void setFieldInspectionId(Long mFieldInspectionId) {
        this.mFieldInspectionId = mFieldInspectionId;
    }

    public String getInspectionFrequencyName() {
        return mInspectionFrequencyName;
    }

    public void setInspectionFrequencyName(String mInspectionFrequencyName) {
        this.mInspectionFrequencyName = mInspectionFrequencyName;
    }

    public String getInspectionPriorityCode() {
        return mInspectionPriorityCode;
    }

    public void setInspectionPriorityCode(String mInspectionPriorityCode) {
        this.mInspectionPriorityCode = mInspectionPriorityCode;
    }

    public String getInspectionPriorityName() {
        return mInspectionPriorityName;
    }

    public void setInspectionPriorityName(String mInspectionPriorityName) {
        this.mInspectionPriorityName = mInspectionPriorityName;
    }

    public String getInspectionStatusCode() {
        return mInspectionStatusCode;
    }

    public void setInspectionStatusCode(String mInspectionStatusCode) {
        this.mInspectionStatusCode = mInspectionStatusCode;
    }

    public String getInspectionStatusName() {
        return mInspectionStatusName;
    }

    public void setInspectionStatusName(String mInspectionStatusName) {
        this.mInspectionStatusName = mInspectionStatusName;
    }

    public String getInspectionTypeCode() {
        return mInspectionTypeCode;
    }

    public void setInspectionTypeCode(String mInspectionTypeCode) {
        this.mInspectionTypeCode = mInspectionTypeCode;
    }

    public String getInspectionTypeName() {
        return mInspectionTypeName;
    }

    public void setInspectionTypeName(String mInspectionTypeName) {
        this.mInspectionTypeName = mInspectionTypeName;
    }

    public Long getRefInspectionPriorityId() {
        return mRefInspectionPriorityId;
    }

    public void setRefInspectionPriorityId(Long mRefInspectionPriorityId) {
        this.mRefInspectionPriorityId = mRefInspectionPriorityId;
    }

    public Long getRefInspectionStatusId() {
        return mRefInspectionStatusId;
    }

    public void setRefInspectionStatusId(Long mRefInspectionStatusId) {
        this.mRefInspectionStatusId = mRefInspectionStatusId;
    }

    public Long getRefInspectionTypeId() {
        return mRefInspectionTypeId;
    }

    public void setRefInspectionTypeId(Long mRefInspectionTypeId) {
        this.mRefInspectionTypeId = mRefInspectionTypeId;
    }

    public Long getRefTaskStatusId() {
        return mRefTaskStatusId;
    }

    public void setRefTaskStatusId(Long mRefTaskStatusId) {
        this.mRefTaskStatusId = mRefTaskStatusId;
    }

    public String getRemarks() {
        return mRemarks;
    }

    /**
     * Each setter stores its argument unchecked, null included.
     */
    public void setRemarks(String mRemarks) {
        this.mRemarks = mRemarks;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String mStartTime) {
        this.mStartTime = mStartTime;
    }

    public String getTaskDate() {
        return mTaskDate;
    }

    public void setTaskDate(String mTaskDate) {
        this.mTaskDate = mTaskDate;
    }

    /**
     * Compare these Long ids with equals rather than ==, which tests object identity and can fail
     * for equal values outside the small cached range.
     */
    public Long getTaskId() {
        return mTaskId;
    }

    public void setTaskId(Long mTaskId) {
        this.mTaskId = mTaskId;
    }

    public String getTaskStatusCode() {
        return mTaskStatusCode;
    }

    public void setTaskStatusCode(String mTaskStatusCode) {
        this.mTaskStatusCode = mTaskStatusCode;
    }

    public String getTaskStatusName() {
        return mTaskStatusName;
    }

    public void setTaskStatusName(String mTaskStatusName) {
        this.mTaskStatusName = mTaskStatusName;
    }

    public Long getTemplateId() {
        return mTemplateId;
    }

    public void setTemplateId(Long mTemplateId) {
        this.mTemplateId = mTemplateId;
    }

    /**
     * Title is mapped like every other text field; nothing here trims it or supplies a default.
     */
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
