/*
 * Gson-mapped form that names itself in Arabic and English, links to an inspection type and a
 * Status, and nests its content as Section objects, each holding Question objects that in turn
 * hold Answer options. Every field is a boxed type or object with no default, so any key missing
 * from the JSON leaves its getter returning null.
 */
package com.belnovan.psbd.Activities.inspection.submission.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FormResponse {

    @SerializedName("HasQuestion")
    private Boolean mHasQuestion;
    @SerializedName("Id")
    private Long mId;
    @SerializedName("InspectionTypeId")
    private Long mInspectionTypeId;
    @SerializedName("NameAr")
    private String mNameAr;
    @SerializedName("NameEn")
    private String mNameEn;
    @SerializedName("RefStatusID")
    private Long mRefStatusID;
    /**
     * May be null when the JSON has no Sections key; unlike Question.getAnswers, getSections puts
     * no empty list in its place, so callers that iterate it must check first.
     */
    @SerializedName("Sections")
    private List<Section> mSections;
    @SerializedName("Status")
    private Status mStatus;
    /**
     * Kept as the raw JSON string; no date parsing or format check happens here.
     */
    @SerializedName("SubmissionDateTime")
    private String mSubmissionDateTime;

    public Boolean getHasQuestion() {
        return mHasQuestion;
    }

    public void setHasQuestion(Boolean hasQuestion) {
        this.mHasQuestion = hasQuestion;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        this.mId = id;
    }

    public Long getInspectionTypeId() {
        return mInspectionTypeId;
    }

    public void setInspectionTypeId(Long inspectionTypeId) {
        this.mInspectionTypeId = inspectionTypeId;
    }

    public String getNameAr() {
        return mNameAr;
    }

    public void setNameAr(String nameAr) {
        this.mNameAr = nameAr;
    }

    public String getNameEn() {
        return mNameEn;
    }

    public void setNameEn(String nameEn) {
        this.mNameEn = nameEn;
    }

    public Long getRefStatusID() {
        return mRefStatusID;
    }

    public void setRefStatusID(Long refStatusID) {
        this.mRefStatusID = refStatusID;
    }

    public List<Section> getSections() {
        return mSections;
    }

    public void setSections(List<Section> sections) {
        this.mSections = sections;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        this.mStatus = status;
    }

    public String getSubmissionDateTime() {
        return mSubmissionDateTime;
    }

    public void setSubmissionDateTime(String submissionDateTime) {
        this.mSubmissionDateTime = submissionDateTime;
    }

}
