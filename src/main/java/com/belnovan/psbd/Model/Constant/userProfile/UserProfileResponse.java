/*
 * Gson builds this from one JSON object, reading eight keys into fields: a list, several nested
 * objects and two boxed ids. Gson fills each nested field as its own declared class, using that
 * class's annotations. Each accessor reads or replaces one field, so the class holds no logic, and
 * any field whose key is absent stays null.
 */
package com.belnovan.psbd.Model.Constant.userProfile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserProfileResponse {

    /**
     * Gson builds this nested value from the object under the matching key; if the key is absent,
     * the field stays null.
     */
    @SerializedName("ApplicantDescription")
    private ApplicantDescription mApplicantDescription;
    /**
     * Declared with Object elements, so Gson yields untyped values such as maps and Doubles, which
     * callers must cast or convert.
     */
    @SerializedName("ApplicantExperienceList")
    private List<Object> mApplicantExperienceList;
    @SerializedName("ApplicantGuardInfo")
    private ApplicantGuardInfo mApplicantGuardInfo;
    @SerializedName("ApplicantOtherInfo")
    private ApplicantOtherInfo mApplicantOtherInfo;
    @SerializedName("ApplicantPassportInfo")
    private ApplicantPassportInfo mApplicantPassportInfo;
    @SerializedName("Id")
    private Long mId;
    /**
     * RefStatusID and Status are filled separately from their own keys. Nothing in this class ties
     * the two together, and each setter changes only its own field.
     */
    @SerializedName("RefStatusID")
    private Long mRefStatusID;
    @SerializedName("Status")
    private Status mStatus;

    public ApplicantDescription getApplicantDescription() {
        return mApplicantDescription;
    }

    public void setApplicantDescription(ApplicantDescription applicantDescription) {
        mApplicantDescription = applicantDescription;
    }

    public List<Object> getApplicantExperienceList() {
        return mApplicantExperienceList;
    }

    public void setApplicantExperienceList(List<Object> applicantExperienceList) {
        mApplicantExperienceList = applicantExperienceList;
    }

    public ApplicantGuardInfo getApplicantGuardInfo() {
        return mApplicantGuardInfo;
    }

    public void setApplicantGuardInfo(ApplicantGuardInfo applicantGuardInfo) {
        mApplicantGuardInfo = applicantGuardInfo;
    }

    public ApplicantOtherInfo getApplicantOtherInfo() {
        return mApplicantOtherInfo;
    }

    public void setApplicantOtherInfo(ApplicantOtherInfo applicantOtherInfo) {
        mApplicantOtherInfo = applicantOtherInfo;
    }

    public ApplicantPassportInfo getApplicantPassportInfo() {
        return mApplicantPassportInfo;
    }

    public void setApplicantPassportInfo(ApplicantPassportInfo applicantPassportInfo) {
        mApplicantPassportInfo = applicantPassportInfo;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public Long getRefStatusID() {
        return mRefStatusID;
    }

    public void setRefStatusID(Long refStatusID) {
        mRefStatusID = refStatusID;
    }

    public Status getStatus() {
        return mStatus;
    }

    /**
     * Replaces only the nested Status; RefStatusID keeps its old value.
     */
    public void setStatus(Status status) {
        mStatus = status;
    }

}
